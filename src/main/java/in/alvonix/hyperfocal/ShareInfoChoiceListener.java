/*
 * Copies each checkbox toggle in the multi-choice share dialog into shareInfoFlags at the clicked
 * index; nothing is saved here.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;

class ShareInfoChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final MainActivity activity;
	
	ShareInfoChoiceListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		activity.shareInfoFlags[which] = isChecked;
	}
}
