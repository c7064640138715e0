/*
 * Requests the lens range dialog, id 0, after copying the current minimum and maximum into its
 * edit fields.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class LensRangeClickListener implements View.OnClickListener {
    final MainActivity activity;

    LensRangeClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(View view) {
        // show the current range in the edit fields
        if (activity.lensMinEdit != null) {
            activity.lensMinEdit.setText(
                    String.valueOf(activity.lensMin));
            activity.lensMaxEdit.setText(
                    String.valueOf(activity.lensMax));
        }
        activity.showDialog(0);
    }
}
