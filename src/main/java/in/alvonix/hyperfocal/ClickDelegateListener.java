/*
 * Turns a plain view click into opening a popup, passing the clicked view itself as the anchor so
 * the popup appears beside whatever was tapped.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.view.View.OnClickListener;

import widget.action.popup.ActionPopup;

class ClickDelegateListener implements OnClickListener {

	final TableActivity activity;
	private final ActionPopup clickHandler;

	ClickDelegateListener(TableActivity activity,
			ActionPopup aClickHandler) {
		this.activity = activity;
		clickHandler = aClickHandler;
	}

	public void onClick(View v) {
		clickHandler.show(v);
	}

}
