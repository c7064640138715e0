/*
 * Copies the maximum-lens seek bar into maxLensEdit as progress plus 2, the inverse of
 * MaxLensWatcher, then refreshes the zoom summary.
 */
package in.alvonix.hyperfocal;

import android.widget.SeekBar;

class MaxSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final TableActivity activity;
	
	MaxSeekListener( TableActivity activity )
	{
		this.activity = activity;
	}	

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// Only user drags are copied; the watcher's setProgress arrives with fromUser false, which
		// stops the bar and the text from updating each other endlessly.
		if ( fromUser )
		{
			activity.maxLensEdit.setText( String.valueOf( seekBar.getProgress() + 2 ) );
			activity.updateZoomInfo();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar){	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {	}
}
