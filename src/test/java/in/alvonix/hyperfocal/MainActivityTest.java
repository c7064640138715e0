/*
 * Drives MainActivity through its panels, dialogs, menus and touch handling. @Before runs a fresh
 * first start, so each test begins from the default scene: 35 mm, f/8, focus 10.5 m and H ≈ 6697.5
 * mm. Input arrives as taps, typed text and raw MotionEvents. Checks read shown labels, field text
 * and activity fields. The asserted limits agree with near = s(H − f)/(H + s − 2f) and far = s(H −
 * f)/(H − s). They also agree with field = sensor · (s − f)/f and angle = 2·atan(sensor / 2f);
 * each is worked below where it is checked.
 */
package in.alvonix.hyperfocal;

import static in.alvonix.hyperfocal.Launch.text;
import static in.alvonix.hyperfocal.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity main;

	@Before
	public void start() throws Exception {
		main = Launch.firstStart();
	}

	View view(int id) {
		return main.findViewById(id);
	}

	/**
	 * Opens the focus editor, enters the value and confirms it; the number is read in the current
	 * length unit.
	 */
	void setFocus(String value) {
		tap(view(R.id.layFdist));
		type(main.edFdist, value);
		tap(view(R.id.bDistOk));
	}

	/* a quick horizontal fling across the screen */
	void swipe(float fromX, float toX) {
		// All events share down time t and go through the activity's dispatchTouchEvent, with five
		// moves 10 ms apart at height 300.
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		for (int i = 1; i <= 5; i++) {
			main.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 300, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 300, 0));
		idle();
	}

	@Test
	public void cameraPanelSearchesAndPicksCamera() {
		// A rightward fling opens the camera panel and a leftward one closes it; tapping the
		// camera row opens it again.
		swipe(50, 350);
		assertTrue(main.layShadowCam.isShown());
		swipe(350, 50);
		assertFalse(main.layShadowCam.isShown());
		tap(view(R.id.layCamera));
		assertTrue(main.layShadowCam.isShown());
		ListView list = (ListView)view(R.id.lvCamera);
		// 57 rows, one more than the 56 cameras counted at first start; position 0 opens the
		// manual COC panel in the next test.
		assertEquals(57, list.getAdapter().getCount());
		tap(view(R.id.bSearchCam));
		type((EditText)view(R.id.edSearchCam), "nikon d7");
		// Three names match the typed text, and item 2 carries exactly one highlight span within
		// its name.
		assertEquals(3, list.getAdapter().getCount());
		TextView item = (TextView)list.getAdapter().getView(2, null, list);
		assertEquals("Nikon D7100", item.getText().toString());
		assertEquals(1, ((Spanned)item.getText()).getSpans(0, 11, BackgroundColorSpan.class).length);
		list.performItemClick(item, 2, 2);
		idle();
		assertFalse(main.layShadowCam.isShown());
		assertEquals("", main.cameraSearch);
		// c = √(23.5² + 15.6²) / 1500 ≈ 0.0188044 mm, so H = 35 + 1225 / (8 · 0.0188044) ≈ 8178
		// mm.
		assertEquals(0.0188044f, main.coc, 1e-6f);
		assertEquals("Hyperfocal distance: 8.178 m", text(main, R.id.tv_hd));
		later(1300);
		assertEquals("23.5x15.6 mm", text(main, R.id.tvCamera));
		assertEquals("Sensor size", text(main, R.id.tvCameraInfo));
		later(2000);
		assertEquals("Circle of confusion", text(main, R.id.tvCameraInfo));
		later(2000);
		assertEquals("Nikon D7100", text(main, R.id.tvCamera));
		tap(view(R.id.layCamera));
		tap(view(R.id.bSearchCam));
		type((EditText)view(R.id.edSearchCam), "leica");
		// Cancelling the search restores all 57 rows although text was typed.
		tap(main.findViewById(R.id.laySearchCam).findViewById(R.id.bCancel));
		assertEquals(57, list.getAdapter().getCount());
	}

	@Test
	public void customCocIsCheckedAndApplied() {
		tap(view(R.id.layCamera));
		((ListView)view(R.id.lvCamera)).performItemClick(null, 0, 0);
		// Position 0 opens the manual COC panel instead of picking a camera.
		assertTrue(main.layCoc.isShown());
		type(main.edCoc, "abc");
		tap(main.layCoc.findViewById(R.id.bAccept));
		assertEquals("Please enter valid COC value between 0 & 1", toast());
		// Exactly 1 is refused, so the accepted range excludes its upper end.
		type(main.edCoc, "1");
		tap(main.layCoc.findViewById(R.id.bAccept));
		assertEquals("Coc must be between 0 & 1", toast());
		// 0.03 mm gives H = 35 + 1225 / 0.24 ≈ 5139 mm.
		type(main.edCoc, "0.03");
		tap(main.layCoc.findViewById(R.id.bAccept));
		assertEquals("Custom (0.03)", text(main, R.id.tvCamera));
		assertEquals("Hyperfocal distance: 5.139 m", text(main, R.id.tv_hd));
	}

	@Test
	public void cocCalculatorChecksEachFieldAndSetsSensorSize() {
		tap(view(R.id.bCalculateCoc));
		assertEquals("COC Calculator", title());
		// Each row leaves one field empty or out of range (width 300, height 0, factor 50). Each
		// is refused with its own toast while the dialog stays open.
		String[][] refused = {
				{ "", "24", "1500", "Please enter camera sensor width" },
				{ "36", "", "1500", "Please enter camera sensor height" },
				{ "36", "24", "", "Please enter standard factor" },
				{ "300", "24", "1500", "Please enter valid camera sensor width" },
				{ "36", "0", "1500", "Please enter valid camera sensor height" },
				{ "36", "24", "50", "Please enter valid standard factor" } };
		for (String[] values : refused) {
			type(main.sensorWidthEdit, values[0]);
			type(main.sensorHeightEdit, values[1]);
			type(main.zeissFactorEdit, values[2]);
			press(AlertDialog.BUTTON_POSITIVE);
			assertEquals(values[3], toast());
			assertTrue(dialog().isShowing());
		}
		// √(36² + 24²) / 1500 = 43.267 / 1500 ≈ 0.0288444 mm, shown rounded as 0.029.
		type(main.sensorWidthEdit, "36");
		type(main.sensorHeightEdit, "24");
		type(main.zeissFactorEdit, "1500");
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		assertEquals("Custom (0.029)", text(main, R.id.tvCamera));
		assertEquals(0.0288444f, main.coc, 1e-6f);
		// The field of view uses the new 36 mm width: 36 · (10500 − 35) / 35 ≈ 10764 mm.
		tap(view(R.id.tvViewSwitch));
		pick("Field of view");
		assertEquals("horizontal 10.764 m", text(main, R.id.tvNear));
	}

	@Test
	public void cameraHelpAndMissingDialogsLeadOn() {
		// The help dialog's positive button opens the COC calculator. The missing-camera dialog's
		// positive button starts a chooser around a SENDTO mail intent.
		tap(view(R.id.bHelpCamera));
		assertEquals("About cameras", title());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("COC Calculator", title());
		press(AlertDialog.BUTTON_NEGATIVE);
		tap(view(R.id.tvNoCamera));
		assertEquals("Your camera\nmissing from list?", title());
		press(AlertDialog.BUTTON_POSITIVE);
		Intent mail = chosen(main);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@lens-tools.example", mail.getDataString());
	}

	@Test
	public void lensPanelPicksAndEditsFocalLength() {
		// With the camera panel closed, a leftward fling opens the lens panel; position 40 gives
		// 50 mm and closes it.
		swipe(350, 50);
		assertTrue(main.layShadowLens.isShown());
		main.lensListView.performItemClick(null, 40, 40);
		idle();
		assertEquals("50 mm", text(main, R.id.tvLens));
		assertFalse(main.layShadowLens.isShown());
		tap(view(R.id.layLens));
		tap(view(R.id.bEditLens));
		View accept = main.findViewById(R.id.layLensEd).findViewById(R.id.bAccept);
		// The edited focal length must parse and lie in 2..500 mm; each failure has its own toast.
		String[][] refused = { { "x", "Please enter valid number" }, { "1", "Focal length too low, min: 2" },
				{ "501", "Focal length too high, max: 500" } };
		refuses(main.edLens, accept, refused);
		type(main.edLens, "85");
		tap(accept);
		assertEquals("85 mm", text(main, R.id.tvLens));
		assertEquals(85, main.lensMm);
	}

	@Test
	public void lensRangeDialogFollowsFieldsAndChecksRange() {
		tap(view(R.id.layLens));
		tap(view(R.id.tvSettings));
		assertEquals("Set lens range", title());
		// Typing 20 moves the min bar to 18, so bar progress is millimetres minus 2; likewise the
		// max bar at 8 writes 10.
		type(main.lensMinEdit, "20");
		assertEquals(18, main.lensMinSeek.getProgress());
		assertEquals("selected: 20 - 200 mm ", main.lensInfoText.getText().toString());
		main.lensMaxSeek.setProgress(8);
		// The listener is called directly with fromUser true, as a user drag would report it.
		shadowOf(main.lensMaxSeek).getOnSeekBarChangeListener().onProgressChanged(main.lensMaxSeek, 8, true);
		assertEquals("10", main.lensMaxEdit.getText().toString());
		// Errors appear live in the info text, and OK is refused with a toast while min >= max or
		// a bound leaves 2..500.
		assertEquals("Error: min >= max ", main.lensInfoText.getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("invalid range: min >= max", toast());
		type(main.lensMaxEdit, "600");
		assertEquals("Error: outside range [2-500] ", main.lensInfoText.getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Error: outside range [2-500]", toast());
		type(main.lensMaxEdit, "100");
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		// The 20–100 mm range gives 81 entries, one per millimetre with both ends included.
		assertEquals(81, main.lensAdapter.getCount());
		assertEquals("Lens range\n20-100 mm", main.lensSettingsText.getText().toString());
	}

	@Test
	public void fNumberGalleryAndScaleMenu() {
		tap(view(R.id.layFstop));
		Gallery gallery = main.fStopGallery;
		assertTrue(gallery.isShown());
		// Position 4 is f/4 on the starting scale; the switch to thirds sets type 2 and index 12,
		// keeping f/4.
		gallery.performItemClick(null, 4, 4);
		idle();
		assertEquals("f/4", text(main, R.id.tvFstop));
		assertFalse(gallery.isShown());
		tap(view(R.id.layFstop));
		tap(view(R.id.bFNumType));
		pick("Use 1/3 stops scale");
		assertEquals(2, main.fNumType);
		assertEquals(12, main.fNumIndex);
		assertEquals("f/4", text(main, R.id.tvFstop));
		assertEquals("f-stops: 1/3 ", text(main, R.id.bFNumType));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fNumberStripTapHitsTheLabelUnderTheFinger() {
		tap(view(R.id.layFstop));
		Gallery gallery = main.fStopGallery;
		// Native graphics gives the labels real bounds; each label's centre must hit-test to its
		// own position, counted from the first visible one.
		assertTrue(gallery.getChildCount() > 1);
		for (int i = 0; i < gallery.getChildCount(); i++) {
			View label = gallery.getChildAt(i);
			int centre = (label.getLeft() + label.getRight()) / 2;
			assertEquals(gallery.getFirstVisiblePosition() + i, gallery.pointToPosition(centre, label.getHeight() / 2));
		}
	}

	@Test
	public void focusDistanceEditChecksAndApplies() {
		tap(view(R.id.layFdist));
		// Empty and non-numeric text share one message; zero is refused as not positive.
		String[][] refused = { { "", "Please enter valid distance" }, { "abc", "Please enter valid distance" },
				{ "0", "Please enter positive number" } };
		refuses(main.edFdist, view(R.id.bDistOk), refused);
		// Copying H fills the field with the hyperfocal distance, about 6.6975 m.
		tap(view(R.id.bCopyHd));
		assertEquals(6.6975f, Float.valueOf(main.edFdist.getText().toString()), 1e-3f);
		tap(view(R.id.tvDistUnit));
		pick("feet");
		assertEquals("ft", text(main, R.id.tvDistUnit));
		type(main.edFdist, "5");
		tap(view(R.id.bDistOk));
		assertEquals("5 feet", text(main, R.id.tvFdist));
		assertFalse(main.edFdist.isShown());
		tap(view(R.id.tvViewSwitch));
		pick("Field of view");
		tap(view(R.id.layFstop));
		main.fStopGallery.performItemClick(null, 4, 4);
		idle();
		tap(view(R.id.layFdist));
		// At f/4, H − f doubles to about 13325 mm, so H ≈ 13.36 m, which the feet unit shows as
		// about 43.831.
		tap(view(R.id.bCopyHd));
		assertEquals(43.831f, Float.valueOf(main.edFdist.getText().toString()), 1e-3f);
	}

	@Test
	public void focusPlusMinusStepAndRepeatWhileHeld() {
		tap(view(R.id.layFdist));
		type(main.edFdist, "2");
		// Each tap steps by 1. Four minus taps from 3 end at 0.0, not -1, so the value stops at
		// zero.
		View plus = view(R.id.bDistPlus), minus = view(R.id.bDistMinus);
		tap(plus);
		assertEquals("3.0", main.edFdist.getText().toString());
		for (int i = 0; i < 4; i++) {
			tap(minus);
		}
		assertEquals("0.0", main.edFdist.getText().toString());
		// Holding past the long-press timeout starts repeated steps; 250 ms more yields at least 2
		// from 0.
		long down = SystemClock.uptimeMillis();
		plus.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		later(ViewConfiguration.getLongPressTimeout() + 250);
		float held = Float.valueOf(main.edFdist.getText().toString());
		assertTrue(held >= 2);
		// The lift ends the repeat, and 500 ms later the value is unchanged. It is not counted as
		// a tap, while a short press afterwards adds exactly 1.
		plus.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		later(500);
		assertEquals(held, Float.valueOf(main.edFdist.getText().toString()), 0);
		down = SystemClock.uptimeMillis();
		plus.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		plus.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		assertEquals(held + 1, Float.valueOf(main.edFdist.getText().toString()), 0);
	}

	@Test
	public void lengthUnitMenuShowsEveryDistanceInFeet() {
		// The number 10.5 is kept but read as feet, 3200.4 mm. H = 6697.5 mm ≈ 21.973 ft. Near =
		// 3200.4 · 6662.5 / 9827.9 ≈ 2169.6 mm ≈ 7.118 ft. Far = 3200.4 · 6662.5 / 3497.1 ≈ 6097
		// mm ≈ 20.004 ft.
		tap(view(R.id.bMore));
		pick("Set length unit");
		pick("feet");
		assertEquals("10.5 feet", text(main, R.id.tvFdist));
		assertEquals("Hyperfocal distance: 21.973 ft", text(main, R.id.tv_hd));
		assertEquals("near limit 7.118 ft", text(main, R.id.tvNear));
		assertEquals("far limit 20.004 ft", text(main, R.id.tvFar));
		assertTrue(text(main, R.id.tvDof).endsWith("12.886 ft"));
	}

	@Test
	public void viewTypesShowFieldAndAngleOfView() {
		// Field: 28.7 · 10465 / 35 ≈ 8581 mm and 19.1 · 10465 / 35 ≈ 5711 mm. Angle: 2·atan(28.7 /
		// 70) ≈ 44.59° and 2·atan(19.1 / 70) ≈ 30.52°.
		tap(view(R.id.tvViewSwitch));
		pick("Field of view");
		assertEquals("FOV", text(main, R.id.tvViewSwitch));
		assertEquals("horizontal 8.581 m", text(main, R.id.tvNear));
		assertEquals("vertical 5.711 m", text(main, R.id.tvFar));
		tap(view(R.id.tvViewSwitch));
		pick("Angle of view");
		assertEquals("horizontal 44.59\u00B0", text(main, R.id.tvNear));
		assertEquals("vertical 30.52\u00B0", text(main, R.id.tvFar));
		// The angle does not depend on focus, so 0.02 m leaves it. The field turns INVALID because
		// 20 mm does not exceed the 35 mm focal length.
		setFocus("0.02");
		assertEquals("horizontal 44.59\u00B0", text(main, R.id.tvNear));
		tap(view(R.id.tvViewSwitch));
		pick("Field of view");
		assertEquals("horizontal INVALID", text(main, R.id.tvNear));
		assertEquals("Error: subjust distance <= focal length.", text(main, R.id.tvDofInfo));
		setFocus("10.5");
		// With a custom COC the field stays INVALID even at 10.5 m, and the info line starts with
		// a warning instead.
		tap(view(R.id.layCamera));
		((ListView)view(R.id.lvCamera)).performItemClick(null, 0, 0);
		type(main.edCoc, "0.03");
		tap(main.layCoc.findViewById(R.id.bAccept));
		assertEquals("horizontal INVALID", text(main, R.id.tvNear));
		assertTrue(text(main, R.id.tvDofInfo).startsWith("Warning: Custom camera!"));
	}

	@Test
	public void aovConfigurationChecksAsymmetry() {
		tap(view(R.id.tvViewSwitch));
		pick("Angle of view");
		tap(view(R.id.tvViewAdvanced));
		assertEquals("AoV configuration", title());
		// The asymmetry field is enabled only while macro is checked; it must be given and lie
		// strictly between 0 and 2.
		assertFalse(main.aovFactorEdit.isEnabled());
		main.aovMacroCheck.setChecked(true);
		assertTrue(main.aovFactorEdit.isEnabled());
		String[][] refused = { { "", "Please enter lens asymmetry" },
				{ "3", "Please enter valid lens asymmetry\n(0.0 < A < 2.0)" } };
		refuses(main.aovFactorEdit, dialog().getButton(AlertDialog.BUTTON_POSITIVE), refused);
		type(main.aovFactorEdit, "1");
		// With asymmetry 1 the expected 44.45° equals 2·atan(28.7 / (2 · 35 · (1 + 35/10465))).
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.aovMacro);
		assertEquals("horizontal 44.45\u00B0", text(main, R.id.tvNear));
	}

	@Test
	public void shareSendsTheChosenParts() {
		tap(view(R.id.bMore));
		pick("Share this profile");
		assertEquals("Select share info", title());
		// Toggling item 2 adds the field-of-view part to the shared text, while the angle-of-view
		// part stays out.
		dialog().getListView().performItemClick(null, 2, 2);
		press(AlertDialog.BUTTON_POSITIVE);
		String shared = chosen(main).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith("Camera: Canon EOS 1D\nLens: 35 mm\nF-number: f/8\nFocus distance: 10.5 m"));
		assertTrue(shared.contains("Hyperfocal distance: 6.698 m"));
		assertTrue(shared.contains("Near limit = 4.084 m\nFar limit = infinity"));
		assertTrue(shared.contains("Field of view (at 10.5 m):\nHorizontal = 8.581 m"));
		assertFalse(shared.contains("Angle of view"));
	}

	@Test
	public void shareInFeetGivesTheScreensNearLimitWhenTheFarOneIsInfinite() {
		tap(view(R.id.bMore));
		pick("Set length unit");
		pick("feet");
		// 30 ft = 9144 mm lies beyond H, so far is infinite and near = 9144 · 6662.5 / 15771.5 ≈
		// 3863 mm ≈ 12.673 ft. The shared text must give that same value.
		setFocus("30");
		assertEquals("near limit 12.673 ft", text(main, R.id.tvNear));
		tap(view(R.id.bMore));
		pick("Share this profile");
		press(AlertDialog.BUTTON_POSITIVE);
		String shared = chosen(main).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("Near limit = 12.673 ft\nFar limit = infinity"));
	}

	@Test
	public void aboutDialogRatesHelpsAndContacts() {
		// Positive opens the market details URI, neutral starts HelpActivity and negative the mail
		// chooser; the menu's rate item opens that same URI.
		tap(view(R.id.bMore));
		pick("About/contact");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=in.alvonix.hyperfocal", shadowOf(main).getNextStartedActivity().getDataString());
		tap(view(R.id.bMore));
		pick("About/contact");
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tap(view(R.id.bMore));
		pick("About/contact");
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("mailto:support@lens-tools.example", chosen(main).getDataString());
		tap(view(R.id.bMore));
		pick("Rate this app");
		assertEquals("market://details?id=in.alvonix.hyperfocal", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void backClosesPanelsFirstThenAsksFeedbackOnTenthExit() {
		tap(view(R.id.layCamera));
		main.onBackPressed();
		assertFalse(main.layShadowCam.isShown());
		tap(view(R.id.layFdist));
		main.onBackPressed();
		assertFalse(main.focusEditOpen);
		assertFalse(main.isFinishing());
		// Panels and the focus editor close first without finishing. The counter is then preset to
		// 10, so this exit asks for feedback.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("ASK_FEEDBACK_COUNT", 10).commit();
		main.onBackPressed();
		assertEquals("Feedback", title());
		assertEquals("Never ask", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		// The neutral button stores ASK_FEEDBACK_ENABLED as false and still finishes the activity.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("ASK_FEEDBACK_ENABLED", true));
		assertTrue(main.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawingDrawsEachViewType() throws Exception {
		// The drawing is the DOF layout's first child. Each view type must paint more than 50
		// pixels of exactly this ARGB value.
		View drawing = ((LinearLayout)view(R.id.layDof)).getChildAt(0);
		for (String type : new String[] { "Depth of field", "Field of view", "Angle of view" }) {
			tap(view(R.id.tvViewSwitch));
			pick(type);
			Thread.sleep(1200); // the drawing's animation runs on the wall clock
			Bitmap picture = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
			drawing.draw(new Canvas(picture));
			int ink = 0;
			for (int x = 0; x < picture.getWidth(); x++) {
				for (int y = 0; y < picture.getHeight(); y++) {
					ink += picture.getPixel(x, y) == 0xff006080 ? 1 : 0;
				}
			}
			assertTrue(type + ": " + ink, ink > 50);
		}
	}

	@Test
	public void closestIndexAcrossScales() {
		// Results are indexes on the target scale. Scale 1 to 1 keeps 5, 6 on scale 0 becomes 18
		// on scale 2, 19 on scale 2 becomes 13 on scale 1, and 0 stays 0.
		assertEquals(5, FStopTables.closestIndex(5, 1, 1));
		assertEquals(18, FStopTables.closestIndex(6, 0, 2));
		assertEquals(6, FStopTables.closestIndex(13, 1, 0));
		assertEquals(13, FStopTables.closestIndex(19, 2, 1));
		assertEquals(0, FStopTables.closestIndex(0, 2, 0));
	}

	@Test
	public void highlightMatchesEveryCaseInsensitiveOccurrence() {
		// No match returns the same string object. Otherwise each case-insensitive match gets its
		// own span: 'o' marks index 3 and the capital at index 7.
		assertSame("Canon EOS 5D", MainActivity.highlightMatches("nikon", "Canon EOS 5D"));
		Spanned marked = (Spanned)MainActivity.highlightMatches("o", "Canon EOS 5D");
		BackgroundColorSpan[] spans = marked.getSpans(0, marked.length(), BackgroundColorSpan.class);
		assertEquals(2, spans.length);
		assertEquals(3, marked.getSpanStart(spans[0]));
		assertEquals(7, marked.getSpanStart(spans[1]));
	}

	@Test
	public void depthOfFieldFiniteAndInvalidBranches() {
		// At s = 3000 mm, near = 3000 · 6662.5 / 9627.5 ≈ 2076 mm and far = 3000 · 6662.5 / 3697.5
		// ≈ 5406 mm. The DOF of 3.33 m splits 924/3330 ≈ 28% before the focus and 2406/3330 ≈ 72%
		// behind it.
		setFocus("3");
		assertEquals("near limit 2.076 m", text(main, R.id.tvNear));
		assertEquals("far limit 5.406 m", text(main, R.id.tvFar));
		assertEquals("28% \u2190 DOF \u2192 72% 3.33 m", text(main, R.id.tvDof));
		// 0.03 m is 30 mm, less than the 35 mm lens, so both limits are INVALID.
		setFocus("0.03");
		assertEquals("near limit INVALID", text(main, R.id.tvNear));
		assertEquals("Error: subjust distance <= focal length.", text(main, R.id.tvDofInfo));
	}
}
