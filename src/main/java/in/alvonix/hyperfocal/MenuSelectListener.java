package in.alvonix.hyperfocal;

import android.content.Intent;
import android.widget.ImageView;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class MenuSelectListener implements PopupActionListener
{
	final TableActivity activity;
	
	private final ImageView imageView;

	MenuSelectListener( TableActivity act, ImageView menuIcon )
	{
		activity = act;
		imageView = menuIcon;
	}
	
	@Override
	public void onActionSelected( ActionPopup source, int pos,
			int actionId )
	{
		if ( actionId == 0 )
		{
			activity.showDialog( 5 );
		}
		else if ( actionId == 1 )
		{
			activity.editPrimeLenses();
		}
		else if ( actionId == 2 )
		{
			activity.showDialog( 6 );
		}
		else if ( actionId == 3 )
		{
			activity.startActivityForResult(
					new Intent( activity.getApplicationContext(), LoadLensSetActivity.class ),
					0 );
		}
		else if ( actionId == 4 )
		{
			activity.showUnitMenu( imageView );
		}
	}
}
