/*
 * Checks which music each screen plays, the button sound effect, and the sound toggle on the menu
 * and the pause panel. The static helpers reach the music player and sound pool held in Tools
 * through reflection; PanelTest uses them too.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import me.melrebex.MusicPlayer;
import me.melrebex.cmgc.mvpkd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import tools.Tools;

/** Each screen's music, the sound effects, and the sound toggle. */
public class SoundTest extends GameTest {
	/**
	 * musicPlayer is a private static in Tools, read through reflection, and the helpers below
	 * read its player and id fields.
	 */
	static Object player() throws Exception {
		return staticField(Tools.class, "musicPlayer").get(null);
	}

	static MediaPlayer music() throws Exception {
		return (MediaPlayer) field(player(), "player");
	}

	static int track() throws Exception {
		return (Integer) field(player(), "id");
	}

	static ShadowSoundPool sounds() throws Exception {
		return shadowOf((SoundPool) staticField(Tools.class, "soundPool").get(null));
	}

	@Test
	public void eachScreenPlaysItsTrack() throws Exception {
		// The menu plays menu3. A level of scene 0 plays menu or bg2, and the boss level of scene
		// 1 plays boss.
		assertEquals(R.raw.menu3, track());
		awaitMusic();
		play(0, 0);
		assertTrue(track() == R.raw.menu || track() == R.raw.bg2);
		play(1, 9);
		assertEquals(R.raw.boss, track());
	}

	@Test
	public void aStoppedTrackLoadsAgainWhenItsScreenPlaysIt() throws Exception {
		// Under the emulated behaviour, start() after stop() fails until the player is prepared
		// again. So the awaitMusic call at the end only passes if scene select reloads the track.
		awaitMusic();
		// as on a device, the player refuses start() until it is prepared again
		shadowOf(music()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		((MusicPlayer) player()).stop();
		tap(400, 400);
		tap(427, 200); // scene select plays the same track
		tick(2);
		awaitMusic();
	}

	@Test
	public void soundIconSwitchesEffectsAndMusicOffAndOn() throws Exception {
		awaitMusic();
		// The icon at 800,40 toggles sound. Its marker at 800,14 turns grey when off, and then
		// even the help button's click sound is not played.
		tap(800, 40);
		assertEquals(0x8A8A8A, pixel(800, 14));
		assertFalse(Tools.sound_open);
		assertFalse(music().isPlaying());
		tap(427, 300); // help, with its button sound
		assertFalse(sounds().wasResourcePlayed(R.raw.button));
		back();
		tap(800, 40);
		assertEquals(0x2E9E3E, pixel(800, 14));
		assertTrue(music().isPlaying());
		tap(427, 300);
		assertTrue(sounds().wasResourcePlayed(R.raw.button));
	}

	@Test
	public void pausePanelSoundIconSwitchesSoundToo() throws Exception {
		play(0, 0);
		tap(810, 440);
		tick(8);
		tap(800, 40);
		assertEquals(0x8A8A8A, pixel(800, 14));
		assertFalse(Tools.sound_open);
		assertFalse(Tools.music_open);
	}
}
