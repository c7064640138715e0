/*
 * Forwards a tap on a lens-table row to the adapter, which expands that row or collapses it if it
 * is already expanded.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.widget.AdapterView;

class LensSetItemClickListener implements AdapterView.OnItemClickListener {
    final LoadLensSetActivity activity;

    LensSetItemClickListener(LoadLensSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.toggleSelection(position);
    }
}
