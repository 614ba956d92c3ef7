/*
 * Shows the level grid for the scene in gameRank. Entering unlocks that scene's first level and
 * builds ten icon buttons, each pairing the icon with a 0.9-scale copy. Drawing lays levels out
 * five per row with numbers and egg marks. Touching an unlocked icon stores its index in rank and
 * then either shows a pay prompt or switches state.
 */
package st;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import me.melrebex.MyActivity;
import me.melrebex.MyKeyListener;
import me.melrebex.cmgc.mvpkd.R;

import tools.ImageButton;
import tools.Spacer;

/**
 * 选关卡 游戏控制类
 * 
 */
public class St_RankChioce extends State implements MyKeyListener {

	// 界面ui
	ImageButton[] rankicon;

	Spacer spacerXzk = Spacer.getSpacer();

	/**
	 * 初始化
	 */
	private void init() {

		rankicon = new ImageButton[10];
		isCanRank[gameRank][0] = true;// 解锁
		for (int i = 0; i < rankicon.length; i++) {
			rankicon[i] = new ImageButton(new Bitmap[] { getImage(R.drawable.rankicon1),
					createBitMap(R.drawable.rankicon1, 0.9f, 0.9f) });
		}

		music_play(R.raw.menu3, true);
		isLoading = false;
	}

	/**
	 * 初始化
	 */
	@Override
	public boolean enter() {
		init();

		return super.enter();

	}

	/**
	 * 绘图模块
	 */
	@Override
	public void draw() {
		if (isLoading) {
			drawLoading();
			isLoading = false;
		} else {
			drawRankChioce();
		}

	}

	/**
	 * 绘制选关界面
	 */
	private void drawRankChioce() {

		fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xAA000000, 20);
		drawImage(St_Game.bgImg[gameRank], 0, 0, TOP | LEFT, 0);
		

		for (int i = 0; i < isCanRank[gameRank].length; i++) {
			// Five per row: index 7 sits in column 2, row 1, at x = 130 + 2 * 148.5 = 427 and y =
			// 150 + 180 = 330 before scaling.
			float x = scaleSzieX(130) + (i % 5) * scaleSzieX(148.5f);
			float y = scaleSzieY(150) + (i / 5) * scaleSzieY(180);

			if (isCanRank[gameRank][i]) {
				rankicon[i].setButton(x, y);
				rankicon[i].draw();
			} else {
				drawImage(R.drawable.rankicon2, x, y, VCENTER | HCENTER, 0);
			}
			// Labels above 9 have two digits, so they are shifted 20 units left.
			drawImgNum(R.drawable.ranknum1, i + 1, i > 8 ? x - scaleSzieX(20) : x, y, (byte) (VCENTER | HCENTER));
			// 画蛋
			if (rankEgg[gameRank][i] > 0) {
				// Three empty eggs are drawn first, then the earned count is drawn over them from
				// the left, 41 units apart; a level with no eggs gets no row.
				int j = 0;
				for (; j < 3; j++) {
					drawImage(R.drawable.x_0, x - scaleSzieX(40) + j * scaleSzieX(41), y + scaleSzieY(60), VCENTER | HCENTER, 0);
				}
				for (j = 0; j < rankEgg[gameRank][i]; j++) {
					drawImage(R.drawable.x_1, x - scaleSzieX(40) + j * scaleSzieX(41), y + scaleSzieY(60), VCENTER | HCENTER, 0);
				}

			}
		}
		

	}

	/**
	 * 按键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {
		// 返回
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back returns to scene selection; onKeyDown itself never consumes the key.
					set_state_game(ST_SENCE, true);
				}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}

	@Override
	public void onTouch(int type, float x, float y, long downTime, long eventTime) {
		if (isLoading) {
			return;
		}
		for (int i = 0; i < rankicon.length; i++) {
			// Locked levels are skipped before isFinish is called.
			if (isCanRank[gameRank][i] && rankicon[i].isFinish(type, x, y)==2) {
				sound_play(R.raw.button);
				rank = i;
				System.out.println("-----------------"+i);
                // When ReadSharedPreferences returns true the pay prompt is shown and the state is
                // kept; otherwise state 0 is entered with rank already set.
                boolean flag = MyActivity.context.ReadSharedPreferences();
                if(flag){
                	//现在为收费版 请购买
                	MyActivity.context.alertShiWanPay();
                }else{
				set_state_game(0, true);
                }
			}
		}
	}
}
