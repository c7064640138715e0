/*
 * Removes every saved lens table on confirmation, then requeries the cursor before notifying the
 * adapter, so the list redraws from the emptied data.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class LensSetDeleteConfirmListener implements DialogInterface.OnClickListener {
    final LoadLensSetActivity activity;

    LensSetDeleteConfirmListener(LoadLensSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dbHelper.clearLensSets();
        activity.cursor.requery();
        activity.adapter.notifyDataSetChanged();
        activity.refreshList();

        dialog.dismiss();
    }
}
