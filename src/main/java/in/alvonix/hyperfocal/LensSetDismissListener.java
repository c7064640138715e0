/*
 * Closes the dialog it is attached to on a button click and does nothing else.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class LensSetDismissListener implements DialogInterface.OnClickListener {
    final LoadLensSetActivity activity;

    LensSetDismissListener(LoadLensSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
