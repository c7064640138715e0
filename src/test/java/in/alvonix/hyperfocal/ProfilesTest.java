/*
 * Drives the main screen's profile flow through Robolectric. saveProfile opens the more menu,
 * picks the save item, types a title and confirms. openSaved picks the load item, checks that the
 * list was started for a result with request code 0, and builds that LoadSettingsActivity from the
 * captured intent. Tests then read the settings table through main.cameraDb, or hand the list's
 * result back to main with receiveResult and check what the main screen shows. Each test starts
 * from Launch.firstStart, so a first save holds that start's values, such as the Canon EOS 1D
 * camera and a 35 mm lens.
 */
package in.alvonix.hyperfocal;

import static in.alvonix.hyperfocal.Launch.text;
import static in.alvonix.hyperfocal.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

	MainActivity main;

	@Before
	public void start() throws Exception {
		main = Launch.firstStart();
	}

	/**
	 * Leaves the save dialog open when the title is refused, so a caller can type again into
	 * main.profileNameEdit and press OK, as the first test does.
	 */
	void saveProfile(String title) {
		tap(main.findViewById(R.id.bMore));
		pick("Save as profile");
		type(main.profileNameEdit, title);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	LoadSettingsActivity openSaved() {
		tap(main.findViewById(R.id.bMore));
		pick("Load saved profile");
		// Takes the start request the menu item queued and checks it asked for a result with code
		// 0. Robolectric does not launch the list itself, so it is built by hand from that intent.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(0, request.requestCode);
		return Robolectric.buildActivity(LoadSettingsActivity.class, request.intent).setup().get();
	}


	@Test
	public void saveProfileNeedsTitleAndStoresTheScene() {
		// An empty title is refused with a toast and the dialog stays up, so the next type and
		// press go to the same dialog.
		saveProfile("");
		assertEquals("Please enter title", toast());
		assertTrue(dialog().isShowing());
		type(main.profileNameEdit, "Beach");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Profile saved", toast());
		// Reads the stored row straight from the database; with one save, moveToFirst lands on it.
		Cursor saved = main.cameraDb.querySettings();
		assertTrue(saved.moveToFirst());
		assertEquals("Beach", saved.getString(saved.getColumnIndex("TTL")));
		assertEquals("Canon EOS 1D", saved.getString(saved.getColumnIndex("CAMERA")));
		// The circle of confusion is stored as text, so it is parsed here and must equal the
		// camera's value exactly, with delta 0.
		assertEquals(0.022983087f, Float.valueOf(saved.getString(saved.getColumnIndex("COC"))), 0);
		assertEquals("35", saved.getString(saved.getColumnIndex("LENS")));
		// The f-number is kept as a scale type plus an index into that scale, not as the number
		// itself.
		assertEquals(0, saved.getInt(saved.getColumnIndex("F_TYPE")));
		assertEquals(6, saved.getInt(saved.getColumnIndex("F_INDEX")));
		assertEquals("10.5", saved.getString(saved.getColumnIndex("F_DIST")));
		assertEquals(0, saved.getInt(saved.getColumnIndex("UNIT")));
		saved.close();
	}

	@Test
	public void loadReturnsTheProfileToTheMainScreen() {
		saveProfile("Wide");
		// Moves the main looper clock one second so the two saves fall at different times; the
		// list then shows the later Portrait first, which unfold(list, 0) relies on.
		later(1000);
		// These fields are set directly, without the pickers. Portrait stores them, and lensMm is
		// then set back to 35, so a load must restore 85.
		main.lensMm = 85;
		main.fNumType = 1;
		main.fNumIndex = 14;
		main.focusDistance = 3f;
		main.unitId = 1;
		saveProfile("Portrait");
		main.lensMm = 35;
		LoadSettingsActivity list = openSaved();
		// Tapping row 0 unfolds it; the returned view carries the extra lines for f-number and
		// focus.
		View row = unfold(list, 0);
		assertEquals("Portrait", text(list, R.id.tv_title));
		// fNumType 1 with index 14 shows as f/11, and unitId 1 writes the distance in feet.
		assertEquals("F-number: f/11", ((android.widget.TextView)row.findViewById(R.id.tv_more_1_2)).getText().toString());
		assertEquals("Focus: 3 ft", ((android.widget.TextView)row.findViewById(R.id.tv_more_2_2)).getText().toString());
		row.findViewById(R.id.bLoad).performClick();
		// Load sets a result and finishes the list; receiveResult then passes that code and intent
		// to main as its activity result.
		assertTrue(list.isFinishing());
		shadowOf(main).receiveResult(new Intent(main, LoadSettingsActivity.class),
				shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("85 mm", text(main, R.id.tvLens));
		assertEquals("f/11", text(main, R.id.tvFstop));
		assertEquals("3 feet", text(main, R.id.tvFdist));
		assertEquals("Canon EOS 1D", text(main, R.id.tvCamera));
	}

	@Test
	public void loadingAFullStopProfileOnTheThirdStopScaleResizesTheStrip() {
		// Saved while still on the full-stop scale, where the strip holds 13 f-numbers.
		saveProfile("Full stops");
		tap(main.findViewById(R.id.layFstop));
		tap(main.findViewById(R.id.bFNumType));
		pick("Use 1/3 stops scale");
		// Switching to one-third stops grows the strip to 37 entries before the profile is loaded.
		assertEquals(37, main.fStopGallery.getCount());
		LoadSettingsActivity list = openSaved();
		unfold(list, 0).findViewById(R.id.bLoad).performClick();
		shadowOf(main).receiveResult(new Intent(main, LoadSettingsActivity.class),
				shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// Runs queued main-looper work before the strip is counted.
		idle();
		assertEquals(13, main.fStopGallery.getCount());
	}

	@Test
	public void savedListRenamesRemovesClearsAndCloses() {
		// With nothing saved the list shows its empty-state text. It is finished here so a fresh
		// list is opened after the saves.
		LoadSettingsActivity list = openSaved();
		assertTrue(list.findViewById(R.id.tvEmpty).isShown());
		list.finish();
		saveProfile("One");
		later(1000);
		saveProfile("Two");
		list = openSaved();
		assertEquals(2, list.adapter.getCount());
		// Row 1 is One, the older save. A title of one space is refused just like an empty one.
		unfold(list, 1).findViewById(R.id.ivEdit).performClick();
		type(list.titleInput, " ");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Please enter title", toast());
		type(list.titleInput, "First");
		press(AlertDialog.BUTTON_POSITIVE);
		// Renaming keeps the row at position 1, so the cursor is checked there.
		list.cursor.moveToPosition(1);
		assertEquals("First", list.cursor.getString(list.titleColumn));
		// Tapping row 1 again shuts it before row 0 is opened for removal.
		unfold(list, 1);
		unfold(list, 0).findViewById(R.id.ivRemove).performClick();
		assertEquals("Delete saved profile?", shadowOf(dialog()).getMessage().toString());
		// Confirming deletes Two and leaves the renamed First as the only row.
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list.adapter.getCount());
		list.cursor.moveToFirst();
		assertEquals("First", list.cursor.getString(list.titleColumn));
		tap(list.findViewById(R.id.bDeleteAll));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list.adapter.getCount());
		assertTrue(list.findViewById(R.id.tvEmpty).isShown());
		// Closing without loading leaves the result as RESULT_CANCELED.
		tap(list.findViewById(R.id.bClose));
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
	}

	@Test
	public void technicalManualShowsTheShippedPage() throws Exception {
		tap(main.findViewById(R.id.bMore));
		pick("Technical manual");
		// The manual is started without a result, so getNextStartedActivity holds its intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		WebView page = (WebView)help.findViewById(R.id.webView);
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream in = help.getAssets().open("help.html")) {
			// The start-of-input delimiter makes the whole asset a single token, so the check sees
			// the full page text.
			assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("H = f + f&sup2; / (N &middot; c)"));
		}
		// The WebViewClient takes over a link inside the page: it returns true and loads that URL,
		// anchor included, in the same WebView.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/help.html#dof"));
		assertEquals("file:///android_asset/help.html#dof", shadowOf(page).getLastLoadedUrl());
		tap(help.findViewById(R.id.bClose));
		assertTrue(help.isFinishing());
	}
}
