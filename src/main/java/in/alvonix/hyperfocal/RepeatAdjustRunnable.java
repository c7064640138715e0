/*
 * Steps the edFdist value by 1 every 100 ms while adjustDirection is 1 (up) or 2 (down),
 * rescheduling itself after each step. It stops when the field is hidden, its text is not a
 * number, or the direction is any other value.
 */
package in.alvonix.hyperfocal;

class RepeatAdjustRunnable implements Runnable {
	
	final MainActivity activity;
	
	RepeatAdjustRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		float currentFDist = 0;
		boolean parseValid = false;
		if (activity.edFdist.isShown()) {
			try {
				currentFDist = Float.valueOf(activity.edFdist.getText().toString().trim());
				parseValid = true;
			} catch (Exception e) {
			}
		}
		// Any pending run is removed before rescheduling, so at most one copy stays queued.
		activity.uiHandler.removeCallbacks(activity.repeatAdjustRunnable);
		if (parseValid && activity.adjustDirection == 1) {
			// Increment
			activity.edFdist.setText(String.valueOf(currentFDist + 1.0f));
			activity.uiHandler.postDelayed(activity.repeatAdjustRunnable, 100);
		} else if (parseValid && activity.adjustDirection == 2) {
			// Decrement
			float newFDist = currentFDist - 1.0f;
			// Decrementing clamps at zero; for example, 0.5 becomes 0.0 rather than -0.5.
			if (newFDist <= 0.0f) {
				newFDist = 0.0f;
			}
			activity.edFdist.setText(String.valueOf(newFDist));
			activity.uiHandler.postDelayed(activity.repeatAdjustRunnable, 100);
		}
	}
}
