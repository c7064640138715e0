/*
 * Deletes the lens table whose id was stored in activity.selectedId by the remove icon's listener,
 * then reloads the list and closes the dialog.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class LensSetDeleteListener implements DialogInterface.OnClickListener {
    final LensSetAdapter adapter;

    LensSetDeleteListener(LensSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.activity.dbHelper.deleteLensSet(adapter.activity.selectedId);
        adapter.activity.cursor.requery();
        // After the delete, positions shift, so the old selection would expand a different row;
        // resetting it to -1 collapses all rows.
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
        adapter.activity.refreshList();

        dialog.dismiss();
    }
}
