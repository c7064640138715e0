/*
 * Dialog button handler that closes its dialog first and then starts TableActivity's prime lens
 * editing.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener
{
	final TableActivity activity;
	
	ResetClickListener( TableActivity act )
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.editPrimeLenses();
	}
}
