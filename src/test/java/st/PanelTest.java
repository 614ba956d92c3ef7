/*
 * Drives the pause, complete and fail panels and the in-game Back key with the GameTest helpers:
 * taps at screen coordinates, frame ticks, pixel reads and reflective field access. Each test
 * starts a level with play(scene, level) or sets the game state directly. It then checks St_Game
 * fields, State statics, the current screen and the save file. A panel needs some ticks after it
 * opens before its buttons are drawn or accept taps, so every tap on a panel comes after a tick
 * call.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import java.io.File;

import me.melrebex.cmgc.mvpkd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

import tools.Tools;

/** The pause, complete and fail panels, and the game's Back key. */
public class PanelTest extends GameTest {
	/**
	 * isPause is read through the reflective field helper, so renaming that field breaks every
	 * test that uses this.
	 */
	private boolean paused(St_Game g) throws Exception {
		return (Boolean) field(g, "isPause");
	}

	@Test
	public void pausePanelSlidesInAndItsButtonsWork() throws Exception {
		St_Game g = play(0, 0);
		tap(810, 440);
		assertTrue(paused(g));
		// Right after the pause tap, pauseFrame holds its starting value of 50. The tick(8) below
		// lets the panel move in before its colours are checked.
		assertEquals(50, g.pauseFrame, 0);
		tick(8);
		assertEquals(0x1565C0, pixel(255, 205)); // back
		assertEquals(0x2E9E3E, pixel(800, 14)); // sound
		tap(794, 450); // continue
		assertFalse(paused(g));
		// A nonzero score is set so the 'again' button can be seen putting it back to 0 and the
		// lives back to 3.
		g.score = 50;
		tap(810, 440);
		tick(8);
		tap(554, 240); // again
		assertFalse(paused(g));
		assertEquals(0, g.score);
		assertEquals(3, g.life);
		tap(810, 440);
		tick(8);
		tap(427, 240); // help
		assertTrue(State.isShowHelp);
		// Back closes the help first and does not leave the game, so the next tap reaches the
		// pause panel again.
		back();
		tap(300, 240); // back to the level select, saving
		tick(2);
		assertTrue(screen() instanceof St_RankChioce);
		// Leaving through the panel's back button writes the save file into the app's files
		// directory.
		assertTrue(new File(activity.getFilesDir(), State.SAVEDATANAME).exists());
	}

	@Test
	public void leavingTheGameReleasesTheScreenLockAndComingBackTakesItAgain() {
		// The activity holds a wake lock from setup. The lifecycle controller's pause must release
		// it and resume must take one again.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		// The latest wake lock is fetched again, because resume may acquire a new lock object
		// rather than reuse the old one.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void losingFocusPausesTheGameAndItsMusic() throws Exception {
		St_Game g = play(0, 0);
		// Losing window focus both pauses the game and stops the music. Regaining focus restarts
		// the music; the pause flag is not checked afterwards.
		activity.onWindowFocusChanged(false);
		assertTrue(paused(g));
		assertFalse(SoundTest.music().isPlaying());
		activity.onWindowFocusChanged(true);
		assertTrue(SoundTest.music().isPlaying());
	}

	@Test
	public void completeShowsStarsAndScoresThenATapUnlocksAndSavesTheNextLevel() throws Exception {
		// Demo mode is turned off and the rank data reset, so level 2 starts locked and opening it
		// can only come from this completion.
		State.isDemo = false;
		State.resRankData();
		St_Game g = play(0, 0);
		g.life = 2;
		g.score = 300;
		g.toComplete();
		tick(10);
		// Two lives left give two stars of three. A score of 300 becomes both the level's high
		// score and the total score.
		assertEquals(2, State.rankEgg[0][0]);
		assertEquals(300, State.rankHscore[0][0]);
		assertEquals(300, State.zongScore);
		assertEquals(0xFFD700, pixel(408, 118)); // star 2 of 3
		assertEquals(0x505050, pixel(490, 118));
		// A tap ten ticks after completion is ignored and the panel stays. After 45 more ticks the
		// same tap leaves to level select.
		tap(400, 300); // too early
		assertTrue(g.isComplete);
		tick(45);
		tap(400, 300);
		tick(2);
		assertTrue(screen() instanceof St_RankChioce);
		assertTrue(State.isCanRank[0][1]);
		// Winning a level sets the same stored flag that the trial check in SelectTest reads.
		assertTrue(activity.ReadSharedPreferences());
		// The in-memory unlock is cleared and reloaded from the save file, which shows the unlock
		// was saved and not only set.
		State.isCanRank[0][1] = false;
		State.load_PlayerData();
		assertTrue(State.isCanRank[0][1]);
	}

	@Test
	public void beatingTheFirstBossOpensTheSecondScene() throws Exception {
		// Level 9 of scene 0 is the scene's boss. Finishing it opens scene 1, sets gameRank to 1
		// and returns to scene select instead of level select.
		St_Game g = play(0, 9);
		g.toComplete();
		// The 60 ticks cover the delay before the complete panel accepts a tap, seen above as more
		// than 10 plus 45 frames.
		tick(60);
		tap(400, 300);
		tick(2);
		assertTrue(State.isCanSence[1]);
		assertEquals(1, State.gameRank);
		assertTrue(screen() instanceof St_Sence);
	}

	@Test
	public void noLivesLeftShowsTheFailPanelWhoseButtonsWork() throws Exception {
		St_Game g = play(0, 0);
		// Zero lives brings up the fail panel within 10 ticks. The music player in Tools switches
		// to the fail track, read from its id field.
		g.life = 0;
		tick(10);
		assertTrue(g.isFail);
		assertEquals(R.raw.fail, field(staticField(Tools.class, "musicPlayer").get(null), "id"));
		// The fail panel's buttons sit at the same taps as the pause panel's: again, help and
		// back.
		assertEquals(0xC62828, pixel(509, 205)); // again
		tap(554, 240);
		assertFalse(g.isFail);
		assertEquals(3, g.life);
		g.life = 0;
		tick(10);
		tap(427, 240); // help
		assertTrue(State.isShowHelp);
		back();
		tap(300, 240); // back
		tick(2);
		assertTrue(screen() instanceof St_RankChioce);
	}

	@Test
	public void backKeyInAGameClosesHelpElseSavesAndExits() throws Exception {
		// Entering a game with the second argument true shows the help at once. The first Back
		// closes it; the second saves and finishes the activity.
		State.set_state_game(State.ST_GAME, true);
		tick(2);
		assertTrue(State.isShowHelp);
		back();
		assertFalse(State.isShowHelp);
		assertFalse(activity.isFinishing());
		back();
		assertTrue(new File(activity.getFilesDir(), State.SAVEDATANAME).exists());
		assertTrue(activity.isFinishing());
	}
}
