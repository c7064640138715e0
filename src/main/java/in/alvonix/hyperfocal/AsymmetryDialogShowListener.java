/*
 * Once the dialog is shown, replaces the positive button's click handler with a validating one, so
 * a press no longer closes the dialog by default.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class AsymmetryDialogShowListener implements DialogInterface.OnShowListener {

	final MainActivity activity;
	private final AlertDialog dialog;
	
	AsymmetryDialogShowListener(MainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onShow(DialogInterface dlg) {
		// getButton only returns the button after the dialog is shown, which is why the wiring
		// happens here.
		Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		b.setOnClickListener(new AsymmetryValidateClickListener(this, dialog));
	}
}
