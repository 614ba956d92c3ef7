package st;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import effect.Effect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.melrebex.MyActivity;
import me.melrebex.MyGameView;
import me.melrebex.MyRender;
import me.melrebex.ShitThread;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import tools.SlidingOperation;

/**
 * Starts the real game under Robolectric for each test: MyActivity built and resumed, the host's
 * surface created, and the render thread paused so that the test runs its frames one by one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<MyActivity> controller;
	protected MyActivity activity;
	protected ShitThread thread;
	protected View view;

	@Before
	public void startGame() throws Exception {
		resetStatics();
		// Host set-up: every raw track is a one-second clip to the MediaPlayer.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		beforeLaunch();
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		thread = (ShitThread) staticField(MyGameView.class, "thread").get(null);
		view = activity.findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		SurfaceHolder holder = ((MyGameView) view).getHolder();
		for (SurfaceHolder.Callback cb : ((CanvasSurfaceView) shadowOf((android.view.SurfaceView) view))
				.getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		thread.onPause();
		tick(2);
	}

	/** Set-up a test needs before the game starts: saved files and preferences. */
	protected void beforeLaunch() throws Exception {
	}

	@After
	public void stopGame() {
		controller.pause().stop().destroy();
	}

	static Field staticField(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Static state outlives an activity in one JVM; a new process starts it fresh. */
	static void resetStatics() throws Exception {
		GameInterface.payResult = 2;
		if (MyActivity.context == null) {
			return; // the first game in this JVM
		}
		staticField(State.class, "stArray").set(null, new MyRender[State.ST_LEN]);
		staticField(State.class, "_nextstate").set(null, State.ST_MENU);
		State.gamestate = State.lastgamestate = State.ST_MENU;
		State.isDemo = true;
		State.resRankData();
		State.isCanSence = new boolean[7];
		State.isCanSence[0] = true;
		State.rankHscore = new int[7][10];
		State.rankEgg = new int[7][10];
		State.gameRank = State.rank = State.score = State.zongScore = State.soundSt = 0;
		State.isShowHelp = State.isShowAbout = State.is_buy = State.is_注册 = St_Menu.isShop = false;
		State.item_AK47 = State.item_弹簧 = State.item_拯救 = State.item_木棍 = State.item_生命 = 0;
		State.is_第一次玩 = 3;
		State.str_道具 = null;
		State.soHelp = SlidingOperation.getSo();
		State.soHelp.setMoveDistance(854);
		State.soHelp.setMoveIndexLen(State.helpImg.length - 1);
		St_Game.mapItemV.clear();
		Effect.cleanEffect();
	}

	/** Runs n frames of the render thread. */
	protected void tick(int n) throws Exception {
		Method m = ShitThread.class.getDeclaredMethod("tick");
		m.setAccessible(true);
		for (int i = 0; i < n; i++) {
			m.invoke(thread);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void touch(int action, float x, float y) throws Exception {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		tick(1);
	}

	/** A finger down and up at x, y, as a person taps. */
	protected void tap(float x, float y) throws Exception {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Drags the spring so that its middle comes to x, as a finger would, in one frame. */
	protected void dragSpring(HitMapRect spring, float x) throws Exception {
		float from = spring.x1 + spring.w1 / 2, y = spring.y1 + 100;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
		for (float step = from; step != x; ) {
			step = x > step ? Math.min(x, step + 50) : Math.max(x, step - 50);
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, step, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		tick(1);
	}

	protected void back() throws Exception {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tick(2);
	}

	/** The last frame drawn. */
	protected Bitmap frame() throws Exception {
		tick(1);
		return CanvasSurfaceView.frame;
	}

	protected int pixel(int x, int y) throws Exception {
		return frame().getPixel(x, y) & 0xffffff;
	}

	protected MyRender screen() {
		return MyGameView.render;
	}

	/** Starts level rank of scene gameRank as the level select does, and closes its first help. */
	protected St_Game play(int gameRank, int rank) throws Exception {
		if (State.gamestate == State.ST_GAME) {
			State.set_state_game(State.ST_RANKCHIOCE, true);
			tick(2);
		}
		State.gameRank = gameRank;
		State.rank = rank;
		State.set_state_game(State.ST_GAME, true);
		tick(2);
		back();
		return (St_Game) screen();
	}

	/** Runs frames until a chicken or weasel of that type comes on, at most max frames. */
	protected Animal await(St_Game g, int type, int max) throws Exception {
		java.util.List<Animal> before = new java.util.ArrayList<Animal>(g.animalV);
		for (int i = 0; i < max; i++) {
			for (Animal a : g.animalV) {
				if (a.type == type && !before.contains(a)) {
					return a;
				}
			}
			tick(1);
		}
		return null;
	}

	/** Frames in which a player keeps the moving spring under a until it leaves the gap. */
	protected void steer(St_Game g, HitMapRect spring, Animal a) throws Exception {
		for (int i = 0; i < 400 && g.animalV.contains(a); i++) {
			if (a.x > spring.minx && a.x < spring.maxx) {
				dragSpring(spring, a.x);
			} else {
				tick(1);
			}
		}
	}

	/** A weasel come on at x. */
	protected Animal weasel(St_Game g, float x) {
		Animal a = new Animal(Role.A_黄鼠狼, Role.OUT_上);
		a.setHitMapRect(g.hitVector);
		a.x = x;
		g.animalV.add(a);
		return a;
	}

	/** Waits for the music's loading thread to start the track. */
	protected void awaitMusic() throws Exception {
		waitFor(() -> {
			try {
				shadowOf(Looper.getMainLooper()).idle(); // where the player reports it is prepared
				return SoundTest.music().isPlaying();
			} catch (Exception e) {
				return false;
			}
		});
	}

	protected HitMapRect spring(St_Game g) {
		for (HitMapRect r : g.hitVector) {
			if (r.property == HitMapRect.p_移动弹簧_大 || r.property == HitMapRect.p_移动弹簧_小) {
				return r;
			}
		}
		return null;
	}

	/** Polls for what another thread does, such as the music loading. */
	protected static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		org.junit.Assert.assertTrue(done.getAsBoolean());
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
