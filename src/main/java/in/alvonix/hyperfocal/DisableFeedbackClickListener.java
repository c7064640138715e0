/*
 * Stores that the feedback prompt is disabled and its count is reset to zero. It commits right
 * away so the values are written before the activity finishes, then closes the dialog and finishes
 * the activity.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class DisableFeedbackClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DisableFeedbackClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.prefsEditor.putBoolean("ASK_FEEDBACK_ENABLED", false);
        activity.prefsEditor.putInt("ASK_FEEDBACK_COUNT", 0);
        activity.prefsEditor.commit();
        dialog.dismiss();
        activity.finish();
    }
}
