/*
 * Sets the table's distance unit to the chosen popup action id, storing it in preferences and
 * rebuilding the table.
 */
package in.alvonix.hyperfocal;

import widget.action.popup.ActionPopup;
import widget.action.popup.PopupActionListener;

class DistanceUnitChangeListener implements PopupActionListener {

	final TableActivity activity;

	DistanceUnitChangeListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onActionSelected(ActionPopup source, int pos,
			int actionId) {
		// Picking the unit already in use skips both the preference write and the rebuild.
		if (actionId != activity.distUnit) {
			activity.distUnit = actionId;
			activity.prefsEditor.putInt("KEY_TABLE_DIST_UNIT",
					activity.distUnit);
			activity.buildTable();
		}
	}

}
