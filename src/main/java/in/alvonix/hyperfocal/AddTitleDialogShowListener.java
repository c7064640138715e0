/*
 * Each time the edit dialog is shown, this puts AddTitleClickListener on its positive button in
 * place of the default handler, so the dialog closes only when that listener dismisses it.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.widget.Button;

class AddTitleDialogShowListener implements DialogInterface.OnShowListener {
    final SettingsAdapter holder;

    AddTitleDialogShowListener(SettingsAdapter hld) {
        holder = hld;
    }

    public void onShow(DialogInterface dialog) {
        Button b = holder.activity.editDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new AddTitleClickListener(this));
    }
}
