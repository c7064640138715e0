package in.alvonix.hyperfocal;

import android.view.MotionEvent;
import android.view.View;

/* ends the repeated increment of the long click when the finger lifts; that lift is no tap */
class IncrementTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	IncrementTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// removed on every lift or cancel, so no queued step runs once the finger is gone
			activity.uiHandler.removeCallbacks(activity.repeatAdjustRunnable);
			// only a lift that ends a repeat is consumed; otherwise false lets the button's click
			// run as an ordinary tap
			if (activity.adjustDirection != 0) {
				activity.adjustDirection = 0;
				v.setPressed(false);
				return true;
			}
		}
		return false;
	}
}
