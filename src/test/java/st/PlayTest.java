/*
 * Plays levels through the GameTest helpers and checks how the game flows frame by frame. Tests
 * cover the opening banners, spawning, scoring on the spring, a lost life, the spring's drag
 * limits and touch handling. They also cover wave sequencing from the GameData tables, weasels
 * getting through, and items caught on the spring. Most of them jump ahead by writing St_Game
 * fields such as outIndex, waveNum or score directly, then tick until the game reacts.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import effect.Effect;
import effect.EffectType;

import org.junit.Test;

/** Playing a level, and the animations in it. */
public class PlayTest extends GameTest {
	@Test
	public void levelPlaysFromBannersToScoreAndLostLife() throws Exception {
		// The full path from the menu: start, scene 1, then level 1. Two ticks after each screen
		// change let the next screen take over.
		tap(400, 400);
		tap(427, 200); // start
		tick(2);
		tap(300, 240); // scene 1
		tick(2);
		tap(130, 150); // level 1
		tick(2);
		assertTrue(screen() instanceof St_Game);
		back(); // closes the first help
		St_Game g = (St_Game) screen();
		tick(5);
		// The check on the banner colour is loose: strong red, weak blue. The fading wave banner
		// drawn over it shifts the exact value.
		int banner = pixel(285, 195); // the orange ready banner, under the fading wave banner
		assertTrue(banner >> 16 > 0xC0 && (banner & 0xff) < 0x40);
		// No animal spawns while either the ready banner or the wave banner is still on.
		while (Effect.haveEffect(EffectType.EFFECT_准备开始) || Effect.haveEffect(EffectType.EFFECT_波数)) {
			assertTrue(g.animalV.isEmpty());
			tick(1);
		}
		// await is given the chick role and a bound of 400 to wait for the first chick.
		Animal chick = await(g, Role.CHICK_小鸡, 400);
		assertNotNull(chick);
		tick(4);
		// Five pixels above the chick's position is where its sprite is drawn, since sprites are
		// anchored at their feet.
		int[] at = {(int) chick.x, (int) chick.y - 5};
		assertEquals(0xFFEB3B, pixel(at[0], at[1])); // drawn at its feet, in the chick's colour
		// Steering the chick onto the spring scores 100, starts the score effect and moves uiIndex
		// forward.
		steer(g, spring(g), chick);
		assertEquals(100, g.score);
		assertTrue(Effect.haveEffect(EffectType.EFFECT_加分数));
		assertTrue(g.uiIndex > 0);
		// The next chick is left alone. Once it leaves animalV, one life is lost, 3 down to 2.
		Animal next = await(g, Role.CHICK_小鸡, 400);
		while (g.animalV.contains(next)) {
			tick(1);
		}
		assertEquals(2, g.life);
	}

	@Test
	public void springDragStaysInItsBounds() throws Exception {
		St_Game g = play(0, 0);
		HitMapRect spring = spring(g);
		// Dragging far right stops the spring at maxx minus its width. Dragging far left stops it
		// at minx, where its colour is then drawn.
		dragSpring(spring, 700);
		assertEquals(spring.maxx - spring.w1, spring.x1, 0.01);
		dragSpring(spring, 100);
		assertEquals(spring.minx, spring.x1, 0.01);
		assertEquals(0xD84315, pixel((int) spring.minx + 5, 315));
	}

	@Test
	public void aDragIsReadBeforeTheFrameworkRecyclesItsEvents() throws Exception {
		HitMapRect spring = spring(play(0, 0));
		// The drag starts at the spring's centre, 100 pixels below its top.
		float from = spring.x1 + spring.w1 / 2, y = spring.y1 + 100;
		long now = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int action : actions) {
			MotionEvent e = MotionEvent.obtain(now, now, action, from + 40, y, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0); // the next input
		tick(1);
		assertEquals(from + 40, spring.x1 + spring.w1 / 2, 0.01);
	}

	@Test
	public void wavesFollowTheTableAndTheLastCompletes() throws Exception {
		St_Game g = play(0, 1);
		// waveLen is one less than the row's length, so wave numbers run from 0 to waveLen. Each
		// entry in the row is a 1-based index into waveNumTypes.
		assertEquals(GameData.waveRankData[0][1].length - 1, g.waveLen);
		while (Effect.haveEffect(EffectType.EFFECT_准备开始) || Effect.haveEffect(EffectType.EFFECT_波数)) {
			tick(1);
		}
		// await is given the type from the first row of the first wave and that row's second value
		// plus one.
		int[][] wave = GameData.waveNumTypes[GameData.waveRankData[0][1][0] - 1];
		assertNotNull(await(g, wave[0][0], wave[0][1] + 1));
		// Setting outIndex to the wave's length marks every animal as out. Within 200 ticks the
		// game moves to wave 1 and shows its banner.
		g.outIndex = wave.length; // every animal of the first wave is out
		tick(200);
		assertEquals(1, g.waveNum);
		assertTrue(Effect.haveEffect(EffectType.EFFECT_波数)); // the banner of wave 2
		// Jumping to the last wave with all its animals out and no delay leaves only the banner
		// and 200 frames before completion.
		g.waveNum = g.waveLen;
		g.outIndex = GameData.waveNumTypes[GameData.waveRankData[0][1][g.waveLen] - 1].length;
		g.waveLaterTime = 0;
		tick(320); // the wave banner, then 200 frames
		assertTrue(g.isComplete);
	}

	@Test
	public void weaselThatGetsThroughCostsALifeAndPoints() throws Exception {
		// The weasel helper places a weasel at x 840, near the right edge of the 854-pixel screen.
		// Getting through costs one life and 100 points: 150 becomes 50.
		St_Game g = play(0, 4);
		g.score = 150;
		Animal weasel = weasel(g, 840);
		tick(6);
		assertFalse(g.animalV.contains(weasel));
		assertEquals(2, g.life);
		assertEquals(50, g.score);
	}

	@Test
	public void itemCaughtOnTheSpringBecomesAMapItem() throws Exception {
		St_Game g = play(0, 0);
		HitMapRect spring = spring(g);
		// The item is placed 20 pixels into the spring and 4 above its top, so it lands within 3
		// ticks. mapItemV is static and shared across the game.
		g.outItemV.add(new Item(Item.TYPE_弹簧, spring.x1 + 20, spring.y1 - 4));
		tick(3);
		assertTrue(g.outItemV.isEmpty());
		assertEquals(1, St_Game.mapItemV.size());
		assertEquals(MapItem.TYPE_弹簧, St_Game.mapItemV.get(0).type);
	}
}
