/*
 * Dialog button handler that opens the rating page through MainActivity.openRatingPage and then
 * dismisses the dialog.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class RateAppClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	RateAppClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openRatingPage();
		dialog.dismiss();
	}
}
