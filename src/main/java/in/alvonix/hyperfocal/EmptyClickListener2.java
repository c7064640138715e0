/*
 * Dialog click handler with an empty onClick, so a press triggers no action of its own beyond what
 * the dialog itself does.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class EmptyClickListener2 implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	EmptyClickListener2(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
