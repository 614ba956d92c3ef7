/*
 * Plays level 0 or 4 of scene 0 and taps the item buttons along the top at y 80: the life pack at
 * x 30 and the four placed items, types 0 to 3, at x 90, 150, 210 and 270. Each test checks the
 * counts in State, the items put in the static St_Game.mapItemV, the life a pack gives and the
 * counts stored in the userItem preferences.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Using bought items in a level. */
public class ItemTest extends GameTest {
	/**
	 * True when a placed item of that type is in the shared static list, which resetStatics
	 * empties before each test.
	 */
	private boolean hasMapItem(int type) {
		for (MapItem m : St_Game.mapItemV) {
			if (m.type == type) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void lifePackIsRefusedAtFullLifeOrWithNoneElseAddsTwoUpToThree() throws Exception {
		St_Game g = play(0, 0);
		State.item_生命 = 1;
		tap(30, 80);
		assertEquals("不需要补充生命值", ShadowToast.getTextOfLatestToast());
		g.life = 2;
		tap(30, 80);
		// The count of 1 survived the refusal at full life: this tap at life 2 takes it to 0 and
		// life to 3.
		assertEquals(3, g.life);
		assertEquals(0, State.item_生命);
		assertEquals(0, activity.getSharedPreferences("userItem", 0).getInt("item1", -1));
		g.life = 1;
		tap(30, 80);
		assertEquals("没有生命包，请到商城购买！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, g.life);
	}

	@Test
	public void eachItemButtonPlacesItsItemAndStoresTheCount() throws Exception {
		play(0, 0);
		State.item_弹簧 = State.item_拯救 = State.item_木棍 = State.item_AK47 = 2;
		int[] x = {90, 150, 210, 270};
		for (int type = 0; type < 4; type++) {
			assertFalse(hasMapItem(type));
			tap(x[type], 80);
			assertTrue(hasMapItem(type));
		}
		assertEquals(4, St_Game.mapItemV.size());
		// Each of the four counts of 2 drops to 1 after one use, so the sum is 4, and 4 - 3 is 1.
		assertEquals(1, State.item_弹簧 + State.item_拯救 + State.item_木棍 + State.item_AK47 - 3);
		assertEquals(1, activity.getSharedPreferences("userItem", 0).getInt("item5", -1));
		State.item_AK47 = 0;
		// With no guns left, the tap does not take the count below zero.
		tap(270, 80);
		assertEquals(0, State.item_AK47);
	}

	@Test
	public void restartTakesAwayTheSpringAndTheDusterPlaced() throws Exception {
		play(0, 0);
		State.item_弹簧 = State.item_木棍 = 1;
		tap(90, 80);
		tap(210, 80);
		// Eight frames let the pause screen come up before its restart button at 554, 240 is
		// tapped.
		tap(810, 440); // pause
		tick(8);
		tap(554, 240); // again
		assertTrue(St_Game.mapItemV.isEmpty());
	}

	@Test
	public void gunShootsAWeaselAndTheDusterStunsOne() throws Exception {
		St_Game g = play(0, 4);
		State.item_AK47 = State.item_木棍 = 1;
		tap(270, 80);
		// A weasel put at x 760 once the gun is placed is gone within two frames, and no life is
		// lost.
		Animal shot = weasel(g, 760);
		tick(2);
		assertFalse(g.animalV.contains(shot));
		assertEquals(3, g.life);

		tap(210, 80);
		Animal stunned = weasel(g, 240);
		// The weasel is put into an upward jump from y 250, and the loop runs at most 12 frames
		// until it is stunned.
		stunned.y = 250;
		stunned.jumpPointx = 200;
		stunned.jumpSpeed = -18;
		stunned.setRoleState(Role.ST_跳跃上);
		for (int i = 0; i < 12 && stunned.state != Role.ST_昏晕; i++) {
			tick(1);
		}
		assertEquals(Role.ST_昏晕, stunned.state);
	}
}
