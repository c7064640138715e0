/*
 * Takes the row position from the clicked view's Integer tag and moves the shared cursor there. It
 * stores that row's id in selectedId and opens the edit dialog with the row's title.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class SettingsEditListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    SettingsEditListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.activity.cursor.moveToPosition(position);

        adapter.activity.selectedId = adapter.activity.cursor.getLong(adapter.activity.idColumn);
        adapter.showEditDialog(adapter.activity.cursor.getString(adapter.activity.titleColumn));
    }
}
