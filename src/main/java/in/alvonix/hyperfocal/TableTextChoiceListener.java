package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class TableTextChoiceListener implements PopupActionListener {

	final TableActivity activity;

	TableTextChoiceListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onActionSelected(ActionPopup qap_self, int button_id,
			int selection_id) {
		String filename = null;
		if (selection_id == 0) { // jpeg
			filename = activity.saveJpeg(false);
		} else if (selection_id == 1) { // html
			filename = activity.saveHtml(false);
		} else if (selection_id == 2) {
			filename = activity.saveExcel(false);
		}
		if (filename != null) {
			activity.showSavedDialog(filename);
		}
	}

}
