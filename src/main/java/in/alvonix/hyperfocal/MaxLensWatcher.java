/*
 * Keeps lens2SeekBar in step with the typed maximum lens value and refreshes the zoom summary
 * after each text change.
 */
package in.alvonix.hyperfocal;

import android.text.Editable;
import android.text.TextWatcher;

class MaxLensWatcher implements TextWatcher
{
	final TableActivity activity;
	
	MaxLensWatcher( TableActivity act )
	{
		activity = act;
	}
	
	@Override
	public void afterTextChanged(Editable s){	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		try
		{
			// Empty or unparsable text throws and is ignored, leaving the bar as it was; 85.6
			// rounds to 86 and sets progress 84 because the bar is offset by 2.
			final float val = Float.valueOf( activity.maxLensEdit.getText().toString().trim() );
			activity.lens2SeekBar.setProgress( Math.round( val ) - 2 );
			activity.updateZoomInfo();
		}
		catch(Exception e){}
	}
}
