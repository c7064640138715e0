/*
 * Shares the scene details, then saves each share-info flag to preferences as SHARE_INFO_0,
 * SHARE_INFO_1 and so on, commits them and dismisses the dialog.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class SaveShareInfoClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	SaveShareInfoClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.shareSceneDetails();
		// The loop bound comes from the labels array, so shareInfoFlags must be at least that
		// long.
		for (int ii = 0; ii < MainActivity.SHARE_INFO_LABELS.length; ii++) {
			activity.prefsEditor.putBoolean("SHARE_INFO_" + ii, activity.shareInfoFlags[ii]);
		}
		activity.prefsEditor.commit();
		dialog.dismiss();
	}
}
