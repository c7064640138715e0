/*
 * Closes TableActivity's click popup if one exists and removes any pending hidePopupTask, so no
 * later hide runs against it.
 */
package in.alvonix.hyperfocal;

class StopPollRunnable implements Runnable
{
	final TableActivity activity;
	
	StopPollRunnable( TableActivity act )
	{
		activity = act;
	}
	
	@Override
	public void run()
	{
		if ( activity.clickPopup != null )
		{
			activity.clickPopup.dismiss();
		}
		activity.handler.removeCallbacks( activity.hidePopupTask );
	}
}
