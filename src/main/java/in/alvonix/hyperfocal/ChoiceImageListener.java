/*
 * Turns a choice in one popup into a second-level menu by opening one of two further popups, both
 * placed on the same image view.
 */
package in.alvonix.hyperfocal;

import android.widget.ImageView;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class ChoiceImageListener implements PopupActionListener {

	final TableActivity activity;
	private final ActionPopup firstAction;
	private final ImageView image;
	private final ActionPopup secondAction;

	ChoiceImageListener(TableActivity activity,
			ActionPopup firstAction,
			ImageView image, ActionPopup secondAction) {
		this.activity = activity;
		this.firstAction = firstAction;
		this.image = image;
		this.secondAction = secondAction;
	}

	public void onActionSelected(ActionPopup source, int pos,
			int actionId) {
		// Delegate to the first or second action, anchored at the image.
		if (actionId == 0) {
			firstAction.show(image);
		} else if (actionId == 1) {
			secondAction.show(image);
		}
	}
}
