/*
 * Validates the zoom range typed in TableActivity and applies it. Both lens fields must parse to
 * values from 2 to 500, and the truncated minimum must be below the truncated maximum. It then
 * derives the step count and spacing, writes them to prefsEditor, rebuilds the table and closes
 * the dialog. Any failed check shows a toast and returns with the dialog still open.
 */
package in.alvonix.hyperfocal;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class RangeOkClickListener implements View.OnClickListener
{
	final RangeDialogShowListener owner;
	
	private final AlertDialog dialog;
	
	RangeOkClickListener( RangeDialogShowListener owner, AlertDialog dialog )
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Starting at -1 means a field that fails to parse stays below 2 and fails the range check
		// below.
		float rangeMin = -1;
		float rangeMax = -1;
		
		try
		{
			rangeMin = Float.valueOf( owner.activity.minLensEdit.getText().toString().trim() );
			rangeMax = Float.valueOf( owner.activity.maxLensEdit.getText().toString().trim() );
		} catch(Exception e){}
		
		if( !( rangeMin>=2.0F && rangeMin<=500.0F
				&& rangeMax>=2.0F && rangeMax<=500.0F ) )
		{
			Toast.makeText(
					owner.activity,
					"Error: outside range [2-500]",
					 Toast.LENGTH_SHORT
			).show();
			return;
		}
		
		if( !( rangeMin>0 && rangeMax>0 ) )
		{
			Toast.makeText(
					owner.activity,
					" Invalid lens range ",
					 Toast.LENGTH_SHORT
			).show();
			return;
		}
		
		// Compared after truncation, so 20.4 and 20.9 both become 20 and are rejected.
		if( !( (int) rangeMin < (int) rangeMax ) )
		{
			Toast.makeText(
					owner.activity,
					"Invalid range: min >= max ",
					 Toast.LENGTH_SHORT
			).show();
			return;
		}
		
		owner.activity.lensMin = (int) rangeMin;
		owner.activity.lensMax = (int) rangeMax;
		
		// The step bar is offset by 2, so the table always gets at least two zoom columns.
		owner.activity.stepCount = owner.activity.stepSeekBar.getProgress() + 2;
		
		// Even spacing between first and last column, e.g. min 18, max 55 and 5 steps give 37 / 4
		// = 9.25, for columns 18, 27.25, 36.5, 45.75 and 55.
		owner.activity.lensStep = (owner.activity.lensMax - owner.activity.lensMin)
				/ (float) (owner.activity.stepCount - 1);

		owner.activity.prefsEditor.putFloat( "TABLE_LENS_MIN", owner.activity.lensMin );
		owner.activity.prefsEditor.putFloat( "TABLE_LENS_MAX", owner.activity.lensMax );
		owner.activity.prefsEditor.putInt( "TABLE_NUM_STEPS", owner.activity.stepCount );
		owner.activity.buildTable();
		
		dialog.dismiss();
	}
}
