/*
 * Dialog click handler whose onClick is empty, giving the button no behaviour of its own.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class IgnoreClickListener2 implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	IgnoreClickListener2(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
