/*
 * Copies each checkbox toggle in a multi-choice dialog into the activity's checkedLenses array, at
 * the index of the toggled item.
 */
package in.alvonix.hyperfocal;

import android.content.DialogInterface;
import android.content.DialogInterface.OnMultiChoiceClickListener;

class MultiChoiceSelectionListener implements OnMultiChoiceClickListener {

	final TableActivity activity;

	MultiChoiceSelectionListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		activity.checkedLenses[which] = isChecked;
	}

}
