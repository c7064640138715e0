/*
 * Dialog button handler whose single action is closing the dialog it was clicked in.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class ClosePanelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	ClosePanelListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
