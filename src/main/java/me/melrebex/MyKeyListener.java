package me.melrebex;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 可以重写这个方法实现自定义的按键复杂的按键响应
 */
public interface MyKeyListener {
	/**
	 * 接管按键
	 * 
	 * @param keyCode
	 * @param event
	 * 
	 * @return false 不做处理，由父类继续处理按键 true 由子类处理按键
	 */
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);
	/**
	 * Same contract as onKeyDown. True consumes the touch, and false lets MyGameView queue it for
	 * the render.
	 */
	public abstract boolean onTouchEvent(MotionEvent e);
}
