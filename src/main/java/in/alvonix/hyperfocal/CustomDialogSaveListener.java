/*
 * Handles the save button of the custom sensor dialog. It checks width, height and the standard
 * factor in that order, and a toast reports the first field that is empty or out of range. Valid
 * values give a circle of confusion through MainActivity.diagonalRatio. The activity saves it, the
 * camera panel is closed if it is showing, and the dialog is dismissed.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class CustomDialogSaveListener implements View.OnClickListener {

	final CustomDialogShowListener owner;
	private final AlertDialog dialog;
	
	CustomDialogSaveListener(CustomDialogShowListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		String wd = owner.activity.sensorWidthEdit.getText().toString().trim();
		String ht = owner.activity.sensorHeightEdit.getText().toString().trim();
		String zf = owner.activity.zeissFactorEdit.getText().toString().trim();
		if (wd.length() > 0) {
			if (ht.length() > 0) {
				if (zf.length() > 0) {
					// Each value starts at -1, so a parse failure leaves it below its minimum. If
					// width fails to parse, the later fields also stay at -1, but the width check
					// reports first.
					float sw = -1;
					float sh = -1;
					float zfVal = -1;
					try {
						sw = Float.valueOf(wd);
						sh = Float.valueOf(ht);
						zfVal = Float.valueOf(zf);
					} catch (Exception e2) {
					}
					// Width and height must each lie between 0.01 and 250.0 inclusive, and the
					// factor between 100.0 and 5000.0.
					if (sw >= 0.01f && sw <= 250.0f) {
						if (sh >= 0.01f && sh <= 250.0f) {
							if (zfVal >= 100.0f && zfVal <= 5000.0f) {
								float coc = MainActivity.diagonalRatio(sw, sh, zfVal);
								owner.activity.saveCustomCoc(sw, sh, coc);
								if (owner.activity.layShadowCam.isShown()) {
									owner.activity.closeCameraPanel();
								}
								dialog.dismiss();
							} else {
								Toast.makeText(owner.activity.getApplicationContext(), "Please enter valid standard factor", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(owner.activity.getApplicationContext(), "Please enter valid camera sensor height", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(owner.activity.getApplicationContext(), "Please enter valid camera sensor width", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(owner.activity.getApplicationContext(), "Please enter standard factor", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(owner.activity.getApplicationContext(), "Please enter camera sensor height", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(owner.activity.getApplicationContext(), "Please enter camera sensor width", Toast.LENGTH_LONG).show();
		}
	}
}
