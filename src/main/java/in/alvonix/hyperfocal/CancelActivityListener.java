/*
 * Closes the table screen when its button is clicked, reporting RESULT_CANCELED so the launching
 * activity can tell nothing was accepted.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class CancelActivityListener implements OnClickListener {

	final TableActivity activity;

	CancelActivityListener(TableActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) { // cancel button
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
