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
		if ( activity.popup != null )
		{
			activity.popup.c();
		}
		activity.handler.removeCallbacks( activity.hidePopupTask );
	}
}
