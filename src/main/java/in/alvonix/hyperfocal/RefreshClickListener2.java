/*
 * Dialog button handler that resets the prime lenses, requeries the cursor so the reset rows are
 * visible, closes the dialog, then rebuilds the table.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class RefreshClickListener2 implements DialogInterface.OnClickListener
{
	final TableActivity activity;

	RefreshClickListener2( TableActivity act )
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.resetPrimeLenses();
		activity.lensCursor.requery();
		dialog.dismiss();
		activity.buildTable();
	}
}
