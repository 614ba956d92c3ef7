/*
 * A bare state: entering defers to State.enter(), draw and process do nothing, keys are never
 * consumed, and touches are passed straight to the State handler.
 */
package st;

import android.view.KeyEvent;
import android.view.MotionEvent;

import me.melrebex.MyKeyListener;

public class St_OpenFlash extends State implements MyKeyListener {

	public final static byte OFST_状态1 = 0;
	public final static byte OFST_状态2 = 1;
	public final static byte OFST_状态3 = 2;
	public final static byte OFST_状态4 = 3;
	public final static byte OFST_状态5 = 4;
	
	
	// 状态
	byte ofst;
	/**
	 * 初始化
	 */
	@Override
	public boolean enter() {
		return super.enter(); 
	}

	
	/**
	 * 绘图模块
	 */
	@Override
	public void draw() {
	}
	

	@Override
	public void process(){
	}
	
	/**
	 * 按键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode , KeyEvent event){
		return false;
	}


	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}

	@Override
	public void onTouch(int type ,float x, float y,long downTime,long eventTime) {
		super.onTouch(type, x, y, downTime, eventTime);
	}
}
