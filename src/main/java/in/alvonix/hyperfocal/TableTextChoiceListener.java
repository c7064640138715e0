/*
 * Saves the table as JPEG, HTML or spreadsheet for action ids 0, 1 or 2 and then shows the
 * saved-file dialog with the resulting name.
 */
package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class TableTextChoiceListener implements PopupActionListener {

	final TableActivity activity;

	TableTextChoiceListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onActionSelected(ActionPopup source, int pos,
			int actionId) {
		String filename = null;
		if (actionId == 0) { // jpeg
			filename = activity.saveJpeg(false);
		} else if (actionId == 1) { // html
			filename = activity.saveHtml(false);
		} else if (actionId == 2) {
			filename = activity.saveExcel(false);
		}
		// A null name, as from an id outside 0 to 2, shows no dialog.
		if (filename != null) {
			activity.showSavedDialog(filename);
		}
	}

}
