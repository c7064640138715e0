package in.alvonix.hyperfocal;

/* ends the repeated decrement of the long click when the finger lifts, as the increment's does */
class DecrementTouchListener extends IncrementTouchListener {

	/**
	 * adds nothing; a lift ends whichever repeat is running through adjustDirection
	 */
	DecrementTouchListener(MainActivity activity) {
		super(activity);
	}
}
