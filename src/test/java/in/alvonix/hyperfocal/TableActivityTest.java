/*
 * Checks the hyperfocal table screen. Before each test, the main screen's table button starts
 * TableActivity, which is built through an ActivityController so tests can recreate or destroy it.
 * cell and columns read the TableLayout by child index, and lensMenu and save pick items from the
 * popups. The tests compare cells with H = f + f²/(N·c) for the Canon EOS 1D start. The saving and
 * mailing tests write real files and read them back with java.nio, jxl and ImageIO.
 */
package in.alvonix.hyperfocal;

import static in.alvonix.hyperfocal.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class TableActivityTest {

	MainActivity main;
	/**
	 * Kept so tests can drive the lifecycle: recreate the table, destroy it, or open a second one.
	 */
	ActivityController<TableActivity> controller;
	TableActivity table;

	@Before
	public void start() throws Exception {
		main = Launch.firstStart();
		openTable();
	}

	void openTable() {
		tap(main.findViewById(R.id.bViewTable));
		controller = Robolectric.buildActivity(TableActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		table = controller.get();
		// Runs looper work so the table is filled before a test reads it.
		idle();
	}

	/* text of the table's cell: row 0 is the focal length header, row 2 on the f-numbers; column 0 the f-number */
	String cell(int row, int column) {
		TableRow tableRow = (TableRow)((TableLayout)table.findViewById(R.id.tableView)).getChildAt(row);
		// Each row has one extra child after the f-number cell, so lens column c sits at child c +
		// 1. For example, cell(0, 1) reads child 2 and cell(8, 4) reads child 5.
		return ((TextView)tableRow.getChildAt(column == 0 ? 0 : column + 1)).getText().toString();
	}

	int columns() {
		// Header children minus the f-number cell and the extra child; the default primes give 10
		// − 2 = 8.
		return ((TableRow)((TableLayout)table.findViewById(R.id.tableView)).getChildAt(0)).getChildCount() - 2;
	}

	void lensMenu(String item) {
		tap(table.findViewById(R.id.bLens));
		pick(item);
	}

	String save(String item) {
		tap(table.findViewById(R.id.bSaveTable));
		pick("Save table");
		pick(item);
		String message = shadowOf(dialog()).getMessage().toString();
		// The dialog message ends with the saved file's path, so everything up to the last line
		// break is dropped.
		return message.substring(message.lastIndexOf('\n') + 1);
	}

	@Test
	public void tableShowsHyperfocalDistanceForEachFNumberAndPrime() {
		// Two header rows, plus one row for each of the 13 f-numbers of the full-stop scale.
		assertEquals(2 + 13, ((TableLayout)table.findViewById(R.id.tableView)).getChildCount());
		assertEquals(8, columns());
		assertEquals("20 mm", cell(0, 1));
		assertEquals("135 mm", cell(0, 8));
		assertEquals("f/8", cell(8, 0));
		// At f/8 and 35 mm with c = 0.022983087: 35 + 1225 / (8 · 0.022983087) ≈ 35 + 6662.5 =
		// 6697.5 mm, shown as 6.698 m.
		assertEquals("6.698 m", cell(8, 4));
		TableRow row = (TableRow)((TableLayout)table.findViewById(R.id.tableView)).getChildAt(8);
		// Child 5 is lens column 4, the 35 mm cell, so the popup names f/8 and 35 mm.
		tap(row.getChildAt(5));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("f/8, 35 mm", ((TextView)((ViewGroup)popup.getContentView()).getChildAt(0)).getText().toString());
		assertTrue(popup.isShowing());
		// After 2.6 seconds of looper time the popup has closed by itself.
		later(2600);
		assertFalse(popup.isShowing());
	}

	@Test
	public void recreatingKeepsTheCameraAndItsTable() {
		// Recreation replaces the activity, so table must be fetched again from the controller.
		controller.recreate();
		table = controller.get();
		idle();
		assertEquals("HFD Table Canon EOS 1D ", Launch.text(table, R.id.bTitle));
		assertEquals("6.698 m", cell(8, 4));
	}

	@Test
	public void lensModeAndZoomSettings() {
		lensMenu("Mode: prime focus");
		assertEquals("Select lens mode", title());
		// Item 1 of the mode list picks zoom; the default zoom range gives 10 columns starting at
		// 10 mm.
		dialog().getListView().performItemClick(null, 1, 1);
		idle();
		assertTrue(table.zoomMode);
		assertEquals(10, columns());
		assertEquals("10 mm", cell(0, 1));
		lensMenu("Edit zoom steps");
		assertEquals("Zoom settings", title());
		type(table.minLensEdit, "24");
		// Seek bars and text fields are tied both ways with an offset of two: typing 24 gives
		// progress 22, and progress 103 shows 105.
		assertEquals(22, table.lens1SeekBar.getProgress());
		table.lens2SeekBar.setProgress(103);
		assertEquals("105", table.maxLensEdit.getText().toString());
		table.stepSeekBar.setProgress(3);
		assertEquals("5 ", table.stepInfoView.getText().toString());
		TextView info = (TextView)dialog().findViewById(R.id.tvZoomInfo);
		// Five steps from 24 to 105 are spaced (105 − 24) / 4 = 20.25 apart.
		assertEquals("Zoom steps: 24, 44.25, 64.5, 84.75, 105", info.getText().toString());
		// A max below the min is flagged at once in the info line. OK then refuses with a toast
		// and leaves the 10 columns as they were.
		type(table.maxLensEdit, "20");
		assertEquals("invalid range: min >= max ", info.getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Error: bad lens values", toast());
		assertEquals(10, columns());
		lensMenu("Edit zoom steps");
		// Min, max and step count are all set again before OK, which now rebuilds the table with 5
		// columns.
		type(table.minLensEdit, "24");
		type(table.maxLensEdit, "105");
		table.stepSeekBar.setProgress(3);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(5, columns());
		assertEquals("44.25 mm", cell(0, 2));
	}

	@Test
	public void editPrimeLensesDeletesCheckedAndAddsNew() {
		lensMenu("Edit prime focus");
		assertEquals("Edit prime lenses", title());
		// Checking items 1 and 2 (24 and 28 mm) and confirming deletes them, leaving 6 primes with
		// 35 mm second.
		dialog().getListView().performItemClick(null, 1, 1);
		dialog().getListView().performItemClick(null, 2, 2);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(6, columns());
		assertEquals("35 mm", cell(0, 2));
		lensMenu("Edit prime focus");
		// The neutral button opens the add-lens dialog.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Add lens", title());
		AlertDialog add = dialog();
		TextView field = (TextView)add.findViewById(R.id.txt1);
		String[][] refused = { { "", "Please enter lens focal length" }, { "x", "Please enter valid focal length" },
				{ "0", "Focal length must be positive number" }, { "501", "Focal length too high, max: 500" } };
		// Each refused value shows its toast and keeps the dialog open, as the check after the
		// loop shows.
		refuses(field, add.getButton(AlertDialog.BUTTON_POSITIVE), refused);
		assertTrue(add.isShowing());
		field.setText("70");
		// 70 goes in sorted, so it becomes column 4 after 20, 35 and 50.
		tap(add.getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(add.isShowing());
		assertEquals(7, columns());
		assertEquals("70 mm", cell(0, 4));
	}

	@Test
	public void distanceUnitsRebuildTheTableInFeet() {
		lensMenu("Distance units");
		pick("feet");
		// The same 6697.5 mm at f/8 and 35 mm, divided by 304.8 mm per foot, gives 21.973 ft.
		assertEquals("21.973 ft", cell(8, 4));
	}

	/**
	 * Native graphics lets the image save render real pixels, so the JPEG's width can be compared
	 * with the laid-out table view.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void saveTableAsHtmlExcelAndImageNumberedOn() throws Exception {
		String html = save("Save as html");
		// Each format is numbered on its own, starting at 1, inside a hyper-focal folder.
		assertTrue(html, html.endsWith("/hyper-focal/hfd_1.html"));
		String page = new String(Files.readAllBytes(new File(html).toPath()), "UTF-8");
		assertTrue(page.contains("<tr><th></th><th>20 mm</th><th>24 mm</th><th>28 mm</th><th>35 mm</th>"));
		assertTrue(page.contains("<tr><th>f/8</th><td>2.196 m</td><td>3.157 m</td><td>4.292 m</td><td>6.698 m</td>"));
		String excel = save("Save as excel doc");
		assertTrue(excel, excel.endsWith("/hyper-focal/hfd_1.xls"));
		Sheet sheet = Workbook.getWorkbook(new File(excel)).getSheet(0);
		assertEquals("35 mm", sheet.getCell(4, 0).getContents());
		// jxl takes column first, then row. The sheet has a single header row, so f/8 is row 7
		// here but row 8 in the table.
		assertEquals("f/8", sheet.getCell(0, 7).getContents());
		assertEquals("6.698 m", sheet.getCell(4, 7).getContents());
		String image = save("Save as image");
		assertTrue(image, image.endsWith("/hyper-focal/hfd_1.jpg"));
		BufferedImage picture = ImageIO.read(new File(image));
		assertEquals(table.findViewById(R.id.tableView).getWidth(), picture.getWidth());
		// A new table activity, opened after the first is destroyed, gets number 2 rather than
		// overwriting hfd_1.
		controller.pause().stop().destroy();
		openTable();
		assertTrue(save("Save as html").endsWith("/hyper-focal/hfd_2.html"));
	}

	@Test
	public void emailTableAttachesEachFormat() {
		String[][] formats = { { "Attach as image", "hfd.jpg" }, { "Attach as html", "hfd.html" },
				{ "Attach as excel doc", "hfd.xls" } };
		for (String[] format : formats) {
			tap(table.findViewById(R.id.bSaveTable));
			pick("E-mail table");
			pick(format[0]);
			// The chooser wraps the send intent. Its stream extra is the attachment, which must
			// exist as a file and carry an unnumbered hfd name.
			Intent mail = chosen(table);
			assertEquals(Intent.ACTION_SEND, mail.getAction());
			Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
			assertTrue(new File(attached.getPath()).isFile());
			assertEquals(format[1], attached.getLastPathSegment());
		}
	}

	@Test
	public void mainScreenKeepsItsDatabaseAfterTheTableCloses() {
		// The table is destroyed first. Main's database must still answer with 56 cameras, and the
		// camera list then shows 57 rows.
		controller.pause().stop().destroy();
		assertEquals(56, main.cameraDb.searchCameras("").getCount());
		tap(main.findViewById(R.id.layCamera));
		assertEquals(57, ((ListView)main.findViewById(R.id.lvCamera)).getAdapter().getCount());
	}
}
