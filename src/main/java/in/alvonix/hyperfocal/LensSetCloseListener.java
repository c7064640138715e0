/*
 * Closes the lens-table list without a choice, so the caller gets RESULT_CANCELED and no intent
 * data.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.view.View;

class LensSetCloseListener implements View.OnClickListener {
    final LoadLensSetActivity activity;

    LensSetCloseListener(LoadLensSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
