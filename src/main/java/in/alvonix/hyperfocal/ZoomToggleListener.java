/*
 * Applies a dialog choice between non-zoom mode (item 0) and zoom mode (any other item), saving
 * it, rebuilding the table and then opening the matching settings.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ZoomToggleListener implements OnClickListener {

	final TableActivity activity;

	ZoomToggleListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		boolean zoomToggle = which != 0;
		// Choosing the mode already active only dismisses the dialog.
		if (zoomToggle != activity.zoomMode) {
			activity.zoomMode = zoomToggle;
			activity.prefsEditor.putBoolean("KEY_IS_ZOOM",
					activity.zoomMode);
			activity.buildTable();
			if (activity.zoomMode) {
				// Skipped while the settings controls have not been created yet.
				if (activity.minLensEdit != null) {
					activity.minLensEdit.setText(String
							.valueOf(activity.lensMin));
					activity.maxLensEdit.setText(String
							.valueOf(activity.lensMax));
					// Seek bar progress is the value minus 2, so lensMin 18 gives progress 16;
					// lensMax and stepCount use the same offset.
					activity.lens1SeekBar.setProgress(activity.lensMin - 2);
					activity.lens2SeekBar.setProgress(activity.lensMax - 2);
					activity.stepInfoView
							.setText(activity.stepCount + " ");
					activity.stepSeekBar.setProgress(activity.stepCount - 2);
					activity.updateZoomInfo();
				}
				activity.showDialog(TableActivity.SETTINGS_DIALOG);
			} else {
				activity.editPrimeLenses();
			}
		}
		dialog.dismiss();
	}

}
