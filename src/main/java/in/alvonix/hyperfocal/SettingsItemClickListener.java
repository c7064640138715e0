/*
 * Forwards a tap on a profile row to the adapter, which expands it or collapses it if it was
 * already expanded.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final LoadSettingsActivity activity;

    SettingsItemClickListener(LoadSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.toggleSelection(position);
    }
}
