package in.alvonix.hyperfocal;

import b.a.a.d;
import b.a.a.f;

class DistanceUnitChangeListener implements f {

	final TableActivity activity;

	DistanceUnitChangeListener(TableActivity activity) {
		this.activity = activity;
	}

	public void a(d qap_self, int button_id,
			int selection_id) {
		if (selection_id != activity.distUnit) {
			activity.distUnit = selection_id;
			activity.prefsEditor.putInt("KEY_TABLE_DIST_UNIT",
					activity.distUnit);
			activity.buildTable();
		}
	}

}
