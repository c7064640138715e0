/*
 * Dialog button handler that performs no action, leaving the dialog's own button behavior as the
 * only effect.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class NoOpClickListener3 implements DialogInterface.OnClickListener
{
	final TableActivity activity;

	NoOpClickListener3( TableActivity act )
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { }
}
