/*
 * Surface view whose drawing runs on a separate ShitThread. SetRender stores the current MyRender
 * in a static field and starts the thread with the surface holder; surface creation and
 * destruction, plus game pause, resume and exit, are passed on to that thread. Key and touch input
 * goes first to the render if it implements MyKeyListener and accepts the event. Otherwise the
 * input is queued through AddRunable, so the render handles it from the thread.
 */
package me.melrebex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tools.Tools;

public class MyGameView extends SurfaceView implements SurfaceHolder.Callback {
	public static MyRender render;

	private static ShitThread thread;

	boolean enabled = true; 

	/**
	 * Needs SetRender to have created thread first; swaps the render for both the view and the
	 * running thread.
	 */
	public static final void setRenderBase(MyRender renderBase) {
		render = renderBase;
		thread.setRendBase(render);
	}

	public MyGameView(Context context) {

		super(context);
		Init();
		Tools.music_init(context);
		Tools.sound_init(context);
	}

	public MyGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	private void Init() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU); 
	}

	public void SetRender(MyRender render) {
		if (thread != null) {
			thread = null;
			System.gc();
		}
		MyGameView.render = render;
		// The render is stored statically before the thread starts, so render is set whenever the
		// thread runs.
		thread = new ShitThread(MyGameView.render, getHolder());
		thread.start();
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (render instanceof MyKeyListener)
			if (((MyKeyListener) render).onKeyDown(keyCode, event)) {
				return true;
			}
		thread.AddRunable(new Runnable() {
			@Override
			public void run() {
				render.myOnKeyDown(keyCode, event);
			}
		});
		// The key is queued for the render, and the superclass still gets it and decides the
		// return value.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent e) {
		if (render instanceof MyKeyListener)
			if (((MyKeyListener) render).onTouchEvent(e)) {
				return true;
			}
		// Values are read here on the UI thread and handed to the render thread as plain copies,
		// the event as a copy of its own: the framework recycles e once this returns.
		final MotionEvent copy = MotionEvent.obtain(e);
		final int type = e.getAction();
		final float x = e.getX();
		final float y = e.getY();
		final long downtime = e.getDownTime();
		final long eventtime = e.getEventTime();
		thread.AddRunable(new Runnable() {
			@Override
			public void run() {
				render.onTouch(type, x, y, downtime, eventtime);
				render.onTouch(copy);
				copy.recycle();
			}
		});
		// Touches not taken by a MyKeyListener are always reported as consumed.
		return true;
	}

	public void GamePause() {
		thread.onPause();
		// Pausing stops the thread first, then tells the render.
		callPause();
	}

	public void GameResume() {
		thread.onResume();
	}

	public void callPause() {
		render.callPause();
	}

	public void callResume() {
		render.callResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Surface events before SetRender has made a thread are ignored.
		if (thread != null) {
			thread.OnCreated();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (thread != null) {
			thread.OnDestroyed();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("gameview", "onDetachedFromWindow");
	}

	public void GameExit() {
		thread.onExit();

	}
	
}
