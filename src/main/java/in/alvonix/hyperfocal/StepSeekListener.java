/*
 * Shows the step bar's value as progress plus 2 in stepInfoView and refreshes the zoom summary,
 * responding to programmatic changes as well as user ones.
 */
package in.alvonix.hyperfocal;

import android.widget.SeekBar;

class StepSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final TableActivity activity;
	
	StepSeekListener( TableActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		activity.stepInfoView.setText( ( progress + 2 ) + " " );
		activity.updateZoomInfo();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar){}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar){}
}
