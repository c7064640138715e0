/*
 * On a long press, starts repeated decrementing: sets adjustDirection to 2 and reposts the shared
 * runnable, removing any pending copy first so only one loop runs.
 */
package in.alvonix.hyperfocal;

import android.view.View;

class DecrementLongClickListener implements View.OnLongClickListener {

	final MainActivity activity;
	
	DecrementLongClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		activity.adjustDirection = 2;
		activity.uiHandler.removeCallbacks(activity.repeatAdjustRunnable);
		activity.uiHandler.post(activity.repeatAdjustRunnable);
		return false;
	}
}
