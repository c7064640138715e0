/*
 * Attaches SaveClickListener to the save dialog's positive button once the dialog is shown, since
 * the button only exists after showing.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class SaveDialogShowListener implements DialogInterface.OnShowListener
{
	final TableActivity activity;

	private final AlertDialog dialog;
	
	SaveDialogShowListener( TableActivity act, AlertDialog dialog )
	{
		activity = act;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface)
	{
		// when button is clicked, call up to owner
		Button b = dialog.getButton( AlertDialog.BUTTON_POSITIVE );
		// A listener on the Button itself replaces auto-dismiss, so a blank name can keep the
		// dialog open.
		b.setOnClickListener( new SaveClickListener( this, dialog ) );
	}
}
