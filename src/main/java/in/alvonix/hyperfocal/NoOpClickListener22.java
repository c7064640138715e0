/*
 * Dialog button handler whose body is empty; pressing its button adds no action of its own.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class NoOpClickListener22 implements DialogInterface.OnClickListener
{
	final TableActivity activity;
	
	NoOpClickListener22( TableActivity act )
	{
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) { }

}
