/*
 * Applies a tapped f-stop: it closes the editor, makes the position the current index, records the
 * type and index in the preferences editor, shows the label and calls updateDofDisplay.
 */
package in.alvonix.hyperfocal;

import android.view.View;
import android.widget.AdapterView;

class FStopItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	
	FStopItemClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.closeFStopEdit();
		activity.fNumIndex = position;
		activity.prefsEditor.putInt("KEY_F_TYPE", activity.fNumType);
		// The index key includes the type number, for example KEY_F_NUM1 for type 1, so each table
		// keeps its own selection.
		activity.prefsEditor.putInt("KEY_F_NUM" + activity.fNumType, activity.fNumIndex);
		activity.fStopText.setText(FStopTables.fNumberLabels[activity.fNumType][activity.fNumIndex]);
		activity.updateDofDisplay();
	}
}
