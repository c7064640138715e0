/*
 * Closes the camera panel if it is showing, asks the activity to show dialog 6, and then dismisses
 * the clicked dialog.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class ResetAndShowDialogListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	ResetAndShowDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.layShadowCam.isShown()) {
			activity.closeCameraPanel();
		}
		activity.showDialog(6);
		dialog.dismiss();
	}
}
