/*
 * Drives short-lived visual effects that are selected by the id given to a constructor. Each
 * constructor records the position and then calls init, which picks each effect's images and frame
 * timing table and passes every image to getImage. After that, a caller steps the effect with run,
 * draws it with paint, and asks isCanRemove whether it has finished. For table-driven effects,
 * isCanRemove must be checked after run and before paint, because paint indexes frame[frameIndex]
 * and the last run moves frameIndex one step past the table.
 */
package effect;

import android.graphics.Bitmap;
import android.graphics.Color;

import me.melrebex.cmgc.mvpkd.R;

import tools.Spacer;
import tools.Tools;

public class EffectAll extends Tools {

	public boolean isSpecialAdd;
	/**
	 * Number shown by the wave banner and score popups; the ready banner reuses it to count the
	 * ticks it is held at screen centre, up to 50.
	 */
	int num;
	int drawlevel;
	byte aniType;
	/**
	 * x and y are the live draw position; the posy field keeps the starting y of a score popup so
	 * isCanRemove can measure how far it has risen.
	 */
	float x, y, posx, posy;
	int effectTime; // 效果时长
	int attackPower;
	int crit;
	int faceto;
	boolean isHit;

	/**
	 * Timing table whose entries index imageType; each index appears three times, so each image
	 * stays on screen for three ticks.
	 */
	int[] frame;
	int frameIndex;
	int[] frame2;
	int frameIndex2;
	/**
	 * Pixels moved per tick by the ready banner.
	 */
	float speed;

	int[] imageType;
	int[] imageType2;
	boolean isTurn;
	Bitmap[][] bitmaps;
	Spacer spacer;
	byte type;

	/**
	 * 效果构造器
	 * 
	 * @param aniType
	 *            效果id
	 * @param posx
	 *            对象x
	 * @param posy
	 *            对象y
	 * @param drawlevel
	 *            绘制层级
	 */
	public EffectAll(byte aniType, float posx, float posy, int drawlevel) {

		this.aniType = aniType;
		this.x = posx;
		this.y = posy;
		this.drawlevel = drawlevel;
		// init must come last: it switches on aniType, copies y into posy for score popups, and
		// may overwrite x and y.
		init();
	}
 
	/**
	 * Leaves num and drawlevel at 0.
	 */
	public EffectAll(byte aniType, float posx, float posy, boolean isTurn) {

		this.aniType = aniType;
		this.x = posx;
		this.y = posy;
		this.isSpecialAdd = isTurn;
		init();
	}

	/**
	 * num is the value paint shows for the wave banner and score popups.
	 */
	public EffectAll(byte aniType, float posx, float posy, int num,
			boolean isTurn) {

		this.aniType = aniType;
		this.x = posx;
		this.y = posy;
		this.num = num;
		this.isSpecialAdd = isTurn;
		init();
	}

 

	public void init() {
		switch (aniType) {
		case EffectType.EFFECT_落水:
			imageType = new int[] { R.drawable.ls_0, R.drawable.ls_1,
					R.drawable.ls_2, R.drawable.ls_3, R.drawable.ls_4,
					R.drawable.ls_5, R.drawable.ls_6, R.drawable.ls_7 };
			// 24 entries for 8 images: frameIndex 0-2 shows ls_0, 3-5 shows ls_1 and so on, so the
			// splash lasts 24 ticks.
			frame = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5,
					5, 5, 6, 6, 6, 7, 7, 7 };
			break;
		case EffectType.EFFECT_落草:
			imageType = new int[] { R.drawable.ly_0, R.drawable.ly_1,
					R.drawable.ly_2, R.drawable.ly_3, R.drawable.ly_4,
					R.drawable.ly_5 };
			frame = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5,
					5, 5 };
			break;

		case EffectType.EFFECT_落地尘:
			imageType = new int[] { R.drawable.tx_0, R.drawable.tx_1,
					R.drawable.tx_2, R.drawable.tx_3 };
			frame = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
			break;
		case EffectType.EFFECT_打击1:
			imageType = new int[] { R.drawable.dl_0, R.drawable.dl_1,
					R.drawable.dl_2 };
			frame = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2 };
			break;
		case EffectType.EFFECT_枪击:
			imageType = new int[] { R.drawable.jz_0, R.drawable.jz_1,
					R.drawable.jz_2, R.drawable.jz_3 };
			frame = new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 };
			break;
		// The ready banner starts 50 scaled pixels beyond the right edge at mid-height, and uses
		// frameIndex 0 or 1 both as its phase and as its image.
		case EffectType.EFFECT_准备开始:
			imageType = new int[] { R.drawable.ready0, R.drawable.ready1 };
			speed = scaleSzieX(80F);
			x = SCREEN_WIDTH + scaleSzieX(50F);
			y = SCREEN_HEIGHT_H;
			break;
		case EffectType.EFFECT_波数:
			// Shared Spacer whose frame value becomes the paint alpha in paint.
			spacer = Spacer.getSpacer();
			break;
		case EffectType.EFFECT_加分数:
			// Starting height; run lowers y and isCanRemove compares against this.
			posy = y;
			break;
		case EffectType.EFFECT_减分数:
			posy = y;
			break;
		}
		// Effects without images (wave banner, score popups) leave imageType null and skip this
		// loop.
		if (imageType != null)
			for (int i = 0; i < imageType.length; i++) {
				getImage(imageType[i]);
			}
		if (imageType2 != null)
			for (int i = 0; i < imageType2.length; i++) {
				getImage(imageType2[i]);
			}
	}

	public void run() {
		switch (aniType) {
		case EffectType.EFFECT_落水:
		case EffectType.EFFECT_落草:
		case EffectType.EFFECT_落地尘:
		case EffectType.EFFECT_打击1:
		case EffectType.EFFECT_枪击: 
			// Once this passes the last table entry, isCanRemove returns true.
			frameIndex++;
			break;
		case EffectType.EFFECT_准备开始:
			// Phase 0 slides left and pins x at the centre while num counts 0 to 49, a hold of 50
			// ticks, then moves on; below -200 scaled pixels it switches to phase 1 and resets
			// num. Phase 1 slides right with the same 50-tick hold.
			if (frameIndex == 0) {
				x -= speed;
				if (x < SCREEN_WIDTH_H && num < 50) {
					x = SCREEN_WIDTH_H;
					num++;
				}
				if (x < -scaleSzieX(200F)) {
					frameIndex = 1;
					num = 0;
				}
			} else {
				x += speed;
				if (x > SCREEN_WIDTH_H && num < 50) {
					x = SCREEN_WIDTH_H;
					num++;
				}
			}
			break;
		case EffectType.EFFECT_加分数:
		case EffectType.EFFECT_减分数:
			// Rises one pixel per tick.
			y -= 1;
			break;
		}
	}

	public void paint() {
		switch (aniType) {
		case EffectType.EFFECT_落水:
		case EffectType.EFFECT_落草:
		case EffectType.EFFECT_落地尘:
		case EffectType.EFFECT_打击1:
		case EffectType.EFFECT_枪击: {
			// 33：水平居中、底部对齐
			drawImage(imageType[frame[frameIndex]], x, y, 33, 0);
		}
			break;
		case EffectType.EFFECT_准备开始:
			// frameIndex is 0 or 1 here, choosing ready0 or ready1.
			drawImage(imageType[frameIndex], x, y, 3, 0);
			break;
		case EffectType.EFFECT_波数:
			p.setAlpha(spacer.frame);
			drawImage(R.drawable.bo, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
			drawImgNum(R.drawable.bonum, num, SCREEN_WIDTH_H,
					SCREEN_HEIGHT_H, (byte) 3);
			// Restores full opacity for later draws that use p.
			p.setAlpha(255);
			// This effect ends through paint, not run: frameIndex is bumped only when
			// spacer.isTurn(5, 0, 255) returns true, which makes isCanRemove true.
			if (spacer.isTurn( 5, 0, 255))
				this.frameIndex++;
			break;
		case EffectType.EFFECT_加分数:
				//以黑黄字加分
				drawShadowString("+" + num, x, y, Color.BLACK, Color.YELLOW, 3 ,scaleSzieX(25F));
			break;
		case EffectType.EFFECT_减分数:
			//以黑红字减分
				drawShadowString("-" + num, x, y, Color.BLACK, Color.RED, 3 ,scaleSzieX(25F));
			break;
		}
	}

	/**
	 * 效果是否可以移除
	 * 
	 * @return 可以移除时为 true
	 */
	public boolean isCanRemove() {
		switch (aniType) {
		case EffectType.EFFECT_落水:
		case EffectType.EFFECT_落草:
		case EffectType.EFFECT_落地尘:
		case EffectType.EFFECT_打击1:
		case EffectType.EFFECT_枪击:
			// frameIndex equal to frame.length is already past the table, for example 24 for
			// EFFECT_落水.
			if (frameIndex > frame.length - 1) {
				return true;
			}
			break;
		case EffectType.EFFECT_准备开始:
			// Ends only in phase 1, once the banner is back past its starting x.
			if (frameIndex == 1 && x > SCREEN_WIDTH + scaleSzieX(50F)) {
				return true;
			}
			break;
		case EffectType.EFFECT_波数:
			if (frameIndex > 0) {
				return true;
			}
			break;
		case EffectType.EFFECT_加分数:
		case EffectType.EFFECT_减分数:
			// After k ticks y - posy is -k, so the popup goes on the first tick its rise exceeds
			// the scaled 30-pixel distance.
			if (y - posy < -scaleSzieY(30F)) {
				return true;
			}
			break;
		}
		return false;
	}
}
