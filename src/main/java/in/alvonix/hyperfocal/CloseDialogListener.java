/*
 * A dialog button handler that dismisses the dialog it belongs to; the adapter reference it holds
 * is never read.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final SettingsAdapter holder;

    CloseDialogListener(SettingsAdapter hld) {
        holder = hld;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
