package me.melrebex;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.Vector;

import tools.Tools;

/**
 * The render thread: at a steady frame rate it runs the input handed over from the UI thread,
 * carries out a pending screen switch, runs the current screen and draws it on the surface.
 */
public class ShitThread extends Thread {
	/** Milliseconds a frame, 30 frames a second. */
	static final long FRAME_TIME = 33;
	/** Frames run since the game started. */
	private static int frameCount;

	private MyRender render;
	private final SurfaceHolder holder;
	private final Vector<Runnable> runables = new Vector<Runnable>();
	private boolean isPause;
	private boolean isExit;
	private boolean hasSurface;

	public ShitThread(MyRender render, SurfaceHolder holder) {
		this.render = render;
		this.holder = holder;
	}

	public void setRendBase(MyRender render) {
		this.render = render;
	}

	/** Runs r on this thread before the next frame. */
	public void AddRunable(Runnable r) {
		runables.addElement(r);
	}

	/** True once every n frames. */
	public static boolean runLater(int n) {
		return frameCount % n == 0;
	}

	public synchronized void onPause() {
		isPause = true;
	}

	public synchronized void onResume() {
		isPause = false;
		notifyAll();
	}

	public void OnCreated() {
		hasSurface = true;
	}

	public void OnDestroyed() {
		hasSurface = false;
	}

	public synchronized void onExit() {
		isExit = true;
		notifyAll();
	}

	@Override
	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			synchronized (this) {
				while (isPause && !isExit) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				if (isExit) {
					return;
				}
				tick();
			}
			long rest = FRAME_TIME - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(Math.max(1, rest));
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** One frame. */
	private synchronized void tick() {
		frameCount++;
		while (!runables.isEmpty()) {
			runables.remove(0).run();
		}
		st.State.nextState();
		render.process();
		if (render.isPaint() && hasSurface) {
			Canvas c = holder.lockCanvas();
			if (c != null) {
				try {
					Tools.canvas = c;
					render.draw();
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
		}
	}
}
