/*
 * Neutral button handler of the custom sensor dialog that asks the activity to show dialog 5.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class OpenCameraDialogListener implements View.OnClickListener {
	
	final CustomDialogShowListener owner;
	
	OpenCameraDialogListener(CustomDialogShowListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.showDialog(5);
	}
}
