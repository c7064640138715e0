/*
 * Dialog button handler whose only action is to dismiss the dialog the button belongs to.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	CancelClickListener2(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
