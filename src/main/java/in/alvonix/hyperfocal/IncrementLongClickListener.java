/*
 * On a long press, starts repeated incrementing: sets adjustDirection to 1 and reposts the shared
 * runnable after removing any pending copy.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class IncrementLongClickListener implements View.OnLongClickListener {

	final MainActivity activity;
	
	IncrementLongClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		activity.adjustDirection = 1;
		activity.uiHandler.removeCallbacks(activity.repeatAdjustRunnable);
		activity.uiHandler.post(activity.repeatAdjustRunnable);
		return false;
	}
}
