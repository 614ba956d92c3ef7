/*
 * Writes a save file and an item preference before the activity starts, then checks that the menu
 * loads them and that the render thread draws on its own while resumed and stops while paused. A
 * second test sets MyGameView's static thread to null to run surfaceDestroyed with no thread.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import android.app.Application;

import me.melrebex.MyGameView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The game starts on its title menu with its saved progress and items. */
public class LaunchTest extends GameTest {
	@Override
	protected void beforeLaunch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ByteArrayOutputStream save = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(save);
		// The save is 70 booleans, 70 ints, 7 booleans and a long, all zero but three: the first
		// int of 2 is read back as rankEgg[0][0], and the second of the seven booleans as
		// isCanSence[1].
		for (int i = 0; i < 70; i++) {
			out.writeBoolean(i == 0);
		}
		for (int i = 0; i < 70; i++) {
			out.writeInt(i == 0 ? 2 : 0);
		}
		for (int i = 0; i < 7; i++) {
			out.writeBoolean(i < 2);
		}
		out.writeLong(7);
		try (FileOutputStream f = app.openFileOutput("xjData.dat", 0)) {
			f.write(save.toByteArray());
		}
		// item1 at 4 comes back as item_生命.
		app.getSharedPreferences("userItem", 0).edit().putInt("item1", 4).commit();
	}

	@Test
	public void gameStartsOnTheTitleMenuWithItsSavedProgressAndItems() throws Exception {
		assertTrue(screen() instanceof St_Menu);
		assertTrue(State.isCanSence[1]);
		assertEquals(2, State.rankEgg[0][0]);
		assertEquals(4, State.item_生命);
		// the render thread itself draws the menu while it runs, and stops while paused
		CanvasSurfaceView.frame = null;
		thread.onResume();
		waitFor(() -> CanvasSurfaceView.frame != null);
		thread.onPause();
		assertEquals(0x3A7BD5, CanvasSurfaceView.frame.getPixel(5, 470) & 0xffffff);
		assertEquals(0x2E9E3E, CanvasSurfaceView.frame.getPixel(800, 14) & 0xffffff);
		CanvasSurfaceView.frame = null;
		// 100 ms is about three frame times of 33 ms, and a paused thread posts nothing in it.
		Thread.sleep(100);
		assertNull(CanvasSurfaceView.frame);
	}

	@Test
	public void aSurfaceGoneBeforeTheRenderThreadStartsIsNoCrash() throws Exception {
		Field running = staticField(MyGameView.class, "thread");
		running.set(null, null);
		try {
			((MyGameView) view).surfaceDestroyed(((MyGameView) view).getHolder());
		} finally {
			// Restored in finally so that stopGame still finds the thread.
			running.set(null, thread);
		}
	}
}
