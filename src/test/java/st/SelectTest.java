/*
 * Covers the scene and level select screens and the trial check. Colours are read at fixed icon
 * positions to tell locked from open, and taps go to the same positions. Back steps from level
 * select to scene select and then to the menu. Once the trial flag is written, opening a level
 * brings up a purchase dialog instead of the game. Declining it leaves the player on level select.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Scene and level select, their Back keys and the trial check. */
public class SelectTest extends GameTest {
	/**
	 * The menu needs a first tap before the start button at 427,200 works. Two ticks let scene
	 * select appear.
	 */
	private void openSceneSelect() throws Exception {
		tap(400, 400);
		tap(427, 200);
		tick(2);
	}

	@Test
	public void secondSceneIsLockedUntilUnlockedAndBackReturnsToTheMenu() throws Exception {
		openSceneSelect();
		// Scene 2 shows grey while locked, and tapping it stays on scene select. Setting the flag
		// changes the colour with no tick in between, so the icon reads the flag each time it is
		// drawn.
		assertEquals(0x555555, pixel(470, 130));
		tap(554, 240);
		assertTrue(screen() instanceof St_Sence);
		State.isCanSence[1] = true;
		assertEquals(0xFF9800, pixel(470, 130));
		tap(554, 240);
		tick(2);
		assertTrue(screen() instanceof St_RankChioce);
		assertEquals(1, State.gameRank);
		back();
		assertTrue(screen() instanceof St_Sence);
		back();
		assertTrue(screen() instanceof St_Menu);
	}

	@Test
	public void levelSelectShowsLocksNumbersAndStarsAndStartsAnOpenLevel() throws Exception {
		// Levels 1 and 6 of scene 1 are open, and level 1 has two stars.
		State.isDemo = false;
		State.resRankData();
		State.isCanRank[0][5] = true;
		State.rankEgg[0][0] = 2;
		openSceneSelect();
		tap(300, 240);
		tick(2);
		Bitmap f = frame();
		// Level 1's icon is at x 130 and level 2's at 278. Level 6 sits on the next row, 180
		// pixels lower, and the stars under level 1 are at x 90, 131 and 172.
		assertEquals(0x43A047, f.getPixel(130, 110) & 0xffffff); // open
		assertEquals(0x616161, f.getPixel(278, 110) & 0xffffff); // locked
		assertEquals(0xFFD700, f.getPixel(90, 210) & 0xffffff); // two stars of three
		assertEquals(0xFFD700, f.getPixel(131, 210) & 0xffffff);
		assertEquals(0x505050, f.getPixel(172, 210) & 0xffffff);
		// the numbers 1 and 6 stand at the same place on their icons and differ
		int[] one = new int[24 * 32], six = new int[24 * 32];
		f.getPixels(one, 0, 24, 118, 134, 24, 32);
		f.getPixels(six, 0, 24, 118, 314, 24, 32);
		assertFalse(java.util.Arrays.equals(one, six));
		assertTrue(java.util.Arrays.stream(one).anyMatch(p -> (p & 0xffffff) == 0xffffff));
		// Tapping locked level 2 stays on level select. Open level 1 starts level index 0.
		tap(278, 150);
		assertTrue(screen() instanceof St_RankChioce);
		tap(130, 150);
		tick(2);
		assertTrue(screen() instanceof St_Game);
		assertEquals(0, State.rank);
	}

	@Test
	public void afterTheTrialALevelOffersRegistration() throws Exception {
		// The trial flag is absent on a fresh install until WriteSharedPreferences stores it.
		assertFalse(activity.ReadSharedPreferences());
		activity.WriteSharedPreferences();
		assertTrue(activity.ReadSharedPreferences());
		openSceneSelect();
		tap(300, 240);
		tick(2);
		tap(130, 150);
		tick(2);
		assertTrue(screen() instanceof St_RankChioce);
		AlertDialog trial = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(trial);
		assertEquals("试玩已结束， 点击确定将花费0.1元购买首次注册", shadowOf(trial).getMessage());
		// The negative button starts billing. GameInterface answers unpaid by default, so a
		// failure toast shows and registration stays off.
		trial.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		tick(1);
		assertEquals("购买道具：[001] 失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(State.is_注册);
		assertNotEquals(State.ST_GAME, State.gamestate);
	}
}
