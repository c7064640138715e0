/*
 * Dialog button handler that just closes the dialog whose button was pressed, with no effect on
 * the TableActivity it holds.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final TableActivity activity;
	
	DismissClickListener( TableActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
