/*
 * Dialog click handler that performs no action when its button is pressed.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	NoOpClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
