/*
 * Runs the main menu state: entering loads player and item data, the background, three image
 * buttons, looping menu music and the button sound. draw() paints the menu, then the about, help,
 * shop and buy layers in that order, so later layers cover earlier ones. onTouch sends each touch
 * to the first open layer among the buy dialog, about and help. With none open, it goes to the
 * sound toggle plus the start prompt, the shop or the menu buttons. The flags is_buy, isShop,
 * isShowHelp and isShowAbout pick the active layer, and back clears the first three in that order.
 */
package st;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;

import me.melrebex.MyActivity;
import me.melrebex.MyKeyListener;
import me.melrebex.cmgc.mvpkd.R;

import tools.ImageButton;
import tools.Spacer;

/**
* 菜单 游戏控制类
 *
 */
public class St_Menu extends State implements MyKeyListener {

	public final static byte MENUST_主菜单 = 0;
	public final static byte MENUST_帮助 = 1;
	public final static byte MENUST_关于 = 2;
	public final static byte MENUST_设置 = 3;
	public final static byte MENUST_退出 = 4;
	public final static byte MENUST_开始游戏 = 5;
	public final static byte MENUST_继续游戏 = 6;
	public final static byte MENUST_更多游戏 = 7;
	
	
	ImageButton buttonAbout;
	ImageButton buttonBegin;
	ImageButton buttonHelp;


	
	
	// 状态
	byte menuSt;
		
	
	
	/**
	 * 初始化
	 */
	@Override
	public boolean enter() {
		init();
		return super.enter();
		 
	}

	/**
	 * 初始化
	 */
	public void init() {
		
		// A failed load is only printed; item data, images and music are still set up.
		try {
			load_PlayerData();
		} catch (IOException e) {
			e.printStackTrace();
		}
		get_道具();
		// 背景图
		getImage(R.drawable.menubg);
		
		//按钮
		buttonAbout = new ImageButton(new int[]{R.drawable.menuui3_1,R.drawable.menuui3_2});
		buttonBegin = new ImageButton(new int[]{R.drawable.menuui1_1,R.drawable.menuui1_2});
		buttonHelp = new ImageButton(new int[]{R.drawable.menuui2_1,R.drawable.menuui2_2});
	
		
		 music_play(R.raw.menu3 ,true );

		 //按钮声音
		 sound_load(R.raw.button);
		 
		isLoading = false;
	}


	/**
	 * 绘图模块
	 */
	@Override
	public void draw() {
		// The loading screen lasts one frame; clearing the flag makes the next call draw the menu
		// layers.
		if (isLoading) {
			drawLoading();
			isLoading = false;
		} else {
			drawMenu();
			drawAbout();
			drawHelp();
			draw_shopmenu();
			if (is_buy) {
				draw_buy();
			}
		}
	}

	  
	Spacer spacer = Spacer.getSpacer();

	/**
	 * True until the first release on the plain menu; while true, the fading start prompt replaces
	 * the buttons.
	 */
	boolean isStart = true;
	
	/**
	 * 绘制菜单
	 */
	private void drawMenu() {
		
		// 背景
		drawImage(R.drawable.menubg, 0.0f, 0.0f, TOP | LEFT, 0);
		
		// 游戏标题
		drawImage(R.drawable.title, SCREEN_WIDTH_H, scaleSzieY(10), TOP | HCENTER, 0);
		
		// 声音开关
		drawSound(scaleSzieX(800),scaleSzieY(40));
		
		if(isStart){
			// Alpha is read from spacer.frame before isTurn(10, 0, 255) advances it, and is reset
			// to 255 so the rest of the frame stays opaque.
			p.setAlpha(spacer.frame);
			spacer.isTurn(10, 0, 255);
			drawImage(R.drawable.start, SCREEN_WIDTH_H, scaleSzieY(380), VCENTER|HCENTER, 0);
			p.setAlpha(255);
		}else{
			
		       // 开始游戏按钮
			  buttonBegin.setButton(SCREEN_WIDTH_H, scaleSzieY(200));
			  buttonBegin.draw();
			  
		//游戏帮助按钮
			  buttonHelp.setButton(SCREEN_WIDTH_H, scaleSzieY(300));
			  buttonHelp.draw();
			  
		//关于按钮
			  buttonAbout.setButton(SCREEN_WIDTH_H, scaleSzieY(400));
			  buttonAbout.draw();
			  
		//商店按钮
			  
			  shopButtonOpen.setButton(scaleSzieX(800),scaleSzieY(150));
			  shopButtonOpen.draw();
			  
			  
			 
		}
		
		   
	
}
	/**
	 * Static, so an open shop stays open across instances of this state until back or the exit
	 * button clears it.
	 */
	static boolean isShop = false;
	/**
	 * Hit boxes in unscaled layout units: two rows of seven 90x145 cells, 100 apart, with the item
	 * number last. The eighth entry spans x 120 to 210 and y 270 to 415 and selects item 8.
	 */
	int[][] buy_item_array = new int[][]{
			//x,y,w,h,buy_index
			{120,92,90,145,1},
			{220,92,90,145,2},
			{320,92,90,145,3},
			{420,92,90,145,4},
			{520,92,90,145,5},
			{620,92,90,145,6},
			{720,92,90,145,7},
			{120,270,90,145,8},
			{220,270,90,145,9},
			{320,270,90,145,10},
			{420,270,90,145,11},
			{520,270,90,145,12},
			{620,270,90,145,13},
			{720,270,90,145,14}
	};
	
	
	public void draw_shopmenu(){
		if(isShop){
			 //背景
			 drawImage(R.drawable.menubg, 0, 0, TOP|LEFT, 0);
			 drawImage(R.drawable.shop_di, scaleSzieX(89), 0, TOP|LEFT, 0);
			 shopexit.setButtonTL(scaleSzieX(780), scaleSzieY(45));
			 shopexit.draw();
			 
			 
			 
		}
	}
	
	/**
	 * 按键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode , KeyEvent event){
		
		//在帮助界面时 返回, 否则退出
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back closes the buy dialog, the shop or help first, and only exits from the plain
			// menu. The key is never reported as consumed.
			if(is_buy){
				is_buy = false;
			}else if(isShop){
				isShop = false;
			}else if(isShowHelp){
				isShowHelp = false;
			}else{
				exit();
			}
		}
		
		return false;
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
		//购买界面
		if(is_buy){
			touchBuy(type,x, y);
		}else
		//按下检测
		if (isShowAbout) {// 关于
			touchAbout(type,x, y);
		}else if (isShowHelp) {// 帮助
			touchHelp(type , x, y);
		}else{
			
		
				touchSound(type , x, y);
				
				
				// The first release only hides the blinking start prompt and shows the
				// buttons. touchSound runs before this, so the sound toggle still works on that
				// touch, but the shop and menu buttons are not checked until the next one.
				if(type==MotionEvent.ACTION_UP&&isStart){	
					isStart = false;
				}else if(isShop){
					touchShop(type, x, y);
				}else if (shopButtonOpen.isFinish(type, x, y)==2) {// 打开商店
						isShop = true;
				} else{
					if (buttonAbout.isFinish(type, x, y)==2) {// 关于
						sound_play(R.raw.button);
						// About is opened by posting what = 7 to the activity's handler, not by
						// setting a flag here.
						Message mes = new Message();
						mes.what=7;
						MyActivity.handler.sendMessage(mes);
						
					}
					if(buttonBegin.isFinish(type, x, y)==2){// 开始
						sound_play(R.raw.button);
						set_state_game(ST_SENCE, true);
					}
					if (buttonHelp.isFinish(type, x, y)==2) {// 帮助
						sound_play(R.raw.button);
						isShowHelp = true;
					}
				}
		}
	}

	@Override
	public void onTouch(MotionEvent e) {
		

	
	}
	public void touchShop(int type,float x, float y){
			
		if(isShop){
			
			
				// Exit is tested on every touch type, while items are only picked on ACTION_UP.
				if(shopexit.isFinish(type, x, y)==2){
					isShop = false;
				}else if(MotionEvent.ACTION_UP == type){
					 //购买
					for(int i=0;i<buy_item_array.length;i++){
						// The first hit cell wins; the first cell is refused with a message once
						// is_注册 is set.
						if(isHitRect(x, y, scaleSzieX(buy_item_array[i][0]), scaleSzieY(buy_item_array[i][1]), scaleSzieX(buy_item_array[i][2]), scaleSzieY(buy_item_array[i][3]))){
							if(is_注册 && i == 0){
								no_buy("注册只可以购买一次！");
								return;
							}
							is_buy = true;
							// With is_buy set, the next draw and touch go to the buy dialog, which
							// onTouch checks before any other layer.
							buy_index = buy_item_array[i][4];
							
							return;
						}
					}
				 }
			}
			
	}
	
	
	
}
