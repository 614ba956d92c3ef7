/*
 * Shows two scene choices over the menu background. Touching an unlocked one stores its index in
 * gameRank and switches to level selection, and the back key returns to the menu. Each button uses
 * the same image for both states, so neither shows a pressed look.
 */
package st;

import android.view.KeyEvent;
import android.view.MotionEvent;

import me.melrebex.MyKeyListener;
import me.melrebex.cmgc.mvpkd.R;

import tools.ImageButton;

/**
*  选场景  游戏控制类
 * 
 */
public class St_Sence extends State implements MyKeyListener {

	public int select;
	
	//界面ui
	ImageButton[] senceButton;
	
	
	/**
	 * 初始化
	 */
	private void init() {
		select = 0;
		senceButton = new ImageButton[2];
		senceButton[0] = new ImageButton(new int[]{R.drawable.senceui1,R.drawable.senceui1});
		senceButton[1] = new ImageButton(new int[]{R.drawable.senceui2,R.drawable.senceui2});
		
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
		if(isLoading){
			drawLoading();
			isLoading = false;
		}else{
			drawSence();
		}
		
		
	}
	
	/**
	 * 绘制 状态
	 */
	private void drawSence() {
		
		drawImage(R.drawable.menubg, 0, 0, TOP|LEFT, 0);
		fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xFF000000, 155,20);
		
		//选项
		senceButton[0].setButton(scaleSzieX(300), SCREEN_HEIGHT_H);
		senceButton[0].draw();
		
		// The position is set even while locked, and the locked image is drawn at the same spot
		// instead.
		senceButton[1].setButton(scaleSzieX(554), SCREEN_HEIGHT_H);
		// 未解锁时画锁定图
		if(isCanSence[1]){
			senceButton[1].draw();
		}else{
			drawImage(R.drawable.senceui3, scaleSzieX(554), SCREEN_HEIGHT_H,VCENTER|HCENTER, 0);
		}

		
		
	}

	
	/**
	 * 按键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode , KeyEvent event){
		
		return false;
	}

	@Override
	public void myOnKeyDown(int keyCode , KeyEvent event){
		//返回
			if(keyCode == KeyEvent.KEYCODE_BACK){
				set_state_game(ST_MENU, true);
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}

	
	
	@Override
	public void onTouch(int type,float x, float y,long downTime,long eventTime) {
		if(isLoading){
			return;
		}
		for (int i = 0; i < senceButton.length; i++) {
			// isCanSence is tested first, so a locked scene's button never sees the touch. The
			// index stored in gameRank picks the background and unlock rows that level selection
			// uses.
			if(isCanSence[i]&&senceButton[i].isFinish(type, x, y)==2){
				sound_play(R.raw.button);
				gameRank = i;
				set_state_game(ST_RANKCHIOCE, true);
			}
		}
	}

	 
}
