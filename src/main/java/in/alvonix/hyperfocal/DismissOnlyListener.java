/*
 * Click handler for a dialog button, doing nothing beyond dismissing that dialog.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class DismissOnlyListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	DismissOnlyListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
