/*
 * Stores the tagged database row id as the delete target and opens the delete confirmation dialog.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class LensSetSelectListener implements View.OnClickListener {
    final LensSetAdapter adapter;

    LensSetSelectListener(LensSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.selectedId = (Long) v.getTag();
        adapter.showDeleteDialog();
    }
}
