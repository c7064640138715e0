/*
 * Attaches FocalInputClickListener to the focal-length dialog's positive button once the dialog is
 * shown, since AlertDialog exposes its buttons only after showing.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

class FocalDialogShowListener implements DialogInterface.OnShowListener
{
	final TableActivity activity;
	
	private final AlertDialog dialog;
	private final EditText input;
	
	FocalDialogShowListener( TableActivity act, AlertDialog dialog, EditText input )
	{
		activity = act;
		this.dialog = dialog;
		this.input = input;
	}

	@Override
	public void onShow(DialogInterface dialogInterface)
	{
		// when button is clicked, call up to owner
		Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// A listener set directly on the Button replaces the dialog's auto-dismiss, so the dialog
		// stays open until FocalInputClickListener dismisses it after valid input.
		b.setOnClickListener( new FocalInputClickListener( this, input, dialog ) );
	}
}
