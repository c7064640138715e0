/*
 * Keeps lens1SeekBar in step with the typed minimum lens value and refreshes the zoom summary on
 * every text change.
 */
package in.alvonix.hyperfocal;

import android.text.Editable;
import android.text.TextWatcher;

class MinLensWatcher implements TextWatcher
{
	final TableActivity activity;
	
	MinLensWatcher( TableActivity act )
	{
		activity = act;
	}
	
	@Override
	public void afterTextChanged(Editable s){ }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		try
		{
			// Empty or unparsable text is ignored and the bar stays put; 24.4 rounds to 24 and
			// sets progress 22 because of the offset of 2.
			float val = Float.valueOf( activity.minLensEdit.getText().toString().trim() );
			activity.lens1SeekBar.setProgress( Math.round( val ) - 2 );
			activity.updateZoomInfo();
		}
		catch(Exception e){}
	}
}
