/*
 * Dialog button handler whose single effect is to close the dialog that received the click.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener
{
	final TableActivity activity;

	DismissClickListener3( TableActivity act )
	{
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
