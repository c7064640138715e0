/*
 * firstStart plays the host's part by hand. It sets up MainActivity and takes the start-for-result
 * request from its shadow. It then builds DbUpdateActivity from that request's intent, polls it
 * until it finishes, and hands the result back. Other test classes call firstStart and text
 * statically, so this class's screen qualifiers and native graphics apply only to its own start
 * test.
 */
package in.alvonix.hyperfocal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

/**
 * The host's part of a first start: Android starts MainActivity (the launcher), runs the
 * DbUpdateActivity that it asks for and hands that result back. Run by
 * {@code mvn -q test -Dtest=Launch}: prints the main screen, writes target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Launch {

	static MainActivity firstStart() throws Exception {
		// a new process: no shared database connection is left from an earlier start in this JVM
		java.lang.reflect.Field openCount = DbHelper.class.getDeclaredField("openCount");
		openCount.setAccessible(true);
		openCount.setInt(null, 0);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// request is null if MainActivity asked for no result, and the next line would then throw.
		ShadowActivity.IntentForResult request = shadowOf(main.get()).getNextStartedActivityForResult();
		ActivityController<DbUpdateActivity> update = Robolectric.buildActivity(DbUpdateActivity.class, request.intent).setup();
		// At most 1000 rounds of 10 ms, about ten seconds. Each sleep gives other threads time,
		// and each idle runs what is queued on the main looper.
		for (int i = 0; i < 1000 && !update.get().isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Matches the request by its intent and delivers RESULT_OK with no data. The idle then
		// lets MainActivity handle it before returning.
		shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		return main.get();
	}

	static String text(Activity activity, int id) {
		// Newlines become spaces, so two-line labels such as the DOF line compare as one string.
		return ((TextView)activity.findViewById(id)).getText().toString().replace('\n', ' ');
	}

	@Test
	public void start() throws Exception {
		MainActivity main = firstStart();
		System.out.println("Camera:              " + text(main, R.id.tvCamera));
		System.out.println("Lens:                " + text(main, R.id.tvLens));
		System.out.println("F-number:            " + text(main, R.id.tvFstop));
		System.out.println("Focus distance:      " + text(main, R.id.tvFdist));
		System.out.println(text(main, R.id.tv_hd));
		System.out.println("Near limit:          " + text(main, R.id.tvNear));
		System.out.println("Far limit:           " + text(main, R.id.tvFar));
		System.out.println("DOF:                 " + text(main, R.id.tvDof));
		View window = main.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// try-with-resources closes the file even if compress fails; the target directory must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window: target/launch.png");
	}
}
