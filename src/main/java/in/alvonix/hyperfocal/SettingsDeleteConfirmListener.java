/*
 * Deletes all saved profiles on confirmation, requerying the cursor before notifying the adapter
 * so the list redraws from the emptied data.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class SettingsDeleteConfirmListener implements DialogInterface.OnClickListener {
    final LoadSettingsActivity activity;

    SettingsDeleteConfirmListener(LoadSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dbHelper.clearSettings();
        activity.cursor.requery();
        activity.adapter.notifyDataSetChanged();
        activity.refreshList();

        dialog.dismiss();
    }
}
