/*
 * Dismisses the dialog on any button press, ignoring the button index and leaving the activity
 * untouched.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissDialogListener3 implements OnClickListener {

	final TableActivity activity;

	DismissDialogListener3(TableActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
