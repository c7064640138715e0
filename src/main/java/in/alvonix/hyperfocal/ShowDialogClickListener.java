/*
 * A click handler that asks the activity to show dialog id 6, whatever view was clicked.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowDialogClickListener(MainActivity act) {
        activity = act;
    }

    public void onClick(View view) {
        activity.showDialog(6);
    }
}
