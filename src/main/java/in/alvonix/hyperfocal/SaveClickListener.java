/*
 * Saves the current table setup as a named profile through lensDatabase.insertLensSet, together
 * with the distance unit, camera name and circle of confusion. Outside zoom mode the mode value is
 * 0 and the data is the comma-joined focal lengths from lensCursor. In zoom mode the mode value is
 * 1 and the data is lensMin, lensMax and stepCount. A blank name keeps the dialog open; otherwise
 * the name field is cleared and the dialog closes after the attempt, even if saving failed.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class SaveClickListener implements View.OnClickListener
{
	final SaveDialogShowListener owner;
	
	private final AlertDialog dialog;
	
	SaveClickListener( SaveDialogShowListener owner, AlertDialog dialog )
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		final String profileName = owner.activity.profileNameEdit.getText().toString().trim();
		if ( profileName.length() > 0 )
		{
			try 
			{
				if ( !owner.activity.zoomMode ) 
				{
					// Builds the list with a trailing comma, e.g. rows 24, 50 and 85 give
					// "24,50,85," before the trim below.
					String values = "";
					for ( int i = 0; i < owner.activity.lensCursor.getCount(); i++ ) 
					{
						owner.activity.lensCursor.moveToPosition( i );
						values += owner.activity.lensCursor
								.getInt( owner.activity.focalColumn )
								+ ",";
					}
					// An empty cursor leaves the string empty, so nothing is inserted and the
					// blank-data toast shows.
					if ( values.length() > 0 ) 
					{
						values = values.substring(
								0, values.length() - 1 );

						owner.activity.lensDatabase.insertLensSet( profileName,
								System.currentTimeMillis(),
								owner.activity.distUnit, 0, values,
								owner.activity.cameraName,
								String.valueOf( owner.activity.circleOfConfusion )
						);

		                Toast.makeText(
		                		owner.activity,
		                		"Table profile saved",
		                		Toast.LENGTH_SHORT
		                ).show();
						
					} 
					else 
					{
						Toast.makeText(
								owner.activity.getApplicationContext(),
								"Failed to save blank data",
								Toast.LENGTH_LONG
						).show();
					}
				} 
				else // zoom mode 
				{
					// Stores the range as text, e.g. "18,55,5"; this branch inserts without a
					// confirmation toast.
					owner.activity.lensDatabase.insertLensSet( profileName, System.currentTimeMillis(),
							owner.activity.distUnit, 1, "" + owner.activity.lensMin + ","
									+ owner.activity.lensMax + ","
									+ owner.activity.stepCount,
							owner.activity.cameraName,
							String.valueOf( owner.activity.circleOfConfusion )
					);
				}

			} 
			catch( Exception e ) 
			{
				// Database errors in either branch end up here, after which the name is still
				// cleared and the dialog dismissed.
				Toast.makeText(
						owner.activity.getApplicationContext(),
						"Failed to save info",
						Toast.LENGTH_LONG
				).show();
			}

			owner.activity.profileNameEdit.setText( "" );
			dialog.dismiss();

		} 
		else
		{
			Toast.makeText(
					owner.activity.getApplicationContext(),
					"Please enter title",
					Toast.LENGTH_LONG ).show();
		}
	}
}
