/*
 * Closes the dialog whose button was pressed, whatever button it was, and changes no activity
 * state.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissAlertListener implements OnClickListener {

	final TableActivity activity;

	DismissAlertListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
