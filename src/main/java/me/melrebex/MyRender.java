/*
 * Interface each game screen implements for MyGameView. MyActivity enters it before SetRender,
 * lifecycle and focus changes call repaint, callPause and callResume, and queued input arrives
 * through myOnKeyDown and both onTouch forms.
 */
package me.melrebex;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface MyRender {

	/** 打开渲染 */
	public abstract boolean enter();

	/** 绘图 */
	public abstract void draw();

	/** 退出信息 */
	public abstract void leave();

	/** 运作 */
	public abstract void process();

	public boolean isPaint();
	
	public void repaint();

	public void callPause();

	public void callResume();

	
	public void myOnKeyDown(int keyCode, KeyEvent event ) ;
	public void onTouch(int type, float x, float y, long downtime, long eventtime);
	/**
	 * Receives a copy of the event that MyGameView recycles right after this returns, so it must
	 * not be kept.
	 */
	public void onTouch(MotionEvent e);

}
