/*
 * A dialog button handler that dismisses the dialog and then finishes the activity.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.finish();
    }
}
