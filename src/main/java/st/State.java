/*
 * Base class for the game's screens. It keeps the shared static state: a lazily filled table of
 * screen objects, the save file of unlock flags, eggs, scene flags and a time value, and item
 * counts kept in SharedPreferences. Switching screens takes two steps: set_state_game records the
 * target, then nextState performs the switch by leaving the old screen, clearing shared drawing
 * data and entering the new one. The help pager, about overlay, sound toggle and buy dialog are
 * drawn and touched through static helpers that screens call from their own draw and touch code.
 * Each instance also has a one-shot repaint flag.
 */
package st;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;

import effect.Effect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import me.melrebex.MyActivity;
import me.melrebex.MyGameView;
import me.melrebex.MyRender;
import me.melrebex.cmgc.mvpkd.R;

import tools.ImageButton;
import tools.Ornament;
import tools.SlidingOperation;
import tools.Tools;

public abstract class State extends Tools implements MyRender {
	public static final byte GR_田园岛 = 1;
	public static final byte GR_童话岛 = 0;

	public final static String SAVEDATANAME = "xjData.dat";// 存档名字

	/** 游戏开始状态 */
	public final static int ST_GAME = 0;
	/** 菜单状态 */
	public final static int ST_MENU = 1;
	/** 游戏进入过场动画 */
	public final static int ST_OPENFLASH = 2;
	/** 音效状态 */
	public final static int ST_ISSOUND = 3;
	/** 游戏选将状态 */
	public final static int ST_RANKCHIOCE = 4;
	/** 选关状态 */
	public final static int ST_SENCE = 5;

	public final static int ST_LEN = 6;
	public final static int ST_DEFAYLT = ST_MENU;
	/** 下一个游戏状态 */
	private static int _nextstate = ST_DEFAYLT;
	/** 当前游戏状态 */
	public static int gamestate = ST_DEFAYLT;
	/**
	 * Set by nextState to the screen that was active just before the latest switch.
	 */
	public static int lastgamestate = ST_DEFAYLT;
	private static boolean isPlay;
	private static boolean _islevel;
	/**
	 * One slot per state constant, indexed by the ST_ values 0 to 5, filled on first use by getST
	 * and reused afterwards.
	 */
	private static MyRender[] stArray = new MyRender[ST_LEN];

	public static int loadIndex = 255;
	public static boolean isDemo = true;
	/** 声音 */
	public static int soundSt = 0;// 0为开，1为关。

	public static float soundx, soundy;

	// ------------------------计时成绩
	public static Time time = new Time();
	/** 当前时间 */
	public static long gameTimes = getTime();

	public static int score = 0;
	/** 游戏档次 */
	public static int gameRank = 0;
	/** 是否有存档 */
	public static boolean hasSave = false;
	/** 总分 */
	public static int zongScore = 0;
	/** 武将索引 */
	public static int rank = 0;

	public static boolean isLoading = false;
	static int loadFrame = 0;
	/** 是否可以进入 */
	public static boolean[][] isCanRank = new boolean[7][10];
	static {
		resRankData();
	}
	public static boolean[] isCanSence = new boolean[7];

	static {
		// Only the first scene starts open. A loaded save replaces all seven flags.
		isCanSence[0] = true;
	}
	/** 当前游戏档次等级 */
	public static int[][] rankHscore = new int[7][10];
	/** 彩蛋 */
	public static int[][] rankEgg = new int[7][10];

	public static long getTime() {
		time.setToNow();
		return time.year * 365 * 24 * 60 + time.hour * 24 + time.minute;
	}

	/**
	 * Locks or unlocks every cell according to isDemo, then always reopens cell [0][0], so the
	 * first entry is playable in either mode.
	 */
	public static void resRankData() {
		for (int i = 0; i < isCanRank.length; i++) {
			for (int j = 0; j < isCanRank[i].length; j++) {
				if (isDemo) {
					isCanRank[i][j] = true;
				} else {
					isCanRank[i][j] = false;
				}
			}

		}
		isCanRank[0][0] = true;
	}

	/**
	 * Runs after a load so that demo mode still shows everything open, whatever the save file
	 * held.
	 */
	public static void demoRankData() {
		if (isDemo) {
			for (int i = 0; i < isCanRank.length; i++) {
				for (int j = 0; j < isCanRank[i].length; j++) {
					isCanRank[i][j] = true;
				}
			}
		}
	}

	/**
	 * Creates the screen object the first time a state is asked for. ST_ISSOUND has no case, so it
	 * stays null and null is returned. A value outside 0 to 5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static MyRender getST(int state) {
		if (stArray[state] == null) {
			switch (state) {
			case ST_MENU:
				stArray[state] = new St_Menu();
				break;
			case ST_GAME:
				stArray[state] = new St_Game();
				break;
			case ST_OPENFLASH:
				stArray[state] = new St_OpenFlash();
				break;
			case ST_RANKCHIOCE:
				stArray[state] = new St_RankChioce();
				break;
			case ST_SENCE:
				stArray[state] = new St_Sence();
				break;
			default:
				break;
			}
		}
		return stArray[state];
	}

	private static void _player_init() {
	}

	public static void player_init(int sex) {
		isPlay = true;
	}

	/** 保存文件 */
	public static boolean saveFile(String filename, byte[] value) {
		// Any exception while opening or writing leaves ok false. The stream is still closed in
		// finally, and errors on close are ignored.
		boolean ok = false;
		FileOutputStream fos = null;
		try {
			fos = MyActivity.context.openFileOutput(
					filename, Context.MODE_PRIVATE);
			fos.write(value);
			fos.flush();
			ok = true;
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ioe) {
				}
			}
		}
		return ok;
	}

	/**
	 * Reads the whole app-private file into memory and returns null when it cannot be opened or
	 * read. openFileInput throws for a missing file, and the catch below turns that into the null
	 * result.
	 */
	public static byte[] loadFile(String filename) {
		byte[] redata = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		InputStream is = null;
		try {
			is = MyActivity.context.openFileInput(filename);
			if (null == is) {
				return redata;
			}
			// The chunk buffer is at least 5 KB. The loop keeps appending until read returns -1,
			// so a file larger than available() is still read completely.
			byte[] temp = new byte[Math.max(5 * 1024, is.available())];
			int leng;
			while (true) {
				leng = is.read(temp);
				if (leng == -1) {
					break;
				} else {
					bout.write(temp, 0, leng);
				}
			}
			bout.flush();
			redata = bout.toByteArray();
		} catch (Exception e) {

		} finally {
			try {
				bout.close();
				if (is != null) {
					is.close();
				}
			} catch (IOException ioe) {
			}
		}
		return redata;
	}

	/**
	 * Save layout, in order: 70 booleans for isCanRank, 70 ints for rankEgg, 7 booleans for
	 * isCanSence, then one long. That is 70 + 280 + 7 + 8 = 365 bytes. load_PlayerData must read
	 * the fields in exactly this order.
	 */
	protected static void save_PlayerData() throws IOException {

		// 这个容量只是起始，如果发现dataOutputStream.size()超了，那么看看为什么那么大
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(2 * 1024);
		DataOutputStream dos = new DataOutputStream(buffer);

		// 保存关卡开启状态
		for (int i = 0; i < isCanRank.length; ++i) {
			for (int j = 0; j < isCanRank[i].length; j++) {
				dos.writeBoolean(isCanRank[i][j]);
			}
		}
		// 保存彩蛋
		for (int i = 0; i < rankEgg.length; ++i) {
			for (int j = 0; j < rankEgg[i].length; j++) {
				dos.writeInt(rankEgg[i][j]);
			}
		}
		for (int i = 0; i < isCanSence.length; i++) {
			dos.writeBoolean(isCanSence[i]);
		}
		dos.writeLong(gameTimes);

		System.out.println("存储数据！！！！！！！！！！！！！！！！！！！！！！！！！");
		buffer.close();
		// A failed write is reported as an IOException, so callers can tell it apart from success.
		if (!saveFile(SAVEDATANAME, buffer.toByteArray())) {
			throw new IOException("cannot write " + SAVEDATANAME);
		}
	}

	/**
	 * Returns false only when no data could be loaded. A file shorter than 365 bytes makes a read
	 * throw EOFException partway through, leaving the earlier arrays already overwritten.
	 */
	protected static boolean load_PlayerData() throws IOException {
		byte[] buff = loadFile(SAVEDATANAME); // 返回为 null 则说明文件不存在
		if (null != buff) {

			ByteArrayInputStream bis = new ByteArrayInputStream(buff);
			DataInputStream dis = new DataInputStream(bis);

			// 读取关卡开启状态
			for (int i = 0; i < isCanRank.length; ++i) {
				for (int j = 0; j < isCanRank[i].length; j++) {
					isCanRank[i][j] = dis.readBoolean();
				}
			}
			// 读彩蛋
			for (int i = 0; i < rankEgg.length; ++i) {
				for (int j = 0; j < rankEgg[i].length; j++) {
					rankEgg[i][j] = dis.readInt();
				}
			}
			// 读取章节开启状态
			for (int i = 0; i < isCanSence.length; i++) {
				isCanSence[i] = dis.readBoolean();
			}
			// 读取时间记录
			gameTimes = dis.readLong();
			// Applied after reading, so in demo mode the loaded unlock grid is replaced by all
			// true.
			demoRankData();
			System.out.println("读取存档！！！！！！！！！！！！！！！！！！！！！！！！！");
			return true;
		}
		return false;
	}

	/** 清理存档文件 */
	public static void cleanFileData() {
		MyActivity.context.deleteFile(SAVEDATANAME);
	}

	/** "绘图标记" */
	private boolean ispaint;

	public boolean isMusic;

	/**
	 * Returns the flag and clears it in one synchronized step, so each repaint() request is seen
	 * by exactly one caller.
	 */
	@Override
	public synchronized boolean isPaint() {
		boolean b = ispaint;
		ispaint = false;
		return b;
	}

	@Override
	public synchronized void repaint() {
		this.ispaint = true;
	}

	/**
	 * Does nothing until set_state_game has chosen a different target. The target screen is
	 * fetched before cleanup. The old screen's leave() is called only when the switch was
	 * requested with islevel true and a screen is active (gamestate is not -1). Images, queued
	 * drawing and effects are cleared before enter(), so the new screen starts empty. The render
	 * target changes only after enter() has run.
	 */
	public static final void nextState() {
		synchronized (State.class) {
			if (gamestate != _nextstate) {
				MyRender next = getST(_nextstate);

				if (_islevel && gamestate != -1) {
					getST(gamestate).leave();
				}
				cleanImageAll();
				cleanDraw();
				Effect.cleanEffect();
				lastgamestate = gamestate;
				gamestate = _nextstate;
				next.enter();

				MyGameView.setRenderBase(next);
			}
		}
	}

	public static void exit() {
		MyActivity.context.gameExit();
	}

	public final static String sAbout = "";

	public static void showAbout() {
		new AlertDialog.Builder(MyActivity.context).setTitle("关于我们").setMessage(sAbout)
				.show();
	}

	public static void loadImage(int[] imgArray) {
		for (int i = 0; i < imgArray.length; i++) {
			Tools.getImage(imgArray[i]);
		}
	}

	/**
	 * Only records the request and raises isLoading. The real switch happens on the next nextState
	 * call. loadFrame is taken from Tools.nextInt with the number of help pictures.
	 */
	public static final void set_state_game(int state, boolean islevel) {
		isLoading = true;
		loadFrame = Tools.nextInt(helpImg.length);
		_nextstate = state;
		_islevel = islevel;
	}

	@Override
	public void draw() {
		// 绘图
		sort();
		drawAll();
	}

	public static void drawLoading() {
		drawShadowString("加载中", Tools.SCREEN_WIDTH - Tools.scaleSzieX(10),
				Tools.SCREEN_HEIGHT - Tools.scaleSzieY(10), Color.RED,
				Color.WHITE, 40, Tools.scaleSzieX(30));
	}

	/**
	 * Marks loading and requests a frame, so a newly entered screen is painted at least once.
	 */
	@Override
	public boolean enter() {
		isLoading = true;
		System.out.println("进入:" + this);
		repaint();
		return true;
	}

	@Override
	public void leave() {
		System.out.println("退出:" + this);
	}

	@Override
	public void process() {
		repaint();
	}

	@Override
	public void onTouch(int type, float x, float y, long downTime, long eventTime) {
		System.out.println("x===" + x / MyActivity.scalex + "///y==="
				+ y / MyActivity.scaley);
	}

	@Override
	public void onTouch(MotionEvent event) {
	}

	@Override
	public void callPause() {
		Tools.music_pause();
	}

	@Override
	public void callResume() {
		Tools.music_resume();
	}

	// --------------------裝飾物-------------------
	public static Vector<Ornament> ornamentVector;

	/** 显示关于 */
	public static boolean isShowAbout;
	/** 显示游戏帮助 */
	public static boolean isShowHelp;
	// 游戏帮助图片
	public final static int[] helpImg = {
			R.drawable.help, R.drawable.help1 };
	static SlidingOperation soHelp;
	static {
		// One slide step is one screen width. For two help pictures the index length is 2 - 1 = 1,
		// that is, one step between the first and last page.
		soHelp = SlidingOperation.getSo();
		soHelp.setMoveDistance(Tools.SCREEN_WIDTH);
		soHelp.setMoveIndexLen(helpImg.length - 1);
	}

	public static void drawAbout() {
		if (isShowAbout) {
			Tools.canvas.drawColor(0xaf000000);
		}
	}

	public static void touchAbout(int type, float x, float y) {
		switch (type) {
		case MotionEvent.ACTION_UP:
			isShowAbout = false;
			break;
		}
	}

	/**
	 * Page i is drawn at center x + sx + i × screen width. With sx at 0 the first page is
	 * centered. With sx at minus one screen width the second page is centered. soHelp.run()
	 * advances the slide after drawing.
	 */
	public static void drawHelp() {
		if (isShowHelp) {
			Tools.fillRect(0, 0, Tools.SCREEN_WIDTH, Tools.SCREEN_HEIGHT, 0,
					200, 20);
			for (int i = 0; i < helpImg.length; i++) {
				Tools.drawImage(helpImg[i], Tools.SCREEN_WIDTH_H + soHelp.sx
						+ soHelp.moveDistance * i, Tools.SCREEN_HEIGHT_H, 3, 0);
			}
			drawSoArrow(soHelp);
			soHelp.run();
		}
	}

	/** 触屏 */
	public static void touchHelp(int type, float x, float y) {
		soHelp.onTouch(type, x, y, 0, 0);
	}

	public static void drawSoArrow(SlidingOperation so) {
	}

	/**
	 * soundSt 0 shows the open picture and 1 the closed one. Any other value leaves img at 0. The
	 * drawn position is kept for touchSound's hit test.
	 */
	public static void drawSound(float x, float y) {

		int img = 0;
		switch (soundSt) {

		case 0: {
			img = R.drawable.soundopen;
			break;
		}
		case 1: {
			img = R.drawable.soundclose;
			break;
		}
		}
		soundx = x;
		soundy = y;
		drawImage(img, x, y, 3, 0);
	}

	/**
	 * Reacts only on ACTION_UP within scaleSzieX(35) of the last drawn sound icon. It flips
	 * soundSt and turns both sound and music off (0 to 1) or on (1 to 0).
	 */
	public static void touchSound(int type, float x, float y) {
		switch (type) {
		case MotionEvent.ACTION_UP:
			if ((Math.hypot(x - soundx, y - soundy) < scaleSzieX(35))) {
				switch (soundSt) {
				case 0: {
					soundSt = 1;
					sound_open(false);
					Tools.music_open(false);
					break;
				}
				case 1: {
					soundSt = 0;
					Tools.music_open(true);
					sound_open(true);
					break;
				}
				}
			}
			break;

		}
	}

	/**
	 * A null result from GameData leaves any earlier ornament list in place. Otherwise a new list
	 * is built, one Ornament per data row.
	 */
	public static void loadOrnament() {
		int[][] data = GameData.getOrnamentData();
		if (data != null) {
			ornamentVector = new Vector<Ornament>();
			for (int i = 0; i < data.length; i++) {
				Ornament o = new Ornament(data[i]);
				ornamentVector.addElement(o);
			}
		}
	}

	public static void paintOrnament() {
		if (ornamentVector != null) {
			for (int i = 0; i < ornamentVector.size(); i++) {
				ornamentVector.elementAt(i).paint(0, 0);
			}
		}
	}

	@Override
	public void myOnKeyDown(int keyCode, KeyEvent event) {
	}

	// ------------------------------道具
	static boolean is_buy = false;

	/** 是否已注册 */
	public static boolean is_注册 = false;

	/** 是否第一次玩 */
	public static int is_第一次玩 = 3;
	public static int item_AK47 = 0, item_弹簧 = 0, item_拯救 = 0, item_木棍 = 0,
			item_生命 = 0;
	static int buy_index = 0;
	static ImageButton buy_no = new ImageButton(new int[] { R.drawable.no,
			R.drawable.no1 });
	static ImageButton buy_ok = new ImageButton(new int[] { R.drawable.yes,
			R.drawable.yes1 });
	static ImageButton shopButtonOpen = new ImageButton(new int[] {
			R.drawable.shop1, R.drawable.shop2 });
	static ImageButton shopexit = new ImageButton(new int[] {
			R.drawable.a_x, R.drawable.a_x_1 });

	/**
	 * buy_index 1 to 14 selects the item picture over the frame. Other values show only the frame
	 * and buttons. The buttons are placed 150 scaled units left and right of center, 75 below it.
	 */
	public void draw_buy() {
		if (is_buy) {
			// 画背景
			drawImage(R.drawable.kuang, Tools.SCREEN_WIDTH_H,
					Tools.SCREEN_HEIGHT_H, 3, 0);
			switch (buy_index) {
			case 1:
				drawImage(R.drawable.b_1, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 2:
				drawImage(R.drawable.b_2, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 3:
				drawImage(R.drawable.b_3, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 4:
				drawImage(R.drawable.b_4, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 5:
				drawImage(R.drawable.b_5, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 6:
				drawImage(R.drawable.b_6, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 7:
				drawImage(R.drawable.b_7, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 8:
				drawImage(R.drawable.b_8, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 9:
				drawImage(R.drawable.b_9, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 10:
				drawImage(R.drawable.b_10, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 11:
				drawImage(R.drawable.b_11, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 12:
				drawImage(R.drawable.b_12, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 13:
				drawImage(R.drawable.b_13, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			case 14:
				drawImage(R.drawable.b_14, Tools.SCREEN_WIDTH_H,
						Tools.SCREEN_HEIGHT_H, 3, 0);
				break;
			}
			buy_ok.setButton(Tools.SCREEN_WIDTH_H - Tools.scaleSzieX(150),
					Tools.SCREEN_HEIGHT_H + Tools.scaleSzieY(75));
			buy_ok.draw();
			buy_no.setButton(Tools.SCREEN_WIDTH_H + Tools.scaleSzieX(150),
					Tools.SCREEN_HEIGHT_H + Tools.scaleSzieY(75));
			buy_no.draw();
		}
	}

	/**
	 * While the dialog is open it returns true for every touch, so it takes all input from the
	 * screen beneath. The no button is checked first. Only isFinish returning 2 counts as a press.
	 * ok passes buy_index to MyActivity.context.SMS.
	 */
	public boolean touchBuy(int type, float x, float y) {

		if (is_buy) {
			if (buy_no.isFinish(type, x, y) == 2) {
				is_buy = false;
			} else if (buy_ok.isFinish(type, x, y) == 2) {
				is_buy = false;
				MyActivity.context.SMS(buy_index);
			}
			return true;
		}
		return false;
	}

	/**
	 * Called with the index of a completed purchase. It adds the matching counts, then persists
	 * them. For example, index 10 adds 4 each to item_弹簧, item_拯救 and item_木棍. Index 1 sets is_注册
	 * instead. Unknown indexes only close the dialog.
	 */
	public static void SMS_end(int index) {
		// 购买成功结束
		is_buy = false;
		switch (index) {
		case 1:
			is_注册 = true;
			MyActivity.context.WriteSharedPreferences2();
			set_道具();
			break;
		case 2:
			item_弹簧 += 1;
			set_道具();
			break;

		case 3:
			item_生命 += 1;
			set_道具();
			break;
		case 4:
			item_弹簧 += 4;
			set_道具();
			break;
		case 5:
			item_拯救 += 3;
			set_道具();
			break;
		case 6:
			item_木棍 += 3;
			set_道具();
			break;
		case 7:
			item_木棍 += 8;
			set_道具();
			break;
		case 8:
			item_AK47 += 3;
			set_道具();
			break;
		case 9:
			item_AK47 += 5;
			set_道具();
			break;
		case 10:
			item_弹簧 += 4;
			item_拯救 += 4;
			item_木棍 += 4;
			set_道具();
			break;
		case 11:
			item_弹簧 += 5;
			item_拯救 += 5;
			item_木棍 += 5;
			set_道具();
			break;
		case 12:
			item_弹簧 += 6;
			item_拯救 += 6;
			item_木棍 += 6;
			set_道具();
			break;
		case 13:
			item_弹簧 += 7;
			item_拯救 += 7;
			item_木棍 += 7;
			set_道具();
			break;
		case 14:
			item_弹簧 += 8;
			item_拯救 += 8;
			item_木棍 += 8;
			set_道具();
			break;
		}
	}

	/**
	 * Created once by get道具 or initDaoJu from the "userItem" preferences. Every item read and
	 * write goes through it.
	 */
	public static SharedPreferences str_道具;

	/** 保存数据 */
	public final static void set_道具() {
		// get道具 first makes sure the preferences object exists. Each value is then stored with its
		// own edit and commit, under keys item1 to item5, zhuce, 55 and isSound.
		get道具();
		try {
			str_道具.edit().putInt("item1", item_生命).commit();
			str_道具.edit().putInt("item2", item_弹簧).commit();
			str_道具.edit().putInt("item3", item_拯救).commit();
			str_道具.edit().putInt("item4", item_木棍).commit();
			str_道具.edit().putInt("item5", item_AK47).commit();
			str_道具.edit().putBoolean("zhuce", is_注册).commit();
			str_道具.edit().putInt("55", is_第一次玩).commit();
			str_道具.edit().putBoolean("isSound", MyActivity.isSound).commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取数据 */
	public final void get_道具() {
		// The current field values serve as defaults, so keys that are missing leave the fields
		// unchanged. On the very first call, get道具 has already read the same keys once.
		get道具();
		try {
			item_生命 = str_道具.getInt("item1", item_生命);
			item_弹簧 = str_道具.getInt("item2", item_弹簧);
			item_拯救 = str_道具.getInt("item3", item_拯救);
			item_木棍 = str_道具.getInt("item4", item_木棍);
			item_AK47 = str_道具.getInt("item5", item_AK47);
			is_注册 = str_道具.getBoolean("zhuce", is_注册);
			is_第一次玩 = str_道具.getInt("55", is_第一次玩);
			MyActivity.isSound = str_道具.getBoolean("isSound",
					MyActivity.isSound);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 获取数据 */
	private final static void get道具() {
		// Loads only when the preferences object does not exist yet. Later calls do nothing, so
		// this reads stored values into the fields at most once.
		if (str_道具 == null) {
			str_道具 = MyActivity.context.getSharedPreferences("userItem", 0);// 获取到SPF对象

			try {
				item_生命 = str_道具.getInt("item1", item_生命);
				item_弹簧 = str_道具.getInt("item2", item_弹簧);
				item_拯救 = str_道具.getInt("item3", item_拯救);
				item_木棍 = str_道具.getInt("item4", item_木棍);
				item_AK47 = str_道具.getInt("item5", item_AK47);
				is_注册 = str_道具.getBoolean("zhuce", is_注册);
				is_第一次玩 = str_道具.getInt("55", is_第一次玩);
				MyActivity.isSound = str_道具.getBoolean("isSound",
						MyActivity.isSound);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Same one-time load as get道具, but public so startup code can call it directly.
	 */
	public static void initDaoJu() {
		if (str_道具 == null) {
			str_道具 = MyActivity.context.getSharedPreferences("userItem", 0);// 获取到SPF对象
			try {
				item_生命 = str_道具.getInt("item1", item_生命);
				item_弹簧 = str_道具.getInt("item2", item_弹簧);
				item_拯救 = str_道具.getInt("item3", item_拯救);
				item_木棍 = str_道具.getInt("item4", item_木棍);
				item_AK47 = str_道具.getInt("item5", item_AK47);
				is_注册 = str_道具.getBoolean("zhuce", is_注册);
				is_第一次玩 = str_道具.getInt("55", is_第一次玩);
				MyActivity.isSound = str_道具.getBoolean("isSound",
						MyActivity.isSound);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 不购买 */
	public static void no_buy(String title) {
		// Reports a declined purchase through updataStatus with arguments 2 and 0 and the given
		// title. Exceptions are printed, not passed on.
		try {
			MyActivity.context.updataStatus(2, 0, title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
