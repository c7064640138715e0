/*
 * Runs a fresh first start and checks the whole result. An empty search gives 56 camera rows, a
 * known row has width 28.7 and height 19.1, and database version 1 is stored. The main screen
 * shows the default scene. Its circle of confusion 0.022983087 equals √(28.7² + 19.1²) / 1500.
 */
package in.alvonix.hyperfocal;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

	@Test
	public void firstStartLoadsCamerasAndShowsTheDefaultScene() throws Exception {
		MainActivity main = Launch.firstStart();
		Cursor cameras = main.cameraDb.searchCameras("");
		assertEquals(56, cameras.getCount());
		cameras.close();
		Cursor canon = main.cameraDb.findCameraByName("Canon EOS 1D");
		canon.moveToFirst();
		assertEquals("28.7", canon.getString(canon.getColumnIndex("WD")));
		assertEquals("19.1", canon.getString(canon.getColumnIndex("HT")));
		canon.close();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("KEY_CAM_DB_VERSION", 0));
		assertEquals("Canon EOS 1D", Launch.text(main, R.id.tvCamera));
		assertEquals("35 mm", Launch.text(main, R.id.tvLens));
		assertEquals("f/8", Launch.text(main, R.id.tvFstop));
		assertEquals("10.5 meters", Launch.text(main, R.id.tvFdist));
		// H = 35 + 35² / (8 · 0.022983087) mm; near = s (H - f) / (H + s - 2f); far: s beyond H
		assertEquals("Hyperfocal distance: 6.698 m", Launch.text(main, R.id.tv_hd));
		// With H ≈ 6697.5 mm and s = 10500 mm, near = 10500 · 6662.5 / 17127.5 ≈ 4084 mm.
		assertEquals("near limit 4.084 m", Launch.text(main, R.id.tvNear));
		// Focus 10.5 m lies beyond H = 6.698 m, so the far limit and depth of field are infinite.
		assertEquals("far limit \u221E", Launch.text(main, R.id.tvFar));
		assertEquals("DOF \u221E", Launch.text(main, R.id.tvDof));
	}
}
