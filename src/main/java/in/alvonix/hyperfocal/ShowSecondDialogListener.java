package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ShowSecondDialogListener implements OnClickListener {

	final TableActivity activity;

	ShowSecondDialogListener(TableActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the add-lens dialog whatever button was pressed.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.showDialog(TableActivity.ADD_LENS_DIALOG);
	}

}
