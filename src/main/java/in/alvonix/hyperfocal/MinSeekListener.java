/*
 * Copies the minimum-lens seek bar into minLensEdit as progress plus 2, mirroring MinLensWatcher,
 * and refreshes the zoom summary.
 */
package in.alvonix.hyperfocal;

import android.widget.SeekBar;

class MinSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final TableActivity activity;
	
	MinSeekListener( TableActivity act )
	{
		activity = act;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// Programmatic changes from the text watcher carry fromUser false and are skipped,
		// preventing an edit-to-bar-to-edit loop.
		if ( fromUser )
		{
			activity.minLensEdit.setText( String.valueOf( seekBar.getProgress() + 2 ) );
			activity.updateZoomInfo();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar){	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) { }

}
