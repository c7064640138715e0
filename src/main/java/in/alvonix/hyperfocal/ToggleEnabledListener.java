/*
 * Enables the factor field read by the asymmetry validator while the checkbox is checked, and
 * disables it when the box is unchecked.
 */
package in.alvonix.hyperfocal;

import android.widget.CompoundButton;

class ToggleEnabledListener implements CompoundButton.OnCheckedChangeListener {

	final MainActivity activity;
	
	ToggleEnabledListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.aovFactorEdit.setEnabled(true);
		} else {
			activity.aovFactorEdit.setEnabled(false);
		}
	}
}
