/*
 * Runs one level of the game as a state: process advances spawning, movement, collisions and
 * scoring each tick, and draw renders the scene, the overlays and the HUD. enter calls init, which
 * loads images, hit rectangles, ornaments and sounds and then calls initGame; initGame resets the
 * per-attempt data and either sets up the boss or the wave counters. Regular levels spawn animals
 * wave by wave through addAnimal, and the last rank of a scene runs addBossAnimal instead.
 * runGameScene turns each animal's removal result into life and score changes and turns dropped
 * items that land on spring rectangles into map items. The flags isPause, isComplete, isFail,
 * isShowHelp and isLoading gate both process and touch handling.
 */
package st;

import android.view.KeyEvent;
import android.view.MotionEvent;

import effect.Effect;
import effect.EffectType;

import java.io.IOException;
import java.util.Vector;

import me.melrebex.MyActivity;
import me.melrebex.MyKeyListener;
import me.melrebex.ShitThread;
import me.melrebex.cmgc.mvpkd.R;

import tools.ImageButton;
import tools.Spacer;

public class St_Game extends State implements MyKeyListener {
	/**
	 * Every live animal, the boss included; runGameScene drops an entry as soon as its isCanRemove
	 * result is zero or more.
	 */
	Vector<Animal> animalV = new Vector<Animal>();
	/**
	 * Falling items dropped by addItem; each leaves the list when it expires or when it lands on a
	 * moving-spring rectangle.
	 */
	Vector<Item> outItemV = new Vector<Item>();
	/**
	 * Rebuilt for the current level by loadMapHitRect and handed to every animal through
	 * setHitMapRect; item landing, item use and touch dragging scan it too.
	 */
	Vector<HitMapRect> hitVector;
	/**
	 * Assigned only by addBoss, so on non-boss levels it is read only behind checks that the rank
	 * is the last one.
	 */
	Animal boss_黄鼠狼;
	ImageButton againButton;
	ImageButton backButton;
	ImageButton continueButton;
	ImageButton helpButton;
	/**
	 * Set by callPause or the on-screen pause button, and cleared by the continue, again and back
	 * buttons of the pause panel.
	 */
	private boolean isPause;

	/**
	 * Each row of roleStopData[gameRank][rank] holds x, y, width, height and a property in design
	 * units, and each is scaled to the screen here.
	 */
	public void loadMapHitRect() {
		hitVector = new Vector<HitMapRect>();
		for (int i = 0; i < GameData.roleStopData[gameRank][rank].length; i++) {

			float x1 = scaleSzieX(GameData.roleStopData[gameRank][rank][i][0]);
			float y1 = scaleSzieY(GameData.roleStopData[gameRank][rank][i][1]);
			float w1 = scaleSzieX(GameData.roleStopData[gameRank][rank][i][2]);
			float h1 = scaleSzieY(GameData.roleStopData[gameRank][rank][i][3]);
			int n = GameData.roleStopData[gameRank][rank][i][4];
			HitMapRect hitMapRect = new HitMapRect(x1, y1, w1, h1);
			hitMapRect.property = n;
			switch (n) {
			case HitMapRect.p_移动弹簧_大:
			case HitMapRect.p_移动弹簧_小:
				// Only moving-spring rows carry columns 5 and 6, the scaled x range of the spring;
				// other rows are read only up to column 4.
				hitMapRect.minx = scaleSzieX(GameData.roleStopData[gameRank][rank][i][5]);
				hitMapRect.maxx = scaleSzieX(GameData.roleStopData[gameRank][rank][i][6]);
				break;
			}

			hitVector.addElement(hitMapRect);
		}
	}

	/**
	 * Width of the wave progress bar in pixels, grown one pixel per tick by runUI.
	 */
	int uiIndex;
	/**
	 * Index of the last wave, so waveNum runs from 0 up to and including this value.
	 */
	int waveLen;
	/**
	 * Current 0-based wave index.
	 */
	int waveNum;
	/**
	 * Next entry to spawn from the current wave's spawn list.
	 */
	int outIndex;
	/**
	 * Ticks counted after the current wave's spawn list is exhausted.
	 */
	int waveLaterTime;

	public void resAddData() {
		// Subtracting one makes this the last valid index; with three waves waveLen is 2 and
		// waveNum advances 0, 1, 2.
		waveLen = GameData.waveRankData[gameRank][rank].length - 1;
		uiIndex = 0;
		waveNum = 0;
		outIndex = 0;
		waveLaterTime = 0;
	}

	public void resGameData() {
		life = 3;
		score = 0;
	}

	public void addAnimal() {
		// Values in waveRankData are 1-based wave type ids, so one is subtracted to index
		// waveNumTypes.
		int waveNumIndex = GameData.waveRankData[gameRank][rank][waveNum] - 1;

		if (outIndex < GameData.waveNumTypes[waveNumIndex].length) {
			// Each spawn entry is {animal type, delay passed to runLater, entry type}.
			int type = GameData.waveNumTypes[waveNumIndex][outIndex][0];
			int timeLater = GameData.waveNumTypes[waveNumIndex][outIndex][1];
			int outType = GameData.waveNumTypes[waveNumIndex][outIndex][2];

			// 每只怪物的轮次出现的时间间隔
			if (ShitThread.runLater(timeLater)) {
				Animal animal = new Animal(type, outType);
				animal.setHitMapRect(hitVector);
				animalV.addElement(animal);
				// outIndex advances only when an animal is actually created, so the same entry is
				// retried on later ticks until runLater lets it through.
				outIndex++;
				System.out.println("outIndex===" + outIndex + "//waveNum===" + waveNum);

			}
			// From rank 4 on, extra weasels spawn while the list is still running, with a runLater
			// argument that shrinks 15 per rank; rank 5 gives 425.
			if (rank > 3 && ShitThread.runLater(500 - (rank * 15))) {
				Animal animal = new Animal(Role.A_黄鼠狼, nextInt(2));
				animal.setHitMapRect(hitVector);
				animalV.addElement(animal);
			}
		} else {
			// 轮次出现的时间间隔
			waveLaterTime++;
			// At exactly 200 ticks the next wave starts, or the level completes after the last
			// wave if any life is left. The wave effect added here makes process stop calling
			// addAnimal until it finishes, which freezes this counter meanwhile.
			if (waveLaterTime == 200) {
				if (waveNum < waveLen) {
					// 下波出现
					waveNum++;
					// waveNum is 0-based, so the effect is given waveNum + 1 to show the wave
					// number from 1.
					Effect.addEffect(EffectType.EFFECT_波数, 0, 0, waveNum + 1, false);
				} else {
					if (life > 0) {
						toComplete();
					}
				}

			}
			// 轮次时间
			if (waveLaterTime > 300) {
				waveLaterTime = 0;
				outIndex = 0;
			}

		}

	}

	/**
	 * Static, so placed map items outlive a St_Game instance and carry over between levels unless
	 * resMapItem removes them.
	 */
	public static Vector<MapItem> mapItemV = new Vector<MapItem>();

	public void resMapItem() {
		// Removes only spring and feather-blanket items; other map item types are kept across
		// restarts.
		for (int i = 0; i < mapItemV.size(); i++) {
			MapItem item = mapItemV.elementAt(i);
			switch (item.type) {
			case MapItem.TYPE_弹簧:
			case MapItem.TYPE_鸡毛毯:
				mapItemV.remove(item);
				// Removing shifts later elements down by one, so the index steps back to avoid
				// skipping the next item.
				i--;
				break;
			}
		}
	}

	public void addMapItem(int type, float x, float y) {
		// If any item of this type already exists, each such item is reset through resData and the
		// given position is ignored; a new item is added only when none exists.
		boolean isFound = false;
		for (int i = 0; i < mapItemV.size(); i++) {
			MapItem item = mapItemV.elementAt(i);
			if (item.type == type) {
				item.resData();
				isFound = true;
			}
		}
		if (!isFound) {
			mapItemV.add(new MapItem(type, x, y));
		}
	}

	public void addItem(int type) {
		// One item is dropped above each moving-spring rectangle, at y 0 and at an x from nextInt
		// between the rectangle's x1 and x1 plus 100 scaled units; a level with two such
		// rectangles gets two items.
		for (int i = 0; i < hitVector.size(); i++) {
			HitMapRect mapRect = hitVector.elementAt(i);
			switch (mapRect.property) {
			case HitMapRect.p_移动弹簧_大:
			case HitMapRect.p_移动弹簧_小:
				outItemV.addElement(new Item(type, nextInt((int) mapRect.x1, (int) (mapRect.x1 + scaleSzieX(100))), 0));
				break;
			}
		}
	}

	@Override
	public boolean enter() {
		// init runs before super.enter so the level's data and resources exist once the state is
		// entered.
		init();
		return super.enter();
	}

	/**
	 * Static, so these item buttons are shared by every instance; both frames use the same image.
	 */
	static ImageButton item_AK47_btn = new ImageButton(new int[] { R.drawable.daoju_1, R.drawable.daoju_1 });// AK-47
	static ImageButton item_弹簧_btn = new ImageButton(new int[] { R.drawable.daoju_3, R.drawable.daoju_3 });// 弹簧
	static ImageButton item_拯救_btn = new ImageButton(new int[] { R.drawable.daoju_2, R.drawable.daoju_2 });// 拯救
	static ImageButton item_木棍_btn = new ImageButton(new int[] { R.drawable.daoju_4, R.drawable.daoju_4 });// 木棍
	static ImageButton item_生命_btn = new ImageButton(new int[] { R.drawable.hpui, R.drawable.hpui });

	private void init() {
		backButton = new ImageButton(new int[] { R.drawable.smenuback1, R.drawable.smenuback2 });
		helpButton = new ImageButton(new int[] { R.drawable.smenuhelp1, R.drawable.smenuhelp2 });
		againButton = new ImageButton(new int[] { R.drawable.smenuagain1, R.drawable.smenuagain2 });
		// Preloads the images and sounds the level needs; loadMapHitRect must run before initGame
		// because the boss and the animals it creates take hitVector.
		continueButton = new ImageButton(new int[] { R.drawable.smenuui2, R.drawable.smenuui2 });
		// ready资源
		getImage(R.drawable.bo);
		getImage(R.drawable.bonum);
		getImage(R.drawable.ready0);
		getImage(R.drawable.ready1);
		switch (gameRank) {
		case 0:
			break;
		case 1:
			// Cloud images are preloaded here only for gameRank 1.
			for (int i = 0; i < yunImg.length; i++) {
				getImage(yunImg[i]);
			}
			break;
		}
		loadMapHitRect();
		loadOrnament();

		initGame();
		loadSound();
		// 首次进入时显示帮助
		if (!isHelpShown) {
			isShowHelp = true;
			isHelpShown = true;
		}

		isLoading = false;
	}

	boolean isHelpShown;

	/**
	 * Also used by the again buttons: it discards all animals and falling items, removes placed
	 * springs and blankets, and restores 3 lives and 0 score.
	 */
	public void initGame() {
		animalV = new Vector<Animal>();
		outItemV = new Vector<Item>();
		resMapItem();
		resGameData();
		// 场景出场
		Effect.addEffect(EffectType.EFFECT_准备开始, 0, 0, true);
		// The last entry of isCanRank[gameRank] is the boss rank.
		if (rank == isCanRank[gameRank].length - 1) {
			// boss
			music_play(R.raw.boss, true);
			addBoss();
			// The boss level has no waves, so the progress bar starts at its full width of 249
			// scaled units.
			uiIndex = (int) scaleSzieX(249);
		} else {
			music_play(nextInt(2) == 0 ? R.raw.menu : R.raw.bg2, true);
			resAddData();
			// 关卡出场
			Effect.addEffect(EffectType.EFFECT_波数, 0, 0, 1, true);
		}
	}

	private void loadSound() {
		sound_load(R.raw.complete);
		sound_load(R.raw.fail);
		sound_load(R.raw.jump_ren);
		sound_load(R.raw.lost_sy);
		sound_load(R.raw.jump);
		sound_load(R.raw.jumpdown);
		sound_load(R.raw.item);
		sound_load(R.raw.qiang2);
		sound_load(R.raw.jimao);
		sound_load(R.raw.die);
		sound_load(R.raw.enemyout);
	}

	@Override
	public void draw() {
		initDaoJu();
		if (!isLoading) {
			drawGameScene();
			super.draw();
			for (int i = 0; i < hitVector.size(); i++) {
				hitVector.elementAt(i).draw();
			}
			drawItem();

			Effect.paintEffect();
			if (isPause || isComplete) {
				// A translucent black fill dims the scene behind the pause and complete panels;
				// the fail panel is drawn without it.
				canvas.drawColor(0xAc000000);
			}
			drawComplete();
			drawFail();
			drawPause();
			drawGameUI();
			drawHelp();
			drawOver();
		} else {
			drawLoading();
			isLoading = false;
		}
	}

	public static void drawOver() {
		if (isDemo) {
			getTime();
			long gameTimes = St_Game.gameTimes;
		}

	}

	private void drawItem() {
		for (int i = 0; i < outItemV.size(); i++) {
			outItemV.elementAt(i).drawItem();
		}
	}

	public static final int[] yunImg = { R.drawable.yun_0, R.drawable.yun_1, R.drawable.yun_2 };
	public static final float[] yunSpeed = { 1.f, 1.5f, 2.5f };
	/**
	 * Design-unit cloud positions that drawTianYuanSky changes every frame; the loop covers only
	 * the first three rows, and being static they persist across levels.
	 */
	public static float[][] outYunXy = { { 100, 100 }, { 200, 130 }, { 300, 150 }, { 600, 80 }, { 800, 180 } };

	private void drawTianYuanSky() {
		for (int i = 0; i < yunImg.length; i++) {
			drawImage(yunImg[i], scaleSzieX(outYunXy[i][0]), scaleSzieY(outYunXy[i][1]), 20, 0);
			// Each frame a cloud moves left by its speed, and once it is entirely past the left
			// edge it wraps to the right edge, both measured in design units.
			outYunXy[i][0] = outYunXy[i][0] - yunSpeed[i];
			if (outYunXy[i][0] < -getImage(yunImg[i]).getWidth() / MyActivity.scalex) {
				outYunXy[i][0] = SCREEN_WIDTH / MyActivity.scalex;
			}
		}

	}

	public static final int[] bgImg = { R.drawable.bj_0, R.drawable.bj_1 };

	/**
	 * Sound and menu buttons are laid out and drawn only after drawPauseBack reports that the
	 * panel has finished sliding in.
	 */
	private void drawPause() {
		if (isPause) {
			if (drawPauseBack()) {
				drawSound(scaleSzieX(800), scaleSzieY(40));
				backButton.setButton(scaleSzieX(300), SCREEN_HEIGHT_H);
				backButton.draw();

				helpButton.setButton(SCREEN_WIDTH_H, SCREEN_HEIGHT_H);
				helpButton.draw();

				againButton.setButton(scaleSzieX(554), SCREEN_HEIGHT_H);
				againButton.draw();

				continueButton.setButtonBR(SCREEN_WIDTH, SCREEN_HEIGHT);
				continueButton.draw();

			}
		}
	}

	/**
	 * Lives from 0 to 3; initGame sets 3, and the life pack and losses keep it in that range.
	 */
	int life;
	boolean isComplete;
	/**
	 * Frames since the complete or fail panel appeared.
	 */
	int completeTime;
	/**
	 * Slide offset of the panel, shared by the pause, complete and fail panels, so each of them
	 * resets it to 0 before showing.
	 */
	float pauseFrame;

	/**
	 * Banks the score, starts the complete panel animation from zero and takes a fresh spacer for
	 * the blinking text.
	 */
	public void toComplete() {
		addScore();
		isComplete = true;
		completeTime = 0;
		pauseFrame = 0;
		sound_play(R.raw.complete);
		spacer = Spacer.getSpacer();
	}

	public void drawComplete() {
		if (isComplete) {
			if (drawPauseBack()) {

				drawImage(R.drawable.smenuui1, scaleSzieX(350), SCREEN_HEIGHT_H, 3, 0);
				for (int i = 0; i < 3; i++) {
					drawImage(R.drawable.x_0, scaleSzieX(390) + i * scaleSzieX(41), scaleSzieY(100), 20, 0);
				}
				// The number of lives left is stored as this level's egg count every time the
				// panel is drawn.
				rankEgg[gameRank][rank] = life;
				for (int i = 0; i < life; i++) {
					drawImage(R.drawable.x_1, scaleSzieX(390) + i * scaleSzieX(41), scaleSzieY(100), 20, 0);
				}
				drawImgNum(R.drawable.scorenum1, score, scaleSzieX(430), scaleSzieY(155), (byte) 20);

				drawImgNum(R.drawable.scorenum1, rankHscore[gameRank][rank], scaleSzieX(430), scaleSzieY(225),
						(byte) 20);
				drawImgNum(R.drawable.scorenum1, zongScore, scaleSzieX(430), scaleSzieY(297), (byte) 20);
				completeTime++;
				// After 50 frames the prompt appears and preferences are written on every frame
				// drawn; onTouch also ignores taps on this panel until then.
				if (completeTime > 50) {
					MyActivity.context.WriteSharedPreferences();
					drawShadowString(
							rank < isCanRank[gameRank].length - 1 ? "恭喜过关！点击屏幕继续游戏吧！" : "恭喜过关！下个场景开启了 快去看看吧！",
							SCREEN_WIDTH_H, scaleSzieY(400), 0xff000000, 0xfffc9a00, 3, scaleSzieX(25),
							spacer.frame);
					spacer.isTurn(10, 0, 255);
				}
			}
		}
	}

	Spacer spacer = Spacer.getSpacer();

	boolean isFail;

	/**
	 * runGameScene calls this whenever life is 0, but once isFail is set process stops running the
	 * scene, so it is called only once per loss.
	 */
	public void toFail() {
		isFail = true;
		pauseFrame = 0;
		completeTime = 0;
		spacer = Spacer.getSpacer();
		music_play(R.raw.fail, false);
	}

	private void drawFail() {
		if (isFail) {
			if (drawPauseBack()) {
				backButton.setButton(scaleSzieX(300), SCREEN_HEIGHT_H);
				backButton.draw();

				helpButton.setButton(SCREEN_WIDTH_H, SCREEN_HEIGHT_H);
				helpButton.draw();

				againButton.setButton(scaleSzieX(554), SCREEN_HEIGHT_H);
				againButton.draw();

				drawShadowString("失败了哦，别灰心点击屏幕按钮继续挑战！", SCREEN_WIDTH_H, scaleSzieY(400), 0xff000000,
						0xfffc9a00, 3, scaleSzieX(25), spacer.frame);
				spacer.isTurn(5, 0, 255);
			}
		}
	}

	public void addScore() {
		// Adds the level score to the running total and raises the level's best score only when it
		// is beaten.
		zongScore += score;
		if (rankHscore[gameRank][rank] < score) {
			rankHscore[gameRank][rank] = score;
		}
	}

	/**
	 * Each call draws the panel 50 pixels lower and returns true once the offset passes half the
	 * height plus 124 scaled units, clamping it there. With half height 240 and scale 1, the
	 * eighth call brings the offset to 400 and clamps it to 364, so the panel rests centred at
	 * 240.
	 */
	private boolean drawPauseBack() {
		boolean b = false;
		drawImage(R.drawable.smenubg, SCREEN_WIDTH_H, -scaleSzieY(124) + pauseFrame, 3, 0);
		pauseFrame += 50;
		if (pauseFrame > SCREEN_HEIGHT_H + scaleSzieY(124)) {
			pauseFrame = SCREEN_HEIGHT_H + scaleSzieY(124);
			b = true;
		}
		return b;
	}

	int skillIndex;

	private void drawGameUI() {
		drawImage(R.drawable.ui_0, 0, 0, 20, 0);
		for (int i = 0; i < life; i++) {
			drawImage(R.drawable.hpui, scaleSzieX(10) + i * scaleSzieX(45), scaleSzieY(4), 20, 0);
		}
		// Negative scores are shown as 0.
		drawImgNum(R.drawable.scorenum1, score < 0 ? 0 : score, scaleSzieX(155), scaleSzieY(8), (byte) 20);

		if (rank == isCanRank[gameRank].length - 1 && !isPause) {

			drawImage(R.drawable.boss1ui1, SCREEN_WIDTH, 0, 24, 0);
			// The boss bar is 151 scaled units at full health, so 50 of 100 hp gives 75.5.
			float hpWidth = boss_黄鼠狼.hp * scaleSzieX(151) / boss_黄鼠狼.maxHp;

			drawImage(R.drawable.boss1ui2, 0, 0, hpWidth, scaleSzieY(36), scaleSzieX(697), scaleSzieY(20), 20, 0);
		}
		int numImg = R.drawable.sz_1;
		byte align = 3;
		float itemY = 80;
		item_生命_btn.setButton(scaleSzieX(30), scaleSzieY(itemY));
		item_生命_btn.draw();
		// Each count is drawn at its button's x plus getposx, so wider numbers shift left.
		drawImgNum(numImg, item_生命, scaleSzieX(30) + getposx(item_生命), scaleSzieY(itemY), align);
		item_弹簧_btn.setButton(scaleSzieX(90), scaleSzieY(itemY));
		item_弹簧_btn.draw();
		drawImgNum(numImg, item_弹簧, scaleSzieX(90) + getposx(item_弹簧), scaleSzieY(itemY), align);
		item_拯救_btn.setButton(scaleSzieX(150), scaleSzieY(itemY));
		item_拯救_btn.draw();
		drawImgNum(numImg, item_拯救, scaleSzieX(150) + getposx(item_拯救), scaleSzieY(itemY), align);
		item_木棍_btn.setButton(scaleSzieX(210), scaleSzieY(itemY));
		item_木棍_btn.draw();
		drawImgNum(numImg, item_木棍, scaleSzieX(210) + getposx(item_木棍), scaleSzieY(itemY), align);
		item_AK47_btn.setButton(scaleSzieX(270), scaleSzieY(itemY));
		item_AK47_btn.draw();
		drawImgNum(numImg, item_AK47, scaleSzieX(270) + getposx(item_AK47), scaleSzieY(itemY), align);

		if (!isPause && !isComplete) {
			// The pause icon sits at (810, 440), the centre of the circle that onTouch checks for
			// pause taps.
			drawImage(R.drawable.zt, scaleSzieX(810), scaleSzieY(440), 3, 0);
		}

	}

	private void runUI() {
		// The target width is the share of waves reached; with three waves and waveNum 0 it is 249
		// * 1 / 3 = 83 scaled units in integer maths.
		int len = (int) scaleSzieX(249) * (waveNum + 1) / (waveLen + 1);

		// Skipped on the boss level, whose bar initGame already set to full width.
		if (rank != isCanRank[gameRank].length - 1) {

			if (uiIndex < len) {
				uiIndex++;
			}
		}
	}

	/**
	 * Under 10 no shift, under 100 one 11-unit step left, otherwise two steps; negative numbers
	 * count as under 10.
	 */
	public float getposx(int num) {
		float posx;
		if (num < 10) {
			posx = 0;
		} else if (num < 100) {
			posx = -scaleSzieX(11);
		} else {
			posx = -scaleSzieX(22);
		}

		return posx;
	}

	private void drawGameScene() {

		drawGameBg();
		switch (gameRank) {
		case 0:
		case 1:
			// Both scene ranks draw the moving clouds.
			drawTianYuanSky();
			break;
		}

		paintOrnament();
		for (int i = 0; i < animalV.size(); i++) {
			animalV.elementAt(i).draw();
		}
		for (int i = 0; i < mapItemV.size(); i++) {
			mapItemV.elementAt(i).draw();
		}
	}

	private void drawGameBg() {
		// bgImg has two entries, and scene advance in onTouch stops gameRank at 1.
		drawImage(bgImg[gameRank], 0, 0, 20, 0);
	}

	private void runGameScene() {
		if (life == 0) {
			toFail();
		}
		// For each animal, every map item acts on it first and is dropped when flagged, so an item
		// removed here is not seen by later animals in the same tick.
		for (int i = 0; i < animalV.size(); i++) {
			Animal animal = animalV.elementAt(i);
			for (int j = 0; j < mapItemV.size(); j++) {
				MapItem item = mapItemV.elementAt(j);
				item.run(animal);
				if (item.isCanRemove) {
					mapItemV.remove(item);
					j--;
				}
			}

			animal.run();

			// A negative result keeps the animal, and any other value removes it. 0 costs a life
			// for a rooster, hen or chick, 2 scores or penalises, and 3 is a hit on the boss.
			int removeType = animal.isCanRemove();
			switch (removeType) {
			case 0:
				switch (animal.type) {
				case Role.CHICK_公鸡:
				case Role.CHICK_母鸡:
				case Role.CHICK_小鸡:
					// Lives never go below 0.
					if (life > 0) {
						life--;
					}
					break;
				}
				break;
			case 2:
				switch (animal.type) {
				case Role.CHICK_公鸡:
					// A rooster scores 50, a chick 100 and a hen 200, each shown as a floating
					// score effect.
					score += 50;
					Effect.addEffect(EffectType.EFFECT_加分数, scaleSzieX(200), scaleSzieY(80), 50, false);
					break;
				case Role.CHICK_母鸡:
					score += 200;
					Effect.addEffect(EffectType.EFFECT_加分数, scaleSzieX(200), scaleSzieY(80), 200, false);
					break;
				case Role.CHICK_小鸡:
					score += 100;
					Effect.addEffect(EffectType.EFFECT_加分数, scaleSzieX(200), scaleSzieY(80), 100, false);
					break;
				case Role.A_黄鼠狼:
					if (life > 0) {
						life--;
					}
					// A weasel reaching state 2 costs a life and 100 points, with the score floored
					// at 0.
					score -= 100;
					if (score < 0) {
						score = 0;
					}
					Effect.addEffect(EffectType.EFFECT_减分数, scaleSzieX(200), scaleSzieY(80), 100, false);
					break;
				}
				break;
			case 3:
				switch (animal.type) {
				case Role.CHICK_战斗鸡:
					// Each boss hit removes a twentieth of maxHp (5 of 100). Completion fires once
					// hp reaches zero.
					boss_黄鼠狼.hp -= boss_黄鼠狼.maxHp / 20;
					if (boss_黄鼠狼.hp <= 0) {
						boss_黄鼠狼.hp = 0;
						// complete
						toComplete();
					}
					// The hurt state is set even on the final hit that completes the level.
					boss_黄鼠狼.setRoleState(Role.ST_受伤);
					break;
				}
				break;
			}
			// Removing shifts later animals down, so the index steps back by one.
			if (removeType >= 0) {
				animalV.remove(animal);
				i--;
			}
		}
		/**
		 * 道具碰撞地图事物
		 */
		items: for (int i = 0; i < outItemV.size(); i++) {
			Item item = outItemV.elementAt(i);
			item.runItem();
			if (item.isCanRemove()) {
				outItemV.remove(item);
				i--;
				continue;
			}
			float x = 0, y = 0;
			for (int j = 0; j < hitVector.size(); j++) {
				HitMapRect mapRect = hitVector.elementAt(j);
				// x and y come from the last rectangle with a negative x1 met so far in this scan;
				// they stay 0 if none has been met before the hit.
				if (mapRect.x1 < 0) {
					x = mapRect.x1 + mapRect.w1;
					y = mapRect.y1;
				}

				if (mapRect.bcHitTl(item.x, item.y, item.w, item.h)) {

					switch (mapRect.property) {
					case HitMapRect.p_移动弹簧_大:
					case HitMapRect.p_移动弹簧_小:
						// 道具移除
						// 道具开启
						switch (item.type) {
						case Item.TYPE_弹簧:
							// The spring and blanket are placed relative to that rectangle's right
							// edge and top, with the same offsets used when the player uses them
							// from a button.
							addMapItem(item.type, x - scaleSzieX(40), scaleSzieY(20) + y);
							break;
						case Item.TYPE_鸡毛毯:
							addMapItem(item.type, x + scaleSzieX(50), y - scaleSzieY(100));
							break;
						default:
							addMapItem(item.type, 0, 0);
							break;

						}
						sound_play(R.raw.item);

						outItemV.removeElement(item);
						i--;
						// The item is gone, so the label skips the remaining rectangles and the
						// index steps back to reach the next item.
						continue items;
					}
				}
			}
		}
	}

	@Override
	public void process() {
		super.process();
		if (!isPause) {
			if (!isLoading && !isComplete && !isFail && !isShowHelp) {
				// Spawning and the progress bar wait while the scene or wave intro effects are
				// playing.
				if (!Effect.haveEffect(EffectType.EFFECT_准备开始) && !Effect.haveEffect(EffectType.EFFECT_波数)) {
					if (rank < isCanRank[gameRank].length - 1) {
						addAnimal();
						// Item drops use a runLater argument that shrinks 50 per rank, 900 at rank
						// 2, and ranks above 3 pass a wider bound to nextInt.
						if (ShitThread.runLater(1000 - rank * 50)) {
							if (rank > 3) {
								addItem(nextInt(4));
							} else {
								addItem(nextInt(2));
							}
						}
					} else {
						addBossAnimal();
					}
					runUI();
				}

				Effect.runEffect();
				runGameScene();
			}
		}
	}

	/**
	 * Fighter chicks enter from the right at x 750 facing left, and weasels from the left at x 100
	 * facing right.
	 */
	private void addBossAnimal() {
		switch (gameRank) {
		case 0:
		case 1:
			if (ShitThread.runLater(80)) {
				Animal animal = new Animal(Role.CHICK_战斗鸡, Role.OUT_上);
				animal.setHitMapRect(hitVector);
				animal.x = scaleSzieX(750);
				animal.y = scaleSzieY(290);
				animal.faceTo = Role.FACE_LEFT;
				animalV.add(animal);
			}

			// boss血量低于三分之一时出怪间隔变短
			int n = -1;
			// skillIndex counts weasel spawns: after 11 spawns the next ten use a short runLater
			// argument of 10, then past 20 it resets to 0. Otherwise the argument is 30 when hp is
			// below maxHp / 3 (33 for 100, so 30 hp or less in 5-point steps) and 100 otherwise.
			if (skillIndex > 10 && skillIndex <= 20) {
				n = 10;
			} else if (skillIndex > 20) {
				skillIndex = 0;
				if (boss_黄鼠狼.hp < boss_黄鼠狼.maxHp / 3) {
					n = 30;
				} else {
					n = 100;
				}
			} else if (boss_黄鼠狼.hp < boss_黄鼠狼.maxHp / 3) {
				n = 30;
			} else {
				n = 100;
			}

			if (ShitThread.runLater(n)) {
				skillIndex++;
				Animal animalLang = new Animal(Role.A_黄鼠狼, Role.OUT_上);
				animalLang.setHitMapRect(hitVector);
				animalLang.x = scaleSzieX(100);
				animalLang.y = scaleSzieY(290);
				animalLang.faceTo = Role.FACE_RIGHT;
				animalV.add(animalLang);
			}

			break;
		}
	}

	/**
	 * Creates the boss with 100 hp at the left plus a rooster, hen and chick at the right, all
	 * facing left, for scene ranks 0 and 1.
	 */
	private void addBoss() {
		switch (gameRank) {
		case 0:
		case 1:
			boss_黄鼠狼 = new Animal(Role.BOSS_黄鼠狼, Role.OUT_上);
			boss_黄鼠狼.x = scaleSzieX(100);
			boss_黄鼠狼.y = scaleSzieY(310);
			boss_黄鼠狼.setHitMapRect(hitVector);
			boss_黄鼠狼.maxHp = 100;
			boss_黄鼠狼.hp = 100;
			animalV.add(boss_黄鼠狼);

			// 入侵怪物
			Animal animal1 = new Animal(Role.CHICK_公鸡, Role.OUT_上);
			Animal animal2 = new Animal(Role.CHICK_母鸡, Role.OUT_上);
			Animal animal3 = new Animal(Role.CHICK_小鸡, Role.OUT_上);
			animal1.setHitMapRect(hitVector);
			animal2.setHitMapRect(hitVector);
			animal3.setHitMapRect(hitVector);

			animal1.isJumpPlace = true;
			animal2.isJumpPlace = true;
			animal3.isJumpPlace = true;
			animal1.faceTo = Role.FACE_LEFT;
			animal2.faceTo = Role.FACE_LEFT;
			animal3.faceTo = Role.FACE_LEFT;

			animal1.x = scaleSzieX(730);
			animal2.x = scaleSzieX(780);
			animal3.x = scaleSzieX(820);
			animalV.add(animal1);
			animalV.add(animal2);
			animalV.add(animal3);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes help if it is open; otherwise it saves player data and exits. The event is
		// never reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowHelp) {
				isShowHelp = false;
			} else {
				try {
					save_PlayerData();
				} catch (IOException e) {
					e.printStackTrace();
				}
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
	public void onTouch(MotionEvent e) {

		if (!isLoading) {
			if (!isPause) {
				if (!isComplete && !isFail && !isShowHelp) {
					int n = e.getPointerCount();
					for (int i = 0; i < n; i++) {
						for (int j = 0; j < hitVector.size(); j++) {
							hitVector.elementAt(j).touchMove(e.getX(i), e.getY(i));
						}
					}
				}

			}
		}
	}

	private void touchPause(int type, float x, float y) {
		touchSound(type, x, y);
		// Each button is checked on its own, and a result of 2 counts as a finished tap.
		if (continueButton.isFinish(type, x, y) == 2) {
			// 继续关闭

			sound_play(R.raw.button);
			isPause = false;
		}
		if (againButton.isFinish(type, x, y) == 2) {
			sound_play(R.raw.button);
			// Retry resets the level through initGame before unpausing.
			initGame();
			isPause = false;
		}

		if (backButton.isFinish(type, x, y) == 2) {
			try {
				save_PlayerData();
			} catch (IOException e) {
				e.printStackTrace();
			}

			sound_play(R.raw.button);

			set_state_game(ST_RANKCHIOCE, true);
			isPause = false;
		}
		if (helpButton.isFinish(type, x, y) == 2) {
			// 帮助页面
			sound_play(R.raw.button);
			isShowHelp = true;
		}
	}

	/**
	 * Places the map item only if the level has a moving-spring rectangle and returns true at the
	 * first one; otherwise, or on an exception, it returns false, and callers lower the item count
	 * only on true.
	 */
	public boolean is_使用道具(int type) {
		try {

			float x = 0, y = 0;
			for (int i = 0; i < hitVector.size(); i++) {
				HitMapRect mapRect = hitVector.elementAt(i);
				if (mapRect.x1 < 0) {
					x = mapRect.x1 + mapRect.w1;
					y = mapRect.y1;
				}
				switch (mapRect.property) {
				case HitMapRect.p_移动弹簧_大:
				case HitMapRect.p_移动弹簧_小:
					sound_play(R.raw.item);
					switch (type) {
					case MapItem.TYPE_弹簧:
						// 弹簧
						addMapItem(type, x - scaleSzieX(40), scaleSzieY(20) + y);
						return true;
					case MapItem.TYPE_弹垫:
						// 拯救
						addMapItem(type, 0, 0);
						return true;
					case MapItem.TYPE_鸡毛毯:
						// 木棍
						addMapItem(type, x + scaleSzieX(50), y - scaleSzieY(100));
						return true;
					case MapItem.TYPE_火枪:
						// AK-47
						addMapItem(type, 0, 0);
						return true;
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 使用功能item
	 */
	@Override
	public void onTouch(int type, float x, float y, long downTime, long eventTime) {
		// Help gets the touch first, then the fail panel; otherwise the item buttons are checked
		// even while paused or complete, before the complete, pause and play branches.
		if (!isLoading) {
			if (isShowHelp) {
				touchHelp(type, x, y);
			} else {
				if (isFail) {
					touchFail(type, x, y);
				} else {

					final int lifeMax = 3;
					final int finishState = 2;
					if (item_生命_btn.isFinish(type, x, y) == finishState) {
						// At the cap of 3 no pack is used; a pack adds 2 and is clamped, so 2
						// lives become 3.
						if (life >= lifeMax) {
							no_buy("不需要补充生命值");
						} else if (item_生命 > 0) {
							item_生命--;
							life += 2;
							if (life > lifeMax) {
								life = lifeMax;
							}
							set_道具();
						} else {
							no_buy("没有生命包，请到商城购买！");
						}

					}
					if (item_弹簧_btn.isFinish(type, x, y) == finishState) {
						if (item_弹簧 > 0) {
							if (is_使用道具(MapItem.TYPE_弹簧)) {
								item_弹簧--;
								set_道具();
							}

						}
					}
					if (item_木棍_btn.isFinish(type, x, y) == finishState) {
						if (item_木棍 > 0) {
							if (is_使用道具(MapItem.TYPE_鸡毛毯)) {
								item_木棍--;
								set_道具();
							}
						}
					}
					if (item_拯救_btn.isFinish(type, x, y) == finishState) {
						if (item_拯救 > 0) {
							if (is_使用道具(MapItem.TYPE_弹垫)) {
								item_拯救--;
								set_道具();
							}

						}
					}
					if (item_AK47_btn.isFinish(type, x, y) == finishState) {
						if (item_AK47 > 0) {
							if (is_使用道具(MapItem.TYPE_火枪)) {
								item_AK47--;
								set_道具();
							}

						}
					}
					if (isComplete) {
						if (completeTime > 50) {
							// Completing a normal rank unlocks the next rank and returns to rank
							// choice; completing the boss rank unlocks the second scene when
							// coming from the first, and goes to scene choice either way.
							if (rank < isCanRank[gameRank].length - 1) {
								rank++;
								isCanRank[gameRank][rank] = true;
								set_state_game(ST_RANKCHIOCE, true);
							} else {
								if (gameRank < 1) {
									gameRank++;
									isCanSence[gameRank] = true;
								}
								set_state_game(ST_SENCE, true);
							}
							// 保存进度

							try {
								save_PlayerData();
							} catch (IOException e) {
								e.printStackTrace();
							}
							isComplete = false;
						}

					} else if (isPause) {
						touchPause(type, x, y);
					} else {
						switch (type) {
						case MotionEvent.ACTION_UP:
							// Pause triggers on release within 60 scaled units of the pause icon's
							// centre.
							if (Math.hypot(x - scaleSzieX(810), y - scaleSzieY(440)) < scaleSzieX(60)) {
								sound_play(R.raw.button);
								pauseFrame = 0;
								isPause = true;
							}
							break;

						}

					}
				}
			}
		}

	}

	/**
	 * Same buttons and actions as the pause panel, minus continue; again clears isFail after
	 * initGame.
	 */
	private void touchFail(int type, float x, float y) {
		if (againButton.isFinish(type, x, y) == 2) {
			initGame();
			sound_play(R.raw.button);
			isFail = false;
		}
		if (backButton.isFinish(type, x, y) == 2) {
			sound_play(R.raw.button);

			try {
				save_PlayerData();
			} catch (IOException e) {
				e.printStackTrace();
			}
			set_state_game(ST_RANKCHIOCE, true);
			isFail = false;
		}
		if (helpButton.isFinish(type, x, y) == 2) {
			// 帮助页面
			sound_play(R.raw.button);
			isShowHelp = true;
		}
	}

	@Override
	public void callPause() {
		// Pause is not set over the complete or fail panels, so they stay interactive after the
		// activity pauses.
		if (!isComplete && !isFail) {
			isPause = true;
		}
		super.callPause();
	}
}
