package in.alvonix.hyperfocal;

import android.content.DialogInterface;

/**
 * Dialog button handler whose click does nothing; the activity reference is unused.
 */
class IgnoreClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    IgnoreClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(DialogInterface dialog, int id) {
        // ignore clicks on buttons
    }
}
