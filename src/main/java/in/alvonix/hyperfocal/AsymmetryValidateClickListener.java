/*
 * Validates the lens asymmetry factor typed into the activity's field. Valid input stores the
 * factor and the macro checkbox state in activity fields and preferences, then closes the dialog.
 * Empty or invalid input shows a toast and leaves the dialog open.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class AsymmetryValidateClickListener implements View.OnClickListener {
	
	final AsymmetryDialogShowListener owner;
	private final AlertDialog dialog;
	
	AsymmetryValidateClickListener(AsymmetryDialogShowListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String f = owner.activity.aovFactorEdit.getText().toString().trim();
		if (f.length() > 0) {
			// -1 is the fallback when parsing fails, so text that is not a number falls into the
			// range check's error branch.
			float fv = -1;
			try {
				fv = Float.valueOf(f);
			} catch (Exception ef) {
			}
			// The accepted range is 0.001 to 2.0 inclusive; for example 0.5 passes, while 0 and
			// 2.5 do not.
			if (fv >= 0.001f && fv <= 2.0f) {
				owner.activity.aovMacro = owner.activity.aovMacroCheck.isChecked();
				owner.activity.aovFactor = fv;
				owner.activity.prefsEditor.putBoolean("AOV_MACRO", owner.activity.aovMacro);
				owner.activity.prefsEditor.putFloat("AOV_FACTOR", owner.activity.aovFactor);
				owner.activity.prefsEditor.commit();
				// The display is redrawn at once only when dofDisplayType is 2.
				if (owner.activity.dofDisplayType == 2) {
					owner.activity.updateDofDisplay();
				}
				dialog.dismiss();
			} else {
				Toast.makeText(owner.activity.getApplicationContext(), "Please enter valid lens asymmetry\n(0.0 < A < 2.0)", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(owner.activity.getApplicationContext(), "Please enter lens asymmetry", Toast.LENGTH_LONG).show();
		}
	}
}
