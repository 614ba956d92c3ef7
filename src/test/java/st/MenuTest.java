/*
 * Drives the title menu by taps and checks the pixels of the frames drawn. The first tap shows the
 * start, help and about buttons at x 327, y 175, 275 and 375. Swipes page through help, and Back
 * closes help but exits from about.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The title menu: its buttons, help, about and the Back key. */
public class MenuTest extends GameTest {
	@Test
	public void promptBlinksThenFirstTapShowsButtonsAndStartOpensSceneSelect() throws Exception {
		// Each pixel call runs a frame, and the prompt's alpha changes from one frame to the next.
		assertNotEquals(pixel(280, 365), pixel(280, 365)); // the start prompt fades in
		assertEquals(0x3A7BD5, pixel(327, 175));
		tap(400, 400);
		assertEquals(0x1E7B34, pixel(327, 175)); // start
		assertEquals(0x1F4E9C, pixel(327, 275)); // help
		assertEquals(0x7B2E8E, pixel(327, 375)); // about
		tap(427, 200);
		tick(2);
		assertTrue(screen() instanceof St_Sence);
	}

	@Test
	public void helpPagesSlideWithASwipeAndBackClosesThem() throws Exception {
		tap(400, 400);
		tap(427, 300);
		assertEquals(0xFFF3B0, pixel(100, 60));
		// Actions 0, 2 and 1 are down, move and up. A drag of 300 to the left is more than a tenth
		// of 854, so help moves to the next page, and 20 frames let it settle.
		touch(0, 600, 240);
		touch(2, 400, 240);
		touch(1, 300, 240);
		tick(20);
		assertEquals(0xB0F3FF, pixel(100, 60));
		// A 300 drag to the right returns to the first page.
		touch(0, 300, 240);
		touch(2, 500, 240);
		touch(1, 600, 240);
		tick(20);
		assertEquals(0xFFF3B0, pixel(100, 60));
		back();
		assertFalse(State.isShowHelp);
		assertFalse(activity.isFinishing());
		assertEquals(0x1E7B34, pixel(327, 175));
	}

	@Test
	public void aboutOpensItsDialogAndBackExits() throws Exception {
		tap(400, 400);
		tap(427, 400);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("关于我们", shadowOf(about).getTitle());
		// Back with the about dialog open finishes the activity.
		back();
		assertTrue(activity.isFinishing());
	}
}
