package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Runs on every show, once the dialog's buttons exist, and attaches the save handler to the
 * positive button.
 */
class LensSetEditShowListener implements DialogInterface.OnShowListener {
    final LensSetAdapter adapter;

    LensSetEditShowListener(LensSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Own handler keeps the dialog open when the entered title is empty
        adapter.activity.editDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new LensSetEditSaveListener(this));
    }
}
