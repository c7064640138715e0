/*
 * Applies the focal length tapped in the lens list. It reads the value from the adapter by
 * position and copies it into the edit field and lens label. It stages the value in preferences,
 * refreshes the display and closes the lens panel.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.widget.AdapterView;

class LensItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    LensItemClickListener(MainActivity act) {
        activity = act;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        activity.lensMm = activity.lensAdapter.getValueAt(position);
        activity.edLens.setText(String.valueOf(activity.lensMm));

        activity.prefsEditor.putInt("LENS_VALUE",
                activity.lensMm);
        activity.lensText.setText(activity.lensMm + " mm");

        activity.updateDofDisplay();
        activity.closeLensPanel();
    }
}
