/*
 * A click handler that only closes the camera panel, whatever view was clicked.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(View view) {
        activity.closeCameraPanel();
    }
}
