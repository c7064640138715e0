/*
 * Shows a hyperfocal distance table whose rows are f-numbers from FStopTables and whose columns
 * are focal lengths. The columns come either from the prime-lens rows in lensCursor or from evenly
 * spaced zoom steps between lensMin and lensMax. buildTable writes the header and divider rows,
 * then scheduleRefresh posts refreshTask, which adds one data row per handler pass so the UI can
 * draw in between. Settings are read from SharedPreferences in onCreate, changed through the
 * shared prefsEditor, and committed in onPause. The same grid can be exported as JPEG, HTML or
 * XLS, either to the cache directory or to numbered files on external storage.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Locale;
import java.util.regex.Pattern;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import widget.action.popup.ActionItem;
import widget.action.popup.ActionPopup;

public class TableActivity extends Activity implements View.OnClickListener {

	/**
	 * Default prime focal lengths in millimetres. resetPrimeLenses writes them into the prime
	 * table on first launch and when the reset dialog is confirmed.
	 */
	private static final int[] PRIME_LENSES = new int[] { 20, 24, 28, 35, 50, 85, 105, 135 };
	/**
	 * Index 0 is prime mode and index 1 is zoom mode, matching the zoomMode ? 1 : 0 selection in
	 * MODE_DIALOG; keep this order aligned with MODE_DESCRIPTIONS.
	 */
	public static final String[] MODE_NAMES = new String[] { "Primes", "Zoom" };
	static final String[] MODE_DESCRIPTIONS = new String[] {
			"Use a configurable set of fixed focal lengths (for a set of prime lenses)",
			"Use a continuous range of focal lengths with regular steps (for a zoom lens)"
	};

	/**
	 * Two groups of action ids share values: Html/Excel belong to the save and attach popups
	 * (image uses 0), and the rest to the lens popups. Each popup has its own listener, so the
	 * overlap is harmless.
	 */
	final static int
		Id_Menu_Html = 1,
		Id_Menu_Excel = 2,
		Id_Menu_Mode = 0,
		Id_Menu_Edit = 1,
		Id_Menu_Save_Profile = 2,
		Id_Menu_Load_Profile = 3,
		Id_Menu_Units = 4;

	/**
	 * Next number suffix for each saved export type. Each starts from prefs with default 1 and is
	 * bumped only after a non-temp save reaches its success path.
	 */
	private int excelNumber;
	private int jpegNumber;
	private int htmlNumber;
	TextView stepInfoView;
	private TextView zoomInfoView;
	SeekBar stepSeekBar;
	SeekBar lens1SeekBar;
	SeekBar lens2SeekBar;
	EditText profileNameEdit;
	EditText minLensEdit;
	EditText maxLensEdit;
	/**
	 * Index of the next f-stop row refreshTask will add; scheduleRefresh resets it to firstIndex.
	 */
	int scrollRow;
	int scrollCounter;
	/**
	 * Pixel paddings derived from screen density in setupViews; they must be set before buildTable
	 * creates any cells.
	 */
	int horizontalPadding;
	int verticalPadding;
	int rightPadding;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	DbHelper lensDatabase;
	boolean zoomMode;
	/**
	 * Rows of the prime-lens table, read by position so cursor position n maps to data column n.
	 * focalColumn is the index of the FLEN column.
	 */
	Cursor lensCursor;
	int focalColumn;
	/**
	 * Selects which array in FStopTables supplies labels and f-number values;
	 * firstIndex..lastIndex is the inclusive row range shown and exported.
	 */
	int fNumberType;
	private int firstIndex;
	int lastIndex;
	TableLayout tableLayout;
	/**
	 * Equals (lensMax - lensMin) / (stepCount - 1), so column col has focal lensMin + col *
	 * lensStep and the last column lands exactly on lensMax. For 10..100 mm with 10 steps this
	 * gives 10, 20, ... 100.
	 */
	float lensStep;
	/**
	 * Used in the same unit as focal length (millimetres) inside hyperfocalDistance.
	 */
	float circleOfConfusion;
	String cameraName;
	int lensMin;
	int lensMax;
	int stepCount;
	/**
	 * Index into MainActivity.UNIT_SYMBOLS: 0 converts to metres, 1 to feet, and any other value
	 * leaves the distance unscaled.
	 */
	int distUnit;

	/**
	 * Check state parallel to lensCursor positions while the edit-prime dialog is open.
	 */
	boolean[] checkedLenses = null;

	private AlertDialog currentDialog = null;
	/**
	 * One lazily built unit menu per currently selected unit, because each menu bakes in which
	 * entry shows the accepted icon.
	 */
	ActionPopup[] unitMenus = new ActionPopup[MainActivity.UNIT_NAMES.length];

	/**
	 * Created during construction on the main thread, so posted tasks run on the UI thread that
	 * owns the table views.
	 */
	Handler handler = new Handler();
	// adds one f-stop row per run until all rows from firstIndex to lastIndex are in the table
	Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			// End of fill: once every row up to lastIndex is added, the task stops reposting
			// itself.
			if (scrollRow > lastIndex) {
				return;
			}
			TableRow tableRow = new TableRow(TableActivity.this);
			TextView label = new TextView(TableActivity.this);
			label.setPadding(horizontalPadding, verticalPadding, rightPadding, verticalPadding);
			label.setText(FStopTables.fNumberLabels[fNumberType][scrollRow]);
			tableRow.addView(label);
			TextView separator = new TextView(TableActivity.this);
			separator.setBackgroundColor(0x50202020);
			tableRow.addView(separator, new TableRow.LayoutParams(1, LayoutParams.MATCH_PARENT));
			// Must match the column count used by buildTable's header row, or rows would be
			// misaligned.
			int columns = zoomMode ? stepCount : lensCursor.getCount();
			for (int col = 0; col < columns; col++) {
				float focal;
				if (zoomMode) {
					focal = lensMin + col * lensStep;
				} else {
					// Cursor position equals column index, the same mapping the header row uses.
					lensCursor.moveToPosition(col);
					focal = lensCursor.getInt(focalColumn);
				}
				TextView tv = new TextView(TableActivity.this);
				tv.setPadding(horizontalPadding, verticalPadding, rightPadding, verticalPadding);
				tv.setGravity(Gravity.CENTER);
				tv.setText(MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance(scrollRow, focal)) + " " + MainActivity.UNIT_SYMBOLS[distUnit]);
				// The tag holds the f-number label and focal length for this cell; onClick shows
				// it in a popup.
				tv.setTag(FStopTables.fNumberLabels[fNumberType][scrollRow] + ", " + MainActivity.DISTANCE_FORMAT.format(focal) + " mm");
				tv.setOnClickListener(TableActivity.this);
				tableRow.addView(tv);
			}
			tableLayout.addView(tableRow);
			scrollRow++;
			scrollCounter++;
			// Reposting instead of looping lets the main thread draw and handle input between rows
			// while a large table fills.
			handler.post(this);
		}
	};

	ActionPopup clickPopup = null;
	/**
	 * Dismisses only the most recent clickPopup; onClick schedules it 2.5 s after showing.
	 */
	Runnable hidePopupTask = new Runnable() {
		@Override
		public void run() {
			if (clickPopup != null) {
				clickPopup.dismiss();
			}
		}
	};

	/**
	 * Computes H = f + f² / (c · N) in millimetres, where N comes from fNumberValues for this row,
	 * then converts it per distUnit. Example: f = 50, c = 0.03, N = 8 gives 50 + 2500 / 0.24 ≈
	 * 10466.7 mm. That is about 10.47 in unit 0 (metres) or about 34.34 in unit 1 (feet).
	 */
	final float hyperfocalDistance(int row, float focal) {
		float distance = focal + (focal * focal) / (circleOfConfusion * FStopTables.fNumberValues[fNumberType][row]);
		if (distUnit == 0) {
			distance *= 0.001f; // mm to meters
		} else if (distUnit == 1) {
			distance *= 0.0032808f; // mm to feet
		}
		return distance;
	}

	/**
	 * Renders the current table to JPEG and returns its absolute path, or null after showing a
	 * toast. temp writes the reusable cache file; otherwise it writes hyper-focal/hfd_N.jpg under
	 * external storage.
	 */
	String saveJpeg(boolean temp) {
		File file;
		if (temp) {
			file = new File(getCacheDir(), "hfd.jpg");
		} else {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (! path.endsWith("/")) path += '/';
			path += "hyper-focal/" + "hfd_" + jpegNumber + ".jpg";
			file = new File(path);
		}
		// Refuses an existing path that is a directory or not writable, before anything is
		// created.
		if (file.exists() && (!file.isFile() || !file.canWrite())) {
			Toast.makeText(getApplicationContext(),"Error: failed to open output file for writing\nPath: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
			return null;
		}
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
			// The bitmap takes the layout's current size and draws only the rows already added. A
			// zero width or height makes createBitmap throw, which lands in the catch below.
			Bitmap b = Bitmap.createBitmap(tableLayout.getWidth(), tableLayout.getHeight(), Bitmap.Config.RGB_565);
			Canvas c = new Canvas(b);
			// RGB_565 has no alpha, so the canvas is filled first and cells without their own
			// background come out light grey.
			c.drawColor(0xFFF8F8F8);
			tableLayout.draw(c);
			try (FileOutputStream out = new FileOutputStream(file)) {
				b.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
			// Only permanent saves consume a file number; the new value reaches storage when
			// onPause commits prefsEditor.
			if (!temp) {
				jpegNumber++;
				prefsEditor.putInt("KEY_NEXT_JPEG", jpegNumber);
			}
			return file.getAbsolutePath();
		} catch (Exception ex) {
			// Removes the partially written or empty file so a failed save leaves nothing behind.
			file.delete();
			Toast.makeText(getApplicationContext(),"Exception while writing image file\n" + ex.toString(), Toast.LENGTH_LONG).show();
			return null;
		}
	}

	/**
	 * Shows the unit picker anchored to view, building it on first use for the current unit.
	 * Choosing a different unit stores it, requeries the prime cursor and rebuilds the whole
	 * table.
	 */
	void showUnitMenu(View view) {
		if (unitMenus[distUnit] == null) {
			unitMenus[distUnit] = new ActionPopup(this, 1);
			Resources res = getResources();
			for (int i=0; i<MainActivity.UNIT_NAMES.length; i++) {
				if (i == distUnit) {
					unitMenus[distUnit].addItem(new ActionItem(i, MainActivity.UNIT_NAMES[i], res.getDrawable(R.drawable.ic_accept_g)));
				} else {
					unitMenus[distUnit].addItem(new ActionItem(i, MainActivity.UNIT_NAMES[i], res.getDrawable(R.drawable.ic_accept_d2)));
				}
			}
			// actionId is the unit index, because each item was created with id i.
			unitMenus[distUnit].setOnActionListener((source, pos, actionId) -> {
				if (actionId != distUnit) {
					distUnit = actionId;
					prefsEditor.putInt("KEY_TABLE_DIST_UNIT", actionId);
					lensCursor.requery();
					buildTable();
				}
			});
		}
		unitMenus[distUnit].show(view);
	}

	void showSavedDialog(String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Saved");
		builder.setMessage("Hyperfocal distance table has been saved in sd-card as: \n\n" + path);
		builder.setPositiveButton("Close", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		currentDialog = builder.create();
		currentDialog.show();
	}

	/**
	 * Writes the table to a one-sheet XLS and returns the path, or null after a toast. Row 0 holds
	 * focal headers starting at column 1, column 0 holds f-number labels, and data rows are offset
	 * by one (iRow + 1).
	 */
	final String saveExcel(boolean temp) {
		File file;
		if (temp) {
			file = new File(getCacheDir(), "hfd.xls");
		} else {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (! path.endsWith("/")) path += '/';
			path += "hyper-focal/" + "hfd_" + excelNumber + ".xls";
			file = new File(path);
		}
		if (file.exists() && (!file.isFile() || !file.canWrite())) {
			Toast.makeText(getApplicationContext(), "Error: failed to open output file\nPath: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
			return null;
		}
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
			WorkbookSettings settings = new WorkbookSettings();
			settings.setLocale(new Locale("en", "EN"));
			WritableWorkbook workbook = Workbook.createWorkbook(file, settings);
			workbook.createSheet("Report", 0);
			WritableSheet sheet = workbook.getSheet(0);
			WritableFont headerFont = new WritableFont(WritableFont.TIMES, 12, WritableFont.BOLD, false);
			WritableCellFormat headerFormat = new WritableCellFormat(headerFont);
			WritableFont cellFont = new WritableFont(WritableFont.ARIAL, 10);
			WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
			headerFormat.setWrap(true);
			cellFormat.setWrap(true);
			if (zoomMode) {
				for (int col = 0; col < stepCount; col++) {
					// Headers start at column col + 1, leaving the top-left cell empty above the
					// f-number column.
					Label cell = new Label(col + 1, 0, MainActivity.DISTANCE_FORMAT.format(lensMin +  col * lensStep) + " mm", headerFormat);
					sheet.addCell(cell);
				}
				for (int row=firstIndex, iRow=0; row <= lastIndex; row++, iRow++) {
					// Inclusive bound because column 0 is the label; data column col uses focal
					// lensMin + (col - 1) * lensStep.
					for (int col = 0; col <= stepCount; col++) {
						Label cell;
						if (col == 0) {
							cell = new Label(col, iRow + 1, FStopTables.fNumberLabels[fNumberType][row], headerFormat);
						} else {
							cell = new Label(col, iRow + 1, MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance(row, lensMin + (col - 1) * lensStep)) + " " + MainActivity.UNIT_SYMBOLS[distUnit], cellFormat);
						}
						sheet.addCell(cell);
					}
				}
			} else {
				for (int col = 0; col < lensCursor.getCount(); col++) {
					lensCursor.moveToPosition(col);
					Label cell = new Label(col + 1, 0, String.format("%d mm", lensCursor.getInt(focalColumn)), headerFormat);
					sheet.addCell(cell);
				}
				for (int row=firstIndex, iRow=0; row <= lastIndex; row++, iRow++) {
					for (int col = 0; col <= lensCursor.getCount(); col++) {
						Label cell;
						if (col == 0) {
							cell = new Label(col, iRow + 1, FStopTables.fNumberLabels[fNumberType][row], headerFormat);
						} else {
							// Shifts back by one because spreadsheet column 1 corresponds to
							// cursor position 0.
							lensCursor.moveToPosition(col - 1);
							cell = new Label(col, iRow + 1, MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance(row, lensCursor.getInt(focalColumn))) + " " + MainActivity.UNIT_SYMBOLS[distUnit], cellFormat);
						}
						sheet.addCell(cell);
					}
				}
			}
			// The workbook must be written before close for the cells to reach the file.
			workbook.write();
			workbook.close();
			if (!temp) {
				excelNumber++;
				prefsEditor.putInt("KEY_NEXT_EXCEL", excelNumber);
			}
			return file.getAbsolutePath();
		} catch (Exception ex) {
			file.delete();
			Toast.makeText(getApplicationContext(), "Exception while writing excel file\n" + ex.toString(), Toast.LENGTH_LONG).show();
			return null;
		}
	}

	/**
	 * Converts 8, 4 and 6 dp paddings to pixels and wires the title, save and lens buttons to
	 * their popups. Must run before buildTable, because it assigns tableLayout and the paddings.
	 */
	private void setupViews() {
		float density = getResources().getDisplayMetrics().density;
		horizontalPadding = Math.round(8 * density);
		rightPadding = Math.round(4 * density);
		verticalPadding = Math.round(6 * density);

		((TextView)findViewById(R.id.bTitle)).setText(Html.fromHtml("HFD Table<br /><small>" + cameraName + " </small>"));
		((TextView)findViewById(R.id.bTitle)).setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// Tapping the title acts like the Edit item of the lens menu, with the lens button
				// as anchor.
				new TableActionListener(TableActivity.this, (ImageView) findViewById(R.id.bLens)).onActionSelected(null, 0, Id_Menu_Edit);
			}
		});

		tableLayout = (TableLayout) findViewById(R.id.tableView);

		Resources res = getResources();
		// Two-level menu: saveTableMenu picks between saveMenu and attachMenu, and both sub-menus
		// are anchored to the save button.
		final ActionPopup saveTableMenu = new ActionPopup(this);

		final ActionPopup saveMenu = new ActionPopup(this);
		final ActionPopup attachMenu = new ActionPopup(this);
		saveMenu.addItem(new ActionItem(0, "Save as image", res.getDrawable(R.drawable.ic_save_d)));
		saveMenu.addItem(new ActionItem(Id_Menu_Html, "Save as html", res.getDrawable(R.drawable.ic_html)));
		saveMenu.addItem(new ActionItem(Id_Menu_Excel, "Save as excel doc", res.getDrawable(R.drawable.ic_excel)));
		attachMenu.addItem(new ActionItem(0, "Attach as image", res.getDrawable(R.drawable.ic_email)));
		attachMenu.addItem(new ActionItem(Id_Menu_Html, "Attach as html", res.getDrawable(R.drawable.ic_html)));
		attachMenu.addItem(new ActionItem(Id_Menu_Excel, "Attach as excel doc", res.getDrawable(R.drawable.ic_excel)));

		saveTableMenu.addItem(new ActionItem(0, "Save table", res.getDrawable(R.drawable.ic_save_d)));
		saveTableMenu.addItem(new ActionItem(1, "E-mail table", res.getDrawable(R.drawable.ic_email)));

		saveMenu.setOnActionListener(new TableTextChoiceListener(this));

		attachMenu.setOnActionListener(new ShareTableByEmailListener(this));

		final ImageView saveTableButton = (ImageView) findViewById(R.id.bSaveTable);
		saveTableButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveTableMenu.show(v);
			}
		});
		saveTableMenu.setOnActionListener((source, pos, actionId) -> {
				switch (actionId) {
				case 0:
					saveMenu.show(saveTableButton);
					break;

				case 1:
					attachMenu.show(saveTableButton);
					break;
				}
			});

		// The prime and zoom popups carry the same action ids with different labels. The zoom
		// popup is handled by TableActionListener, while the prime popup is handled inline below.
		final ActionPopup primeMenu = new ActionPopup(this);
		final ActionPopup zoomMenu = new ActionPopup(this);

		primeMenu.addItem(new ActionItem(Id_Menu_Mode, "<u>Mode: prime focus</u>", res.getDrawable(R.drawable.ic_mode_prime)));
		primeMenu.addItem(new ActionItem(Id_Menu_Edit, "Edit prime focus", res.getDrawable(R.drawable.ic_size)));
		primeMenu.addItem(new ActionItem(Id_Menu_Save_Profile, "Save table profile", res.getDrawable(R.drawable.ic_save_d)));
		primeMenu.addItem(new ActionItem(Id_Menu_Load_Profile, "Load table profile", res.getDrawable(R.drawable.ic_open)));
		primeMenu.addItem(new ActionItem(Id_Menu_Units, "Distance units", res.getDrawable(R.drawable.ic_labels)));

		zoomMenu.addItem(new ActionItem(Id_Menu_Mode, "<u>Mode: zoom steps</u>", res.getDrawable(R.drawable.ic_mode_zoom)));
		zoomMenu.addItem(new ActionItem(Id_Menu_Edit, "Edit zoom steps", res.getDrawable(R.drawable.ic_size)));
		zoomMenu.addItem(new ActionItem(Id_Menu_Save_Profile, "Save table profile", res.getDrawable(R.drawable.ic_save_d)));
		zoomMenu.addItem(new ActionItem(Id_Menu_Load_Profile, "Load table profile", res.getDrawable(R.drawable.ic_open)));
		zoomMenu.addItem(new ActionItem(Id_Menu_Units, "Distance units", res.getDrawable(R.drawable.ic_labels)));

		final ImageView lensButton = (ImageView) findViewById(R.id.bLens);
		lensButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is chosen at click time, so a mode change takes effect on the next tap.
				if (zoomMode) {
					zoomMenu.show(v);
				} else {
					primeMenu.show(v);
				}
			}
		});

		zoomMenu.setOnActionListener(new TableActionListener(this, lensButton));

		primeMenu.setOnActionListener((source, pos, actionId) -> {
				switch (actionId) {
				case Id_Menu_Mode:
					showDialog(MODE_DIALOG);
					break;

				case Id_Menu_Edit:
					editPrimeLenses();
					break;

				case Id_Menu_Save_Profile:
					showDialog(PROFILE_DIALOG);
					break;

				case Id_Menu_Load_Profile:
					// The result comes back in onActivityResult with request code 0.
					Intent intent = new Intent(TableActivity.this, LoadLensSetActivity.class);
					intent.putExtra(LoadLensSetActivity.KEY_ZOOM_TAB, false);
					startActivityForResult(intent, 0);
					break;

				case Id_Menu_Units:
					showUnitMenu(lensButton);
					break;
				}
			});
	}

	/**
	 * Writes the same grid as an HTML table and returns the path, or null after a toast. The
	 * header row starts with an empty th so focal headers line up above data columns.
	 */
	final String saveHtml(boolean temp) {
		File file;
		if (temp) {
			file = new File(getCacheDir(), "hfd.html");
		} else {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (! path.endsWith("/")) path += '/';
			path += "hyper-focal/" + "hfd_" + htmlNumber + ".html";
			file = new File(path);
		}
		if (file.exists() && (!file.isFile() || !file.canWrite())) {
			Toast.makeText(getApplicationContext(),
					"Error: failed to open output file\nPath: " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
			return null;
		}
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
			FileWriter writer = new FileWriter(file);
			writer.write("<html>\n<head>\n<title>Hyperfocal distance table</title>\n</head>\n<body>\n");
			writer.append("<p>\n<b>Hyperfocal distance table</b><br />" + "Camera: "
					+ cameraName
					+ "<br />\n"
					+ "<p>\n<table border=\"1\">\n");
			if (zoomMode) {
				writer.append("<tr><th></th>");
				for (int col = 0; col < stepCount; col++) {
					writer.append("<th>" + MainActivity.DISTANCE_FORMAT.format(lensMin +  col * lensStep) + " mm</th>");
				}
				writer.append("</tr>\n");
				// Unlike the spreadsheet, HTML rows need no index offset; each row opens with its
				// f-number label as a th.
				for (int row=firstIndex; row<=lastIndex; row++) {
					writer.append("<tr>");
					for (int col = 0; col <= stepCount; col++) {
						if (col == 0) {
							writer.append("<th>" + FStopTables.fNumberLabels[fNumberType][row] + "</th>");
						} else {
							writer.append("<td>" + MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance(row, lensMin + (col - 1) * lensStep)) + " " + MainActivity.UNIT_SYMBOLS[distUnit] + "</td>");
						}
					}
					writer.append("</tr>\n");
				}
			} else {
				writer.append("<tr><th></th>");
				for (int col = 0; col < lensCursor.getCount(); col++) {
					lensCursor.moveToPosition(col);
					writer.append("<th>" + String.format("%d mm", lensCursor.getInt(focalColumn)) + "</th>");
				}
				writer.append("</tr>\n");
				for (int row=firstIndex; row<=lastIndex; row++) {
					writer.append("<tr>");
					for (int col = 0; col <= lensCursor.getCount(); col++) {
						if (col == 0) {
							writer.append("<th>" + FStopTables.fNumberLabels[fNumberType][row] + "</th>");
						} else {
							// Cursor position col - 1 again, because column 0 is the label cell.
							lensCursor.moveToPosition(col - 1);
							writer.append("<td>" + MainActivity.DISTANCE_FORMAT.format(hyperfocalDistance(row, lensCursor.getInt(focalColumn))) + " " + MainActivity.UNIT_SYMBOLS[distUnit] + "</td>");
						}
					}
					writer.append("</tr>\n");
				}
			}
			writer.append("</table>\n</p>\n</body>\n</html>");
			if (!temp) {
				htmlNumber++;
				prefsEditor.putInt("KEY_NEXT_HTML", htmlNumber);
			}
			writer.close();
			return file.getAbsolutePath();
		} catch (Exception ex) {
			file.delete();
			Toast.makeText(getApplicationContext(),"Exception while writing html file\n" + ex.toString(), Toast.LENGTH_LONG).show();
			return null;
		}
	}

	/**
	 * Live preview for the zoom settings dialog; it does nothing until that dialog has been
	 * created. Unparseable text leaves min or max at -1, which falls through to the range error.
	 */
	final void updateZoomInfo() {
		if (zoomInfoView != null) {
			float min = -1;
			float max = -1;
			try {
				min = Float.valueOf(minLensEdit.getText().toString().trim());
				max = Float.valueOf(maxLensEdit.getText().toString().trim());
			} catch (Exception ex) {}

			if (min >= 2 && min <= 500 && max >= 2 && max <= 500 && min > 0 && max > 0 && min < max) {
				// Step count is progress + 2, so the minimum is two columns: min and max.
				int steps = stepSeekBar.getProgress() + 2;
				float lensStep = (max - min) / (steps - 1);
				String text = "Zoom steps: ";
				// Lists at most six leading values, then max. Example: 10..100 with 10 steps gives
				// 10, 20, 30, 40, 50, 60 ... 100; with 3 steps (lensStep 45) it gives 10, 55, 100.
				for (int i=0; i<6 && i<(steps-1); i++) {
					if (i<5) {
						text += MainActivity.DISTANCE_FORMAT.format(min + i * lensStep) + ", ";
					} else {
						text += MainActivity.DISTANCE_FORMAT.format(min + i * lensStep) + " ... ";
					}
				}
				text += MainActivity.DISTANCE_FORMAT.format(max);
				zoomInfoView.setText(text);

			} else {
				// Both values within [2, 500] here means the earlier check failed on min >= max.
				if (min >= 2 && min <= 500 && max >= 2 && max <= 500) {
					if (min > 0 && max > 0) {
						zoomInfoView.setText(Html.fromHtml("<i>invalid range: min >= max </i>"));
					} else {
						zoomInfoView.setText(Html.fromHtml("<i>invalid lens range </i>"));
					}
				} else {
					zoomInfoView.setText(Html.fromHtml("<i>Error: outside range [2-500] </i>"));
				}
			}
		}
	}

	/**
	 * Requeries the prime lenses and shows them as a multi-choice list, all unchecked. "Delete
	 * checked" rewrites the table without the checked rows, and "Accept" just closes, discarding
	 * any checks.
	 */
	final void editPrimeLenses() {
		if (lensCursor != null) {
			lensCursor.close();
		}
		lensCursor = lensDatabase.queryPrime();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Edit prime lenses");

		String[] items = new String[lensCursor.getCount()];
		checkedLenses = new boolean[lensCursor.getCount()];
		for (int i=0; i<lensCursor.getCount(); i++) {
			lensCursor.moveToPosition(i);
			items[i] = String.valueOf(lensCursor.getInt(focalColumn));
			checkedLenses[i] = false;
		}
		builder.setMultiChoiceItems(items, checkedLenses, new OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which, boolean checked) {
				checkedLenses[which] = checked;
			}
		});

		builder.setNeutralButton("Add new", new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Opens the add-lens dialog built in onCreateDialog.
				showDialog(ADD_LENS_DIALOG);
			}
		});

		builder.setNegativeButton("Accept", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setPositiveButton("Delete checked", new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The table is cleared, then the unchecked rows are reinserted by reading
				// lensCursor, queried before the clear, position by position. The requery
				// afterwards makes the cursor match the new table before the rebuild.
				lensDatabase.clearPrime();
				lensDatabase.beginTransaction();
				for (int i=0; i<lensCursor.getCount(); i++) {
					if (!checkedLenses[i]) {
						lensCursor.moveToPosition(i);
						lensDatabase.insertPrime(lensCursor.getInt(focalColumn));
					}
				}
				lensDatabase.finishTransaction();
				lensCursor.requery();
				dialog.dismiss();
				buildTable();
			}
		});

		currentDialog = builder.create();
		currentDialog.show();
	}

	/**
	 * Replaces all prime rows with PRIME_LENSES in one transaction. Callers holding lensCursor
	 * must requery it afterwards.
	 */
	final void resetPrimeLenses() {
		lensDatabase.clearPrime();
		lensDatabase.beginTransaction();
		for (int i=0; i<PRIME_LENSES.length; i++) {
			lensDatabase.insertPrime(PRIME_LENSES[i]);
		}
		lensDatabase.finishTransaction();
	}

	/**
	 * Clears the table and adds a header row. Cell 0 is the caption, cell 1 is a 1 px vertical
	 * divider, and each later cell is a focal length, so there are column count + 2 cells. A
	 * second row of 1 px high cells forms the rule under the header, and scheduleRefresh then
	 * streams in the data rows.
	 */
	final void buildTable() {
		tableLayout.removeAllViews();
		TableRow tableRow = new TableRow(this);
		tableRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < (zoomMode ? stepCount + 2 : lensCursor.getCount() + 2); i++) {
			TextView tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setBackgroundColor(0x20404040);
			if (i == 0) {
				tv.setTextColor(0xff404040);
				tv.setPadding(horizontalPadding, verticalPadding, rightPadding, verticalPadding);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				// 0x2192 is a right-arrow character pointing along the focal headers.
				tv.setText(Html.fromHtml(String.format("<i>Focal<br/>length</i> %c", (char) 0x2192)));
				tableRow.addView(tv, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			} else if (i == 1) {
				tv.setBackgroundColor(0x50202020);
				tableRow.addView(tv, new TableRow.LayoutParams(1, LayoutParams.MATCH_PARENT));
			} else {
				tv.setPadding(horizontalPadding, verticalPadding, rightPadding, verticalPadding);
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(0xff002850);
				if (zoomMode) {
					tv.setText(MainActivity.DISTANCE_FORMAT.format(lensMin +  (i - 2) * lensStep) + " mm");
				} else {
					lensCursor.moveToPosition(i - 2);
					tv.setText(String.format("%d mm", lensCursor.getInt(focalColumn)));
				}
				tableRow.addView(tv, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		}
		tableLayout.addView(tableRow);

		TableRow tableRow2 = new TableRow(this);
		// The bound <= count + 1 yields count + 2 cells, the same as the header row.
		for (int i=0; i<=(zoomMode ? stepCount : lensCursor.getCount())+1; i++) {
			TextView tv = new TextView(this);
			tv.setBackgroundColor(0x50202020);
			tableRow2.addView(tv, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		}
		tableLayout.addView(tableRow2);
		scheduleRefresh();
	}

	/**
	 * Cancels any fill still in progress so rows from an old layout cannot interleave with the new
	 * one, then restarts from firstIndex.
	 */
	private void scheduleRefresh() {
		handler.removeCallbacks(refreshTask);
		scrollCounter = 0;
		scrollRow = firstIndex;
		handler.post(refreshTask);
	}

	/**
	 * Applies a lens set returned with request code 0. COC arrives as a string and is parsed to a
	 * float. ZOOM equal to 1 selects zoom mode. VAL is comma separated: prime focal lengths in
	 * prime mode, or min,max,steps in zoom mode. The camera name and COC are not written to prefs.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 &&
				resultCode == RESULT_OK &&
				data != null) {
			cameraName = data.getStringExtra("CAM");
			((TextView)findViewById(R.id.bTitle)).setText(Html.fromHtml("HFD Table<br /><small>" + cameraName + " </small>"));
			String coc = data.getStringExtra("COC");
			circleOfConfusion = Float.valueOf(coc);

			distUnit = data.getIntExtra("UNIT", 0);
			prefsEditor.putInt("KEY_TABLE_DIST_UNIT", distUnit);

			zoomMode = (data.getIntExtra("ZOOM", 0) == 1);
			prefsEditor.putBoolean("KEY_IS_ZOOM", zoomMode);

			if (!zoomMode) {
				lensDatabase.clearPrime();
				lensDatabase.beginTransaction();
				String val = data.getStringExtra("VAL");
				String[] tokens = val.split(Pattern.quote(","));
				for (int i=0; i<tokens.length; i++) {
					// Each token becomes one prime row; a non-numeric token throws out of this
					// method.
					lensDatabase.insertPrime(Integer.valueOf(tokens[i]));
				}
				lensDatabase.finishTransaction();
				lensCursor.requery();

			} else {
				String val = data.getStringExtra("VAL");
				String[] tokens = val.split(Pattern.quote(","));
				lensMin = Integer.valueOf(tokens[0]);
				lensMax = Integer.valueOf(tokens[1]);
				// An inverted or empty range is widened rather than rejected. Example: "10,10,5"
				// becomes 10..110 with lensStep (110 - 10) / 4 = 25.
				if (lensMin >= lensMax) {
					lensMax = lensMin + 100;
				}
				stepCount = Integer.valueOf(tokens[2]);
				lensStep = (float)(lensMax - lensMin) / (stepCount - 1);
				prefsEditor.putFloat("TABLE_LENS_MIN", lensMin);
				prefsEditor.putFloat("TABLE_LENS_MAX", lensMax);
				prefsEditor.putInt("TABLE_NUM_STEPS", stepCount);
			}
			buildTable();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Ids for the managed dialogs built in onCreateDialog.
	 */
	static final int SETTINGS_DIALOG = 0;
	static final int MODE_DIALOG = 5;
	static final int ADD_LENS_DIALOG = 2;
	private static final int CLEAR_DIALOG = 3;
	static final int PROFILE_DIALOG = 6;

	/**
	 * Builds a dialog for the given id. Managed dialogs are created once per id and then reused,
	 * so the SETTINGS_DIALOG widgets and their initial values come from the first creation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		AlertDialog.Builder builder;
		AlertDialog alert;
		if (id == SETTINGS_DIALOG) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Zoom settings");
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_table_settings, null);

			minLensEdit = (EditText) view.findViewById(R.id.txt1);
			maxLensEdit = (EditText) view.findViewById(R.id.txt2);
			lens1SeekBar = (SeekBar) view.findViewById(R.id.progLens1);
			lens2SeekBar = (SeekBar) view.findViewById(R.id.progLens2);
			stepSeekBar = (SeekBar) view.findViewById(R.id.progStep);
			zoomInfoView = (TextView) view.findViewById(R.id.tvZoomInfo);
			stepInfoView = (TextView) view.findViewById(R.id.tvStepInfo);

			// A progress range of 0..498 with a +2 offset maps the bars to 2..500 mm, the range
			// validated elsewhere.
			lens1SeekBar.setMax(498);
			lens2SeekBar.setMax(498);

			minLensEdit.setText(String.valueOf(lensMin));
			maxLensEdit.setText(String.valueOf(lensMax));
			lens1SeekBar.setProgress(lensMin - 2);
			lens2SeekBar.setProgress(lensMax - 2);
			stepInfoView.setText(String.valueOf(stepCount) + " ");
			// The step bar also uses a +2 offset: stepCount 10 is progress 8.
			stepSeekBar.setProgress(stepCount - 2);
			updateZoomInfo();

			minLensEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					try {
						// Only an integer within range moves the bar; partial or invalid text is
						// ignored so the user can keep typing.
						int val = Integer.valueOf(s.toString().trim());
						if (val >= 2 && val <= 500) {
							lens1SeekBar.setProgress(val - 2);
							updateZoomInfo();
						}
					} catch (Exception ex) {}
				}
			});

			maxLensEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					try {
						int val = Integer.valueOf(s.toString().trim());
						if (val >= 2 && val <= 500) {
							lens2SeekBar.setProgress(val - 2);
							updateZoomInfo();
						}
					} catch (Exception ex) {}
				}
			});

			lens1SeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// The bar writes its value back into the text field, which re-enters the
					// watcher above with an in-range number.
					final int foc = progress + 2;
					minLensEdit.setText(String.valueOf(foc));
					updateZoomInfo();
				}
			});

			lens2SeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					final int foc = progress + 2;
					maxLensEdit.setText(String.valueOf(foc));
					updateZoomInfo();
				}
			});

			stepSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					stepInfoView.setText(String.valueOf(progress + 2) + " ");
					updateZoomInfo();
				}
			});

			builder.setNegativeButton("Cancel", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("Accept", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Uses the same validation as updateZoomInfo. Example: 24..70 with progress 3
					// gives stepCount 5 and lensStep 11.5, so columns are 24, 35.5, 47, 58.5, 70.
					int min = -1;
					int max = -1;
					try {
						min = Integer.valueOf(minLensEdit.getText().toString().trim());
						max = Integer.valueOf(maxLensEdit.getText().toString().trim());
					} catch (Exception ex) {}

					if (min >= 2 && min <= 500 && max >= 2 && max <= 500 && min > 0 && max > 0 && min < max) {
						lensMin = min;
						lensMax = max;
						stepCount = stepSeekBar.getProgress() + 2;
						lensStep = (float)(lensMax - lensMin) / (stepCount - 1);
						prefsEditor.putFloat("TABLE_LENS_MIN", lensMin);
						prefsEditor.putFloat("TABLE_LENS_MAX", lensMax);
						prefsEditor.putInt("TABLE_NUM_STEPS", stepCount);
						// Accepting zoom settings always switches the table into zoom mode.
						zoomMode = true;
						prefsEditor.putBoolean("KEY_IS_ZOOM", zoomMode);
						dialog.dismiss();
						buildTable();
					} else {
						Toast.makeText(TableActivity.this, "Error: bad lens values", Toast.LENGTH_SHORT).show();
					}
				}
			});

			builder.setView(view);

			alert = builder.create();
			alert.setOnShowListener(new OnShowListener() {
				@Override
				public void onShow(DialogInterface arg0) {
				}
			});

			// Makes the dialog window full width so the seek bars get the whole screen.
			alert.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			result = alert;

		} else if (id == ADD_LENS_DIALOG) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Add lens");
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_add_lens, null);
			final EditText editText = (EditText) view.findViewById(R.id.txt1);
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);

			builder.setView(view);

			builder.setNegativeButton("Cancel", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("Add", new NoOpClickListener22(this));

			final AlertDialog lensDialog = builder.create();
			lensDialog.setOnShowListener(new OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					// Delegates setup to FocalDialogShowListener with this dialog and its edit
					// text, then clears the window background and asks for the soft keyboard.
					new FocalDialogShowListener(TableActivity.this, lensDialog, editText).onShow(dialog);
					lensDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}
			});

			result = lensDialog;

		} else if (id == PROFILE_DIALOG) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Table profile");
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_single, null);
			// Kept as a field so code outside this dialog can read the entered profile name.
			profileNameEdit = (EditText) view.findViewById(R.id.txt1);
			profileNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);

			builder.setNegativeButton("Cancel", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.setPositiveButton("Save", new NoOpClickListener2(this));

			builder.setView(view);

			final AlertDialog profileDialog = builder.create();
			profileDialog.setOnShowListener(new OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					new SaveDialogShowListener(TableActivity.this, profileDialog).onShow(dialog);
					profileDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}
			});

			result = profileDialog;

		} else if (id == CLEAR_DIALOG) {

			builder = new AlertDialog.Builder(this);
			builder.setMessage("Table will be reset to default prime focal lengths and your modifications will be lost. Do you want to continue?");
			builder.setTitle("Warning");

			builder.setNeutralButton("Cancel", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			// Restores the default primes; the cursor must be requeried before buildTable reads
			// it.
			builder.setPositiveButton("Reset", new OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(DialogInterface dialog, int which) {
					resetPrimeLenses();
					lensCursor.requery();
					buildTable();
				}
			});

			result = builder.create();

		} else if (id == MODE_DIALOG) {
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Select lens mode");
			// Preselects the current mode. Picking a row stores the mode and rebuilds, and prime
			// columns use whatever lensCursor currently holds.
			builder.setSingleChoiceItems(new LensModeAdapter(), zoomMode ? 1 : 0, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					zoomMode = (which == 1);
					prefsEditor.putBoolean("KEY_IS_ZOOM", zoomMode);
					dialog.dismiss();
					buildTable();
				}
			});

			builder.setNeutralButton("Cancel", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			result = builder.create();

		} else {
			result = super.onCreateDialog(id);
		}
		return result;
	}

	/**
	 * Shows the tapped cell's tag in a popup. The earlier hide task is cancelled so the new popup
	 * gets the full 2.5 s, and only the newest popup is tracked.
	 */
	@Override
	public void onClick(View view) {
		clickPopup = new ActionPopup(this, 1);
		clickPopup.addItem(new ActionItem(0, (String) view.getTag()));
		clickPopup.show(view);
		handler.removeCallbacks(hidePopupTask);
		handler.postDelayed(hidePopupTask, 2500);
	}

	/**
	 * Order matters: the database and prefs come first, the primes are seeded once, and the cursor
	 * is queried after seeding. Settings are then read with fallback keys and the camera is
	 * restored, and setupViews must precede buildTable.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

		lensDatabase = DbHelper.open(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();

		if (!prefs.getBoolean("KEY_IS_PRIMES_INIT", false)) {
			resetPrimeLenses();
			prefsEditor.putBoolean("KEY_IS_PRIMES_INIT", true);
		}

		lensCursor = lensDatabase.queryPrime();
		focalColumn = lensCursor.getColumnIndex("FLEN");

		zoomMode  = prefs.getBoolean("KEY_IS_ZOOM", false);
		distUnit = prefs.getInt("KEY_TABLE_DIST_UNIT", prefs.getInt("UNIT_ID", 0));
		// Stored as a float but truncated to int; if the key is absent, the int value under
		// LENS_MIN is used instead.
		lensMin = (int)prefs.getFloat("TABLE_LENS_MIN", prefs.getInt("LENS_MIN", 10));
		lensMax = (int)prefs.getFloat("TABLE_LENS_MAX", prefs.getInt("LENS_MAX", 200));
		// An invalid stored range resets to 10..100 so lensStep stays positive.
		if (lensMin >= lensMax) {
			lensMin = 10;
			lensMax = 100;
		}
		stepCount = prefs.getInt("TABLE_NUM_STEPS", 10);
		// With the fallback values 10..200 and 10 steps this is 190 / 9 ≈ 21.11 mm per column.
		lensStep = (float)(lensMax - lensMin) / (stepCount - 1);

		excelNumber = prefs.getInt("KEY_NEXT_EXCEL", 1);
		jpegNumber = prefs.getInt("KEY_NEXT_JPEG", 1);
		htmlNumber = prefs.getInt("KEY_NEXT_HTML", 1);

		fNumberType = prefs.getInt("KEY_F_TYPE", 0);
		firstIndex = 0;
		lastIndex = FStopTables.fNumberValues[fNumberType].length - 1;

		// Saved state takes priority over the launching intent, so a recreated activity keeps a
		// lens set loaded through onActivityResult.
		if (savedInstanceState != null && savedInstanceState.containsKey("loadedCam") && savedInstanceState.containsKey("loadedCoc")) {
			cameraName = savedInstanceState.getString("loadedCam");
			circleOfConfusion = savedInstanceState.getFloat("loadedCoc");
		} else {
			cameraName = getIntent().getStringExtra("KEY_CAMERA_NAME");
			circleOfConfusion = getIntent().getFloatExtra("KEY_COC", 0.022983087f);
		}

		setupViews();
		buildTable();
	}

	/**
	 * Cancels both pending tasks so no row or dismissal runs after the cursor is closed and the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		lensCursor.close();
		lensDatabase.releaseRef();
		handler.removeCallbacks(refreshTask);
		handler.removeCallbacks(hidePopupTask);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the hardware menu key so nothing else handles it; the popups replace a menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Writes every put made through prefsEditor elsewhere in this class, including export
		// counters, unit, mode and zoom range.
		prefsEditor.commit();
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("loadedCam", cameraName);
		outState.putFloat("loadedCoc", circleOfConfusion);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Fixed two-row adapter for the mode chooser. Its data never changes, so observers are ignored
	 * and isEmpty is always false.
	 */
	class LensModeAdapter implements ListAdapter {
		@Override
		public int getCount() {
			return MODE_NAMES.length;
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public int getItemViewType(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			// Reuses the recycled row view when given one and inflates only when it is null.
			View resultView = view;
			if (view == null) {
				resultView = View.inflate(TableActivity.this, R.layout.item_mode, null);
			}
			TextView mode = (TextView) resultView.findViewById(R.id.tvLensMode);
			TextView descr = (TextView) resultView.findViewById(R.id.tvLensDescr);
			mode.setText(MODE_NAMES[pos]);
			descr.setText(MODE_DESCRIPTIONS[pos]);
			return resultView;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {	}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {	}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public boolean isEnabled(int arg0) {
			return true;
		}
	}
}
