/*
 * Maps action ids from the table screen's popup menu to TableActivity actions: the mode and
 * profile dialogs, prime lens editing, loading a saved lens set, and the units menu. An id
 * matching none of these does nothing.
 */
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
		if ( actionId == TableActivity.Id_Menu_Mode )
		{
			activity.showDialog( TableActivity.MODE_DIALOG );
		}
		else if ( actionId == TableActivity.Id_Menu_Edit )
		{
			activity.editPrimeLenses();
		}
		else if ( actionId == TableActivity.Id_Menu_Save_Profile )
		{
			activity.showDialog( TableActivity.PROFILE_DIALOG );
		}
		else if ( actionId == TableActivity.Id_Menu_Load_Profile )
		{
			// Opens LoadLensSetActivity with request code 0, so its result is delivered back to
			// TableActivity.
			activity.startActivityForResult(
					new Intent( activity.getApplicationContext(), LoadLensSetActivity.class ),
					0 );
		}
		else if ( actionId == TableActivity.Id_Menu_Units )
		{
			// Passes the menu icon given at construction to showUnitMenu.
			activity.showUnitMenu( imageView );
		}
	}
}
