/*
 * Closes the profile list without a choice, so the caller receives RESULT_CANCELED and no data.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.view.View;

class SettingsCloseListener implements View.OnClickListener {
    final LoadSettingsActivity activity;

    SettingsCloseListener(LoadSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
