package in.alvonix.hyperfocal;

import android.view.View;

class IncrementLongClickListener implements View.OnLongClickListener {

	final MainActivity activity;
	
	IncrementLongClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		activity.repeatCount = 1;
		activity.uiHandler.removeCallbacks(activity.hideDofRunnable);
		activity.uiHandler.post(activity.hideDofRunnable);
		return false;
	}
}
