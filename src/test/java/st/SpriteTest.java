/*
 * Draws sprites, map layers and buttons straight onto a test bitmap set as Tools.canvas, then
 * checks pixels and returned values. Animals queue their drawing, and Tools.sort followed by
 * Tools.drawAll paints the queue in order. Animation attack boxes are read from a byte table, four
 * bytes per frame. VirtualKeyboard turns a drag into a direction once the drag is long enough.
 */
package st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.melrebex.cmgc.mvpkd.R;

import org.junit.Test;

import tools.Animation;
import tools.ImageButton;
import tools.Map;
import tools.Tools;
import tools.VirtualKeyboard;

/** The animations, the map, the virtual stick and the buttons. */
public class SpriteTest extends GameTest {
	/**
	 * Each call makes a fresh 854 by 480 bitmap and points Tools.canvas at it, so drawing goes
	 * into it.
	 */
	private Bitmap canvas() {
		Bitmap b = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
		Tools.canvas = new Canvas(b);
		return b;
	}

	@Test
	public void chickensAndWeaselsAreDrawnInTheirColoursAtTheirFeet() throws Exception {
		Bitmap b = canvas();
		int[] types = {Role.CHICK_公鸡, Role.CHICK_母鸡, Role.CHICK_小鸡, Role.CHICK_战斗鸡, Role.A_黄鼠狼};
		int[] colours = {0xFFFFFF, 0xFF9800, 0xFFEB3B, 0xD32F2F, 0x8D5524};
		for (int i = 0; i < types.length; i++) {
			// Five animals stand 150 pixels apart with their feet at y 300. Five pixels above
			// shows each one's colour, and two below stays transparent.
			Animal a = new Animal(types[i], 0);
			a.x = 100 + i * 150;
			a.y = 300;
			a.draw();
		}
		Tools.sort();
		Tools.drawAll();
		for (int i = 0; i < types.length; i++) {
			assertEquals(colours[i], b.getPixel(100 + i * 150, 295) & 0xffffff);
			assertEquals(0, b.getPixel(100 + i * 150, 302));
		}
	}

	@Test
	public void anAttackBoxIsReportedWhateverItsLeftEdge() throws Exception {
		Animation a = new Animation("allrole.dat", R.drawable.allrole);
		byte[] boxes = (byte[]) field(a, "m_atkBox");
		// The frame's box starts at four times its frame id: left, top, right, bottom.
		int at = a.getFrameID(0, 0) * 4;
		boxes[at] = 5; // left, top, right, bottom
		boxes[at + 2] = 10;
		boxes[at + 3] = 8;
		// The result is left, top, width, height: left 5 and right 10 give width 5, and top 0 with
		// bottom 8 gives height 8.
		assertArrayEquals(new int[] {5, 0, 5, 8}, a.getAttBox());
	}

	@Test
	public void aButtonTakesMoreImagesThanItsTwoStates() {
		// Three images are given for two states. A press action at the button's position returns
		// 2.
		ImageButton b = new ImageButton(new int[] {R.drawable.yes, R.drawable.yes1, R.drawable.no});
		b.setButton(100, 100);
		assertEquals(2, b.isFinish(1, 100, 100));
	}

	@Test
	public void mapTilesItsLayersAndScrollsThem() throws Exception {
		// The layer repeats across the screen, with white at both x 60 and x 780. Scrolling by 120
		// fills the point at 120,55 that was empty.
		Map map = new Map(new int[][] {{R.drawable.yun_0, 100, 2}});
		Bitmap b = canvas();
		map.paint(0, 0);
		assertEquals(0xFFFFFF, b.getPixel(60, 75) & 0xffffff);
		assertEquals(0xFFFFFF, b.getPixel(780, 75) & 0xffffff);
		assertEquals(0, b.getPixel(120, 55));
		b = canvas();
		map.paint(120, 0);
		assertEquals(0xFFFFFF, b.getPixel(120, 55) & 0xffffff);
	}

	@Test
	public void virtualStickGivesTheDragDirection() {
		VirtualKeyboard key = new VirtualKeyboard();
		// Actions 0, 2 and 1 are down, move and up. A drag of 20 by 10 is too short to run.
		key.onTouch(0, 100, 100);
		key.onTouch(2, 120, 110);
		assertEquals(false, key.isRun());
		key.onTouch(2, 200, 150);
		assertEquals(true, key.isRun());
		// A drag of 100 by 50 gives mx 1 and my 0.5: the larger axis is scaled to 1 and the other
		// keeps its ratio, 50 over 100.
		assertEquals(1, key.mx, 0);
		assertEquals(0.5, key.my, 0.001);
		key.onTouch(1, 200, 150);
		assertEquals(false, key.isRun());
	}
}
