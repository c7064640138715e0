/*
 * Stores the row id, which must be a Long in the clicked view's tag, in selectedId, then opens the
 * delete dialog.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class SettingsSelectListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    SettingsSelectListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.selectedId = (Long) v.getTag();
        adapter.showDeleteDialog();
    }
}
