/*
 * A dialog button handler that only dismisses its dialog; the stored activity is never read.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
