/*
 * Checks that player progress survives a write to and a read from the save file, and that item
 * counts survive a round trip through the userItem preferences. In-memory values are cleared
 * between saving and loading, so each assertion can only pass if the value came back from storage.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The save file and the stored items. */
public class SaveTest extends GameTest {
	@Test
	public void progressRoundTripsThroughTheSaveFile() throws Exception {
		// A fresh install has no save file, so loading reports false.
		assertFalse(State.load_PlayerData());
		State.isDemo = false;
		State.resRankData();
		State.isCanRank[1][3] = true;
		State.rankEgg[0][2] = 3;
		State.isCanSence[1] = true;
		State.gameTimes = 12345;
		State.save_PlayerData();
		// The file has a fixed size of 365 bytes; adding or removing saved fields changes it.
		assertEquals(365, new File(activity.getFilesDir(), State.SAVEDATANAME).length());
		State.resRankData();
		State.rankEgg[0][2] = 0;
		State.isCanSence[1] = false;
		State.gameTimes = 0;
		assertTrue(State.load_PlayerData());
		assertTrue(State.isCanRank[1][3]);
		assertFalse(State.isCanRank[1][4]);
		assertEquals(3, State.rankEgg[0][2]);
		assertTrue(State.isCanSence[1]);
		assertEquals(12345, State.gameTimes);
		// Loading in demo mode opens every level whatever the file holds.
		State.isDemo = true;
		State.load_PlayerData();
		assertTrue(State.isCanRank[1][4]); // the demo build opens every level
	}

	@Test
	public void itemsAreStoredAndReadBack() throws Exception {
		// set_道具 stores item_木棍 under the key item4. get_道具 is an instance method, reached through
		// the current screen.
		State.item_木棍 = 4;
		State.set_道具();
		assertEquals(4, activity.getSharedPreferences("userItem", 0).getInt("item4", 0));
		State.item_木棍 = 0;
		((State) screen()).get_道具();
		assertEquals(4, State.item_木棍);
	}
}
