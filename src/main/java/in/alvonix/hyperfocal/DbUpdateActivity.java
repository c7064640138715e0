/*
 * Builds the progress screen and starts a DbUpdateTask that is given this activity. progressView
 * and the default-preferences editor are assigned before execute() runs, so both exist from the
 * moment the task starts. Back stops the task first, then lets the default handling close the
 * screen.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import widget.progress.HoloCircularProgressBar;

/* loads the bundled camera database (assets/c.dat) while showing its progress */
public class DbUpdateActivity extends Activity {

	SharedPreferences.Editor editor;
	HoloCircularProgressBar progressView;
	private DbUpdateTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_db_update);
		progressView = (HoloCircularProgressBar)findViewById(R.id.progress);
		editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
		task = new DbUpdateTask(this);
		task.execute();
	}

	@Override
	public void onBackPressed() {
		task.stop();
		super.onBackPressed();
	}
}
