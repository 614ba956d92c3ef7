package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The boss level of each scene. */
public class BossTest extends GameTest {
	@Test
	public void battleChickensLowerTheBossBarOfBothScenesUntilItIsBeaten() throws Exception {
		for (int scene = 0; scene < 2; scene++) {
			St_Game g = play(scene, 9);
			tick(2);
			assertEquals(0x5D2E0C, pixel(50, 180)); // the boss
			assertEquals(0xE53935, pixel(845, 30)); // its full hp bar
			// The ready banner takes about 130 frames, then a battle chicken comes every 80.
			Animal chicken = await(g, Role.CHICK_战斗鸡, 300);
			assertNotNull(chicken);
			steer(g, spring(g), chicken);
			assertEquals(95, g.boss_黄鼠狼.hp);
			assertNotEquals(0xE53935, pixel(845, 30));
			assertEquals(0x5D2E0C, pixel(50, 180));
			g.boss_黄鼠狼.hp = 0;
			g.life = 3;
			steer(g, spring(g), await(g, Role.CHICK_战斗鸡, 200));
			assertTrue(g.isComplete);
			tick(60);
			tap(400, 300);
			tick(2);
			assertTrue(screen() instanceof St_Sence);
		}
	}
}
