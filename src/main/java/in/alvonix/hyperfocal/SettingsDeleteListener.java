/*
 * Deletes the row whose id is in the activity's selectedId and requeries the shared cursor. It
 * then resets the adapter's selected position to -1 and refreshes both the list and the empty text
 * before dismissing.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class SettingsDeleteListener implements DialogInterface.OnClickListener {
    final SettingsAdapter adapter;

    SettingsDeleteListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.activity.dbHelper.deleteSettings(adapter.activity.selectedId);
        adapter.activity.cursor.requery();
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
        adapter.activity.refreshList();

        dialog.dismiss();
    }
}
