package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class DistanceUnitChangeListener implements PopupActionListener {

	final TableActivity activity;

	DistanceUnitChangeListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onActionSelected(ActionPopup qap_self, int button_id,
			int selection_id) {
		if (selection_id != activity.distUnit) {
			activity.distUnit = selection_id;
			activity.prefsEditor.putInt("KEY_TABLE_DIST_UNIT",
					activity.distUnit);
			activity.buildTable();
		}
	}

}
