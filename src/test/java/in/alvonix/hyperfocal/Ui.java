package in.alvonix.hyperfocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/* what a person does on the screen: taps, typing, popup and dialog choices */
class Ui {

	/**
	 * runs every task queued on the paused main looper, so posted dialog, popup and toast work is
	 * done before a check.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * moves the clock on, so tasks delayed within that span run too.
	 */
	static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void tap(View view) {
		view.performClick();
		idle();
	}

	static void type(EditText field, String text) {
		field.setText(text);
		idle();
	}

	/* each value typed into the field and accepted is refused with its message */
	static void refuses(TextView field, View accept, String[][] valuesAndMessages) {
		for (String[] refused : valuesAndMessages) {
			field.setText(refused[0]);
			tap(accept);
			assertEquals(refused[1], toast());
		}
	}

	/* picks the item of the open action popup whose title is this text */
	static void pick(String title) {
		// only the latest popup window is searched; the test fails if no item has exactly this
		// text.
		ViewGroup items = (ViewGroup)shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((TextView)items.getChildAt(i)).getText().toString().equals(title)) {
				tap(items.getChildAt(i));
				return;
			}
		}
		fail("no popup item " + title);
	}

	/* taps a row of a saved list open or shut; the row's view as the adapter now draws it */
	static View unfold(Activity savedList, int position) {
		ListView list = (ListView)savedList.findViewById(R.id.lvList);
		list.performItemClick(null, position, position);
		// getView with no recycled view draws the row again, so it shows the toggled state.
		return list.getAdapter().getView(position, null, list);
	}

	static AlertDialog dialog() {
		// idles first so a dialog shown by a posted task is the latest.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title() {
		return shadowOf(dialog()).getTitle().toString();
	}

	static void press(int button) {
		tap(dialog().getButton(button));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/* the intent behind the chooser that the activity started last */
	static Intent chosen(Activity activity) {
		// the send intent is wrapped in a chooser; EXTRA_INTENT holds it.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
