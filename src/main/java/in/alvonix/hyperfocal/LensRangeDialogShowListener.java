/*
 * Each time the lens range dialog is shown, this puts LensRangeSaveClickListener on its positive
 * button in place of the default handler, so the dialog closes only when that listener accepts the
 * range.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class LensRangeDialogShowListener implements DialogInterface.OnShowListener {
    final MainActivity activity;
    private final AlertDialog dialog;

    LensRangeDialogShowListener(MainActivity act, AlertDialog diag) {
        activity = act;
        dialog = diag;
    }

    /**
     * The stored dialog, not the callback parameter, is used to reach the button.
     */
    public void onShow(DialogInterface dialog) {
        Button b = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(new LensRangeSaveClickListener(this, this.dialog));
    }
}
