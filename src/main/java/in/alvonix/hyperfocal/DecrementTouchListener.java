package in.alvonix.hyperfocal;

import android.view.MotionEvent;
import android.view.View;

/* ends the repeated decrement of the long click when the finger lifts */
class DecrementTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	DecrementTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			activity.uiHandler.removeCallbacks(activity.hideDofRunnable);
		}
		return false;
	}
}
