/*
 * Lists saved lens-set rows from DbHelper.queryLensSets in a ListView fed by LensSetAdapter, with
 * a LensSetItemClickListener on the rows and LensSetCloseListener on the close button. The cursor
 * and its column indexes are ready in onCreate before the adapter is built. The selection, edit
 * id, dialogs and title input are package-visible fields. The delete-all button is handled by the
 * activity itself behind a confirmation dialog. The open() in onCreate is balanced by releaseRef()
 * in onDestroy.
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

/* saved table profiles (LENS_SET), newest first; load returns the chosen one to TableActivity */
public class LoadLensSetActivity extends Activity implements View.OnClickListener {

	static final String KEY_ZOOM_TAB = "KEY_ZOOM_TAB";

	DbHelper dbHelper;
	Cursor cursor;
	LensSetAdapter adapter;
	AlertDialog deleteDialog, editDialog;
	EditText titleInput;
	long selectedId, editId;
	int idColumn, dateColumn, titleColumn, cameraColumn, unitColumn, zoomColumn, valuesColumn;
	final DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm");
	private TextView emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_list);
		((TextView)findViewById(R.id.tvTitle)).setText("Table profiles");
		emptyText = (TextView)findViewById(R.id.tvEmpty);
		emptyText.setText("No saved table profiles");
		dbHelper = DbHelper.open(this);
		cursor = dbHelper.queryLensSets();
		// Each index is looked up once by column name; getColumnIndex gives -1 for a name the
		// query does not return, and reads with -1 would fail later.
		idColumn = cursor.getColumnIndex("ID");
		dateColumn = cursor.getColumnIndex("DATE");
		titleColumn = cursor.getColumnIndex("NM");
		cameraColumn = cursor.getColumnIndex("CAM");
		unitColumn = cursor.getColumnIndex("UNIT");
		zoomColumn = cursor.getColumnIndex("ZOOM");
		valuesColumn = cursor.getColumnIndex("VAL");
		adapter = new LensSetAdapter(this);
		ListView list = (ListView)findViewById(R.id.lvList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new LensSetItemClickListener(this));
		findViewById(R.id.bClose).setOnClickListener(new LensSetCloseListener(this));
		findViewById(R.id.bDeleteAll).setOnClickListener(this);
		refreshList();
	}

	final void refreshList() {
		// Uses the cursor's current row count, so after rows are deleted the cursor has to be
		// requeried before this is called.
		emptyText.setVisibility(cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete all");
		builder.setMessage("Delete all saved table profiles?");
		builder.setPositiveButton("Continue", new LensSetDeleteConfirmListener(this));
		builder.setNegativeButton("Cancel", new LensSetDismissListener(this));
		builder.show();
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before the helper reference taken by open() is released, so it does
		// not outlive that reference.
		cursor.close();
		dbHelper.releaseRef();
		super.onDestroy();
	}
}
