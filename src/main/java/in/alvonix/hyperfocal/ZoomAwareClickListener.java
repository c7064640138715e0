/*
 * Opens one of two popups at the clicked view depending on the activity's zoomMode, so one button
 * offers different menus in each mode.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.view.View.OnClickListener;

import widget.action.popup.ActionPopup;

class ZoomAwareClickListener implements OnClickListener {

	final TableActivity activity;
	private final ActionPopup zoomOnHandler;
	private final ActionPopup zoomOffHandler;

	ZoomAwareClickListener(TableActivity activity,
			ActionPopup zoomOnHandler, ActionPopup zoomOffHandler) {
		this.activity = activity;
		this.zoomOnHandler = zoomOnHandler;
		this.zoomOffHandler = zoomOffHandler;
	}

	public void onClick(View v) {
		// The mode is read at click time, so later mode switches take effect without replacing
		// this listener.
		if (activity.zoomMode) {
			zoomOnHandler.show(v);
		} else {
			zoomOffHandler.show(v);
		}
	}

}
