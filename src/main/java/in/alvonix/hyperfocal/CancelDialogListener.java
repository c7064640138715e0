/*
 * Dialog click handler that does nothing but dismiss the dialog in which the press happened.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	CancelDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
