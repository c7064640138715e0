/*
 * A dialog button handler with an empty onClick; its activity reference is unused.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoopClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(DialogInterface dialog, int id) {
        // do nothing
    }
}
