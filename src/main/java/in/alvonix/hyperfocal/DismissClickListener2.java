/*
 * Dialog button handler that only dismisses the dialog it was pressed in, leaving TableActivity
 * state unchanged.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener
{
	final TableActivity activity;

	DismissClickListener2( TableActivity act )
	{
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
