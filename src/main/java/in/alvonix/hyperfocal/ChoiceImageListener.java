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

	public void onActionSelected(ActionPopup qap_self, int button_id,
			int selection_id) {
		// Delegate to the first or second action, anchored at the image.
		if (selection_id == 0) {
			firstAction.show(image);
		} else if (selection_id == 1) {
			secondAction.show(image);
		}
	}
}
