/*
 * A dialog button handler that dismisses its dialog and does nothing else with the stored
 * activity.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity act) {
        activity = act;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
