/*
 * Drives the table screen's lens-set profiles. saveTableProfile saves the current lenses under a
 * title through the lens popup. openSaved starts LoadLensSetActivity for a result with request
 * code 0 and builds it from that intent. Rows are also inserted directly with insertLensSet, whose
 * arguments these tests use as title, time, unit, zoom flag, values, camera and circle of
 * confusion. Loading hands the list's result back to the table with receiveResult, after which the
 * title, columns, cells and zoom settings are checked.
 */
package in.alvonix.hyperfocal;

import static in.alvonix.hyperfocal.Launch.text;
import static in.alvonix.hyperfocal.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TableProfilesTest {

	TableActivity table;

	@Before
	public void start() throws Exception {
		MainActivity main = Launch.firstStart();
		tap(main.findViewById(R.id.bViewTable));
		table = Robolectric.buildActivity(TableActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
	}

	void saveTableProfile(String title) {
		tap(table.findViewById(R.id.bLens));
		pick("Save table profile");
		type(table.profileNameEdit, title);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	LoadLensSetActivity openSaved() {
		tap(table.findViewById(R.id.bLens));
		pick("Load table profile");
		ShadowActivity.IntentForResult request = shadowOf(table).getNextStartedActivityForResult();
		assertEquals(0, request.requestCode);
		return Robolectric.buildActivity(LoadLensSetActivity.class, request.intent).setup().get();
	}


	/**
	 * Reads one info line of an unfolded row by its view id.
	 */
	String info(View row, int id) {
		return ((TextView)row.findViewById(id)).getText().toString();
	}

	@Test
	public void saveTableProfileNeedsTitleAndStoresPrimesOrZoomRange() {
		// An empty title gives a toast and keeps the dialog up for a second try.
		saveTableProfile("");
		assertEquals("Please enter title", toast());
		assertTrue(dialog().isShowing());
		type(table.profileNameEdit, "Primes");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Table profile saved", toast());
		// A second of looper time between saves makes Zoom the newer row, so it comes first in the
		// query.
		later(1000);
		// Zoom mode is set directly, so the second save stores the zoom range instead of the
		// primes.
		table.zoomMode = true;
		saveTableProfile("Zoom");
		Cursor saved = table.lensDatabase.queryLensSets();
		assertEquals(2, saved.getCount());
		saved.moveToFirst();
		assertEquals("Zoom", saved.getString(saved.getColumnIndex("NM")));
		assertEquals(1, saved.getInt(saved.getColumnIndex("ZOOM")));
		// Zoom values are start, end and step count; prime values are the focal lengths in order.
		assertEquals("10,200,10", saved.getString(saved.getColumnIndex("VAL")));
		saved.moveToNext();
		assertEquals(0, saved.getInt(saved.getColumnIndex("ZOOM")));
		assertEquals("20,24,28,35,50,85,105,135", saved.getString(saved.getColumnIndex("VAL")));
		assertEquals("Canon EOS 1D", saved.getString(saved.getColumnIndex("CAM")));
		assertEquals("0.022983087", saved.getString(saved.getColumnIndex("COC")));
		assertEquals(0, saved.getInt(saved.getColumnIndex("UNIT")));
		saved.close();
	}

	@Test
	public void loadTableProfileRebuildsTheTable() {
		// Unit 1 and zoom 0: a prime set of 24 and 70 mm in feet, for another camera.
		table.lensDatabase.insertLensSet("Travel", 1000L, 1, 0, "24,70", "Nikon D7100", "0.0188");
		LoadLensSetActivity list = openSaved();
		View row = unfold(list, 0);
		assertEquals("Camera: Nikon D7100", info(row, R.id.tv_info0));
		assertEquals("Distance unit: feet", info(row, R.id.tv_info1));
		assertEquals("Focal lengths:\n24 mm, 70 mm", info(row, R.id.tv_info2));
		row.findViewById(R.id.bLoad).performClick();
		assertTrue(list.isFinishing());
		shadowOf(table).receiveResult(shadowOf(table).getNextStartedActivity(),
				shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		idle();
		// The loaded camera replaces Canon EOS 1D in the title.
		assertEquals("HFD Table Nikon D7100 ", text(table, R.id.bTitle));
		TableLayout tableView = (TableLayout)table.findViewById(R.id.tableView);
		// The f-number cell, the extra child and two lens cells.
		assertEquals(4, ((TableRow)tableView.getChildAt(0)).getChildCount());
		// f/8, 70 mm: 70 + 70² / (8 · 0.0188) mm in feet
		assertEquals("107.117 ft", ((TextView)((TableRow)tableView.getChildAt(8)).getChildAt(3)).getText().toString());
	}

	@Test
	public void editZoomStepsShowsTheLoadedRange() {
		// Tapping the title also opens the zoom settings; the edited 30 and 50 are then cancelled.
		tap(table.findViewById(R.id.bTitle));
		assertEquals("Zoom settings", title());
		type(table.minLensEdit, "30");
		type(table.maxLensEdit, "50");
		press(AlertDialog.BUTTON_NEGATIVE);
		// A zoom set from 70 to 200 mm in 3 steps.
		table.lensDatabase.insertLensSet("Tele", 1000L, 0, 1, "70,200,3", "Canon EOS 1D", "0.023");
		LoadLensSetActivity list = openSaved();
		unfold(list, 0).findViewById(R.id.bLoad).performClick();
		shadowOf(table).receiveResult(shadowOf(table).getNextStartedActivity(),
				shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		tap(table.findViewById(R.id.bLens));
		pick("Edit zoom steps");
		// The dialog shows the loaded range, not the values cancelled earlier.
		assertEquals("70", table.minLensEdit.getText().toString());
		assertEquals("200", table.maxLensEdit.getText().toString());
		assertEquals("3 ", table.stepInfoView.getText().toString());
	}

	@Test
	public void savedTableListRenamesRemovesClearsAndCloses() {
		// Times 1000 and 2000 put Two first in the list and the zoom set One at position 1.
		table.lensDatabase.insertLensSet("One", 1000L, 0, 1, "10,100,5", "Canon EOS 1D", "0.023");
		table.lensDatabase.insertLensSet("Two", 2000L, 0, 0, "50", "Canon EOS 1D", "0.023");
		LoadLensSetActivity list = openSaved();
		View row = unfold(list, 1);
		// Zoom values 10,100,5 read as start, end and step count.
		assertEquals("Focal length (zoom):\nStart: 10mm, end: 100mm, steps: 5", info(row, R.id.tv_info2));
		row.findViewById(R.id.ivEdit).performClick();
		type(list.titleInput, "");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Please enter title", toast());
		type(list.titleInput, "Zoom");
		press(AlertDialog.BUTTON_POSITIVE);
		list.cursor.moveToPosition(1);
		assertEquals("Zoom", list.cursor.getString(list.titleColumn));
		// Removes Two, the newer row at position 0.
		unfold(list, 0).findViewById(R.id.ivRemove).performClick();
		assertEquals("Delete saved table profile?", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list.adapter.getCount());
		tap(list.findViewById(R.id.bDeleteAll));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list.adapter.getCount());
		assertTrue(list.findViewById(R.id.tvEmpty).isShown());
		tap(list.findViewById(R.id.bClose));
		assertTrue(list.isFinishing());
		// Closing without loading gives RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
	}
}
