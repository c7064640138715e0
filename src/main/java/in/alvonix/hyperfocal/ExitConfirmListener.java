/*
 * On confirm, asks the activity to open the rating page, dismisses the dialog and then finishes
 * the activity, in that order.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	ExitConfirmListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openRatingPage();
		dialog.dismiss();
		activity.finish();
	}
}
