/*
 * Closes the help screen on a click, reporting RESULT_CANCELED to the activity that started it, so
 * no result data comes back.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.view.View;

class HelpCloseListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
