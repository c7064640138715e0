/*
 * Lists saved profile rows from DbHelper.querySettings in a ListView fed by SettingsAdapter. The
 * Settings row listeners reach this activity through the adapter's activity field. They move the
 * shared cursor, read it with the column indexes cached here, and leave the chosen row's id in
 * selectedId for the delete and edit dialogs. Loading a row hands its values back through
 * setResult and finishes. Delete all is the activity's own click handler, behind a confirmation
 * dialog.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/* saved profiles (SETTINGS), newest first; load returns the chosen one to MainActivity */
public class LoadSettingsActivity extends Activity implements View.OnClickListener {

	DbHelper dbHelper;
	Cursor cursor;
	SettingsAdapter adapter;
	AlertDialog deleteDialog, editDialog;
	EditText titleInput;
	long selectedId;
	int idColumn, dateColumn, titleColumn, cameraColumn, fNumberTypeColumn, fNumberIndexColumn,
			lensColumn, focusColumn, unitColumn;
	final DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm");
	private TextView emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_list);
		((TextView)findViewById(R.id.tvTitle)).setText("Saved profiles");
		emptyText = (TextView)findViewById(R.id.tvEmpty);
		emptyText.setText("No saved profiles");
		dbHelper = DbHelper.open(this);
		cursor = dbHelper.querySettings();
		// Indexes are resolved once, before any listener reads rows; a name missing from the query
		// gives -1.
		idColumn = cursor.getColumnIndex("ID");
		dateColumn = cursor.getColumnIndex("DATE");
		titleColumn = cursor.getColumnIndex("TTL");
		cameraColumn = cursor.getColumnIndex("CAMERA");
		fNumberTypeColumn = cursor.getColumnIndex("F_TYPE");
		fNumberIndexColumn = cursor.getColumnIndex("F_INDEX");
		lensColumn = cursor.getColumnIndex("LENS");
		focusColumn = cursor.getColumnIndex("F_DIST");
		unitColumn = cursor.getColumnIndex("UNIT");
		adapter = new SettingsAdapter(this);
		ListView list = (ListView)findViewById(R.id.lvList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SettingsItemClickListener(this));
		findViewById(R.id.bClose).setOnClickListener(new SettingsCloseListener(this));
		findViewById(R.id.bDeleteAll).setOnClickListener(this);
		refreshList();
	}

	final void refreshList() {
		// Reads the cursor's current count, so SettingsDeleteListener requeries before calling
		// this.
		emptyText.setVisibility(cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete all");
		builder.setMessage("Delete all saved profiles?");
		builder.setPositiveButton("Continue", new SettingsDeleteConfirmListener(this));
		builder.setNegativeButton("Cancel", new SettingsDismissListener(this));
		builder.show();
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed first, then the reference taken by DbHelper.open is released.
		cursor.close();
		dbHelper.releaseRef();
		super.onDestroy();
	}
}
