/*
 * Opens the title editor for the row whose position is stored in the clicked icon's tag.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class LensSetEditListener implements View.OnClickListener {
    final LensSetAdapter adapter;

    LensSetEditListener(LensSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.activity.cursor.moveToPosition(position);

        // The row id is stored for the save listener, which renames by editId after the cursor may
        // have moved elsewhere.
        adapter.activity.editId = adapter.activity.cursor.getLong(adapter.activity.idColumn);
        adapter.showEditDialog(adapter.activity.cursor.getString(adapter.activity.titleColumn));
    }
}
