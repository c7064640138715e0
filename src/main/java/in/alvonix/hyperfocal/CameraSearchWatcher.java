/*
 * Hands the search field's text, trimmed, to MainActivity.filterCameras after each edit, so
 * filtering runs once per change; the other two callbacks do nothing.
 */
package in.alvonix.hyperfocal;

import android.text.Editable;
import android.text.TextWatcher;

class CameraSearchWatcher implements TextWatcher {
	final MainActivity activity;

	CameraSearchWatcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.filterCameras(s.toString().trim());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
