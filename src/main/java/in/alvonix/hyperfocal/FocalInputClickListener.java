/*
 * Validates the focal length typed into the lens dialog and, when it is valid, adds it as a prime
 * lens and refreshes TableActivity through owner.activity. Empty, non-integer or out-of-range
 * input shows a short toast and leaves the dialog open with its text intact.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class FocalInputClickListener implements View.OnClickListener
{
	final FocalDialogShowListener owner;
	
	private final EditText input;
	
	private final AlertDialog dialog;
	
	FocalInputClickListener( FocalDialogShowListener owner, EditText input, AlertDialog dialog )
	{
		this.owner = owner;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		String inputStr = input.getText().toString().trim();
		if ( inputStr.length() > 0 )
		{
			try
			{
				// Integer parsing rejects decimals such as "35.5", which land in the catch;
				// accepted values run from 1 to 500 inclusive.
				int f = Integer.valueOf( inputStr );
				if ( f <= 0 )
				{
					Toast.makeText(
									owner.activity.getApplicationContext(),
									"Focal length must be positive number",
									Toast.LENGTH_SHORT ).show();
				} 
				else if ( f > 500 )
				{
					Toast.makeText(
									owner.activity.getApplicationContext(),
									"Focal length too high, max: 500",
									Toast.LENGTH_SHORT ).show();
				} 
				else
				{
					// The cursor is requeried right after the insert so editPrimeLenses and
					// buildTable see the new row; an exception from any of these calls also
					// reaches the catch and shows the invalid-input toast.
					owner.activity.lensDatabase.insertPrime( f );
					owner.activity.lensCursor.requery();
					owner.activity.editPrimeLenses();
					owner.activity.buildTable();
					input.setText( "" );
					dialog.dismiss();
				}
			} catch ( Exception e )
			{
				Toast.makeText(
						owner.activity.getApplicationContext(),
						"Please enter valid focal length",
						Toast.LENGTH_SHORT ).show();
			}
		} 
		else
		{
			Toast.makeText(
					owner.activity.getApplicationContext(),
					"Please enter lens focal length",
					Toast.LENGTH_SHORT ).show();
		}
	}
}
