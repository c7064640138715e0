/*
 * Dialog button handler with an empty body, so the click does nothing beyond the dialog's default
 * button handling.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener
{
	final TableActivity activity;

	NoOpClickListener2( TableActivity act )
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { }

}
