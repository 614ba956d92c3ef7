/*
 * Exercises the shop in the menu. Each cell's buy dialog opens and is closed by No or by Back. Yes
 * goes through GameInterface.doBilling, whose payResult decides paid or unpaid. SMS_end applies a
 * purchase code directly to the item counts, and each count is stored in userItem under item1 to
 * item5.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cmgame.billing.api.GameInterface;

import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shop, and what each purchase gives. */
public class ShopTest extends GameTest {
	private void openShop() throws Exception {
		tap(400, 400);
		tap(800, 150);
		assertTrue(St_Menu.isShop);
	}

	/**
	 * buy_item_array holds each cell's top-left corner; the tap lands 45 right and 70 down inside
	 * it.
	 */
	private void buy(int cell) throws Exception {
		int[] c = ((St_Menu) screen()).buy_item_array[cell];
		tap(c[0] + 45, c[1] + 70);
	}

	@Test
	public void everyCellOpensItsBuyDialogAndNoClosesIt() throws Exception {
		openShop();
		// There are 14 cells, and buy_index is one more than the cell index. The tap at 577,315 is
		// No.
		for (int i = 0; i < 14; i++) {
			buy(i);
			assertTrue(State.is_buy);
			assertEquals(i + 1, State.buy_index);
			tap(577, 315);
			assertFalse(State.is_buy);
		}
		// The shop's close icon.
		tap(802, 67);
		assertFalse(St_Menu.isShop);
	}

	@Test
	public void backClosesTheBuyDialogThenTheShopBeforeItExits() throws Exception {
		// Back first closes the buy dialog, then the shop, and only after that would it reach the
		// exit.
		openShop();
		buy(3);
		back();
		assertFalse(State.is_buy);
		assertTrue(St_Menu.isShop);
		back();
		assertFalse(St_Menu.isShop);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void yesIsUnpaidUntilBillingPaysThenTheItemIsAddedAndStored() throws Exception {
		openShop();
		buy(2);
		// Yes at 277,315 bills at once. With the default code 2 the toast reports failure and no
		// life is added. Code 1 adds one life and stores it as item1.
		tap(277, 315);
		assertEquals("购买道具：[003] 失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, State.item_生命);
		GameInterface.payResult = 1;
		buy(2);
		tap(277, 315);
		assertEquals("购买道具：[003] 成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, State.item_生命);
		assertEquals(1, activity.getSharedPreferences("userItem", 0).getInt("item1", 0));
	}

	@Test
	public void registrationIsRefusedOnceRegistered() throws Exception {
		// Registering through code 1 does not write the trial flag. The registration cell then
		// refuses with a toast and no dialog.
		State.SMS_end(1);
		assertTrue(State.is_注册);
		assertFalse(activity.ReadSharedPreferences());
		openShop();
		buy(0);
		assertFalse(State.is_buy);
		assertEquals("注册只可以购买一次！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPurchaseAddsItsItemsAndStoresThem() throws Exception {
		// life, spring, pad, duster, gun
		int[][] adds = {{}, {}, {0, 1, 0, 0, 0}, {1, 0, 0, 0, 0}, {0, 4, 0, 0, 0}, {0, 0, 3, 0, 0},
				{0, 0, 0, 3, 0}, {0, 0, 0, 8, 0}, {0, 0, 0, 0, 3}, {0, 0, 0, 0, 5}, {0, 4, 4, 4, 0},
				{0, 5, 5, 5, 0}, {0, 6, 6, 6, 0}, {0, 7, 7, 7, 0}, {0, 8, 8, 8, 0}};
		SharedPreferences items = activity.getSharedPreferences("userItem", 0);
		for (int i = 2; i <= 14; i++) {
			int[] before = {State.item_生命, State.item_弹簧, State.item_拯救, State.item_木棍, State.item_AK47};
			State.SMS_end(i);
			int[] after = {State.item_生命, State.item_弹簧, State.item_拯救, State.item_木棍, State.item_AK47};
			for (int k = 0; k < 5; k++) {
				assertEquals("purchase " + i, before[k] + adds[i][k], after[k]);
				assertEquals(after[k], items.getInt("item" + (k + 1), -1));
			}
		}
		// Code 15 adds nothing and clears is_buy. The one life comes from code 3 earlier in the
		// loop.
		State.is_buy = true;
		State.SMS_end(15);
		assertFalse(State.is_buy);
		assertEquals(1, State.item_生命);
	}
}
