package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import me.melrebex.MusicPlayer;
import me.melrebex.MyActivity;

/**
 * Base of the game's screens and sprites: screen size, images, drawing on the current canvas,
 * sound effects and music. Layout values are for 854x480 and are scaled by MyActivity.scalex and
 * scaley. Anchors are the J2ME-style bits below; trans is 0 none, 1 vertical flip, 2 horizontal
 * flip, 3 both.
 */
public class Tools {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	public static int SCREEN_WIDTH, SCREEN_HEIGHT;
	public static int SCREEN_WIDTH_H, SCREEN_HEIGHT_H;

	/** The canvas of the frame being drawn, set by the render thread. */
	public static Canvas canvas;
	/** Paint for images; its alpha applies to every image drawn. */
	public static Paint p = new Paint();

	private static final Paint fillPaint = new Paint();
	private static final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private static final Random random = new Random();
	private static final HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();

	public static void setScreen(int w, int h) {
		SCREEN_WIDTH = w;
		SCREEN_HEIGHT = h;
		SCREEN_WIDTH_H = w / 2;
		SCREEN_HEIGHT_H = h / 2;
	}

	public static float scaleSzieX(float x) {
		return x * MyActivity.scalex;
	}

	public static float scaleSzieY(float y) {
		return y * MyActivity.scaley;
	}

	// ------------------------------ images

	/** Loads a drawable once, at its own pixel size scaled by scalex and scaley. */
	public static Bitmap getImage(int id) {
		Bitmap img = images.get(id);
		if (img == null || img.isRecycled()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			img = BitmapFactory.decodeResource(MyActivity.context.getResources(), id, opts);
			img = scale(img, MyActivity.scalex, MyActivity.scaley);
			images.put(id, img);
		}
		return img;
	}

	/** A copy of the image scaled by sx and sy. */
	public static Bitmap createBitMap(int id, float sx, float sy) {
		return scale(getImage(id), sx, sy);
	}

	private static Bitmap scale(Bitmap img, float sx, float sy) {
		int w = Math.max(1, Math.round(img.getWidth() * sx));
		int h = Math.max(1, Math.round(img.getHeight() * sy));
		if (w == img.getWidth() && h == img.getHeight()) {
			return img;
		}
		return Bitmap.createScaledBitmap(img, w, h, true);
	}

	/** Recycles and forgets every loaded image. */
	public static void cleanImageAll() {
		for (Bitmap img : images.values()) {
			img.recycle();
		}
		images.clear();
	}

	// ------------------------------ drawing

	public static void drawImage(int id, float x, float y, int anchor, int trans) {
		drawImage(getImage(id), x, y, anchor, trans);
	}

	public static void drawImage(Bitmap img, float x, float y, int anchor, int trans) {
		drawImage(img, 0, 0, img.getWidth(), img.getHeight(), x, y, anchor, trans);
	}

	public static void drawImage(int id, float srcX, float srcY, float srcW, float srcH, float x,
			float y, int anchor, int trans) {
		drawImage(getImage(id), srcX, srcY, srcW, srcH, x, y, anchor, trans);
	}

	/** Draws the region srcX, srcY, srcW, srcH of img, placed at x, y by anchor. */
	public static void drawImage(Bitmap img, float srcX, float srcY, float srcW, float srcH,
			float x, float y, int anchor, int trans) {
		if (srcW <= 0 || srcH <= 0) {
			return;
		}
		float left = anchorX(x, srcW, anchor);
		float top = anchorY(y, srcH, anchor);
		Rect src = new Rect(Math.round(srcX), Math.round(srcY), Math.round(srcX + srcW),
				Math.round(srcY + srcH));
		RectF dst = new RectF(left, top, left + srcW, top + srcH);
		if (trans == 0) {
			canvas.drawBitmap(img, src, dst, p);
		} else {
			canvas.save();
			canvas.scale((trans & 2) != 0 ? -1 : 1, (trans & 1) != 0 ? -1 : 1, dst.centerX(),
					dst.centerY());
			canvas.drawBitmap(img, src, dst, p);
			canvas.restore();
		}
	}

	private static float anchorX(float x, float w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - w / 2;
		}
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static float anchorY(float y, float h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}

	/** A queued image draw, drawn by drawAll in the order of its level. */
	private static class DrawItem {
		Bitmap img;
		float srcX, srcY, srcW, srcH, x, y;
		int anchor, trans, level;
	}

	private static final ArrayList<DrawItem> drawList = new ArrayList<DrawItem>();

	public static void addImage(int id, float x, float y, int anchor, int trans, int level) {
		Bitmap img = getImage(id);
		addImage(img, 0, 0, img.getWidth(), img.getHeight(), x, y, anchor, trans, level);
	}

	public static void addImage(Bitmap img, float srcX, float srcY, float srcW, float srcH,
			float x, float y, int anchor, int trans, int level) {
		DrawItem d = new DrawItem();
		d.img = img;
		d.srcX = srcX;
		d.srcY = srcY;
		d.srcW = srcW;
		d.srcH = srcH;
		d.x = x;
		d.y = y;
		d.anchor = anchor;
		d.trans = trans;
		d.level = level;
		drawList.add(d);
	}

	/** Orders the queued draws by level, lowest first. */
	public static void sort() {
		Collections.sort(drawList, new Comparator<DrawItem>() {
			public int compare(DrawItem a, DrawItem b) {
				return Integer.compare(a.level, b.level);
			}
		});
	}

	public static void drawAll() {
		for (DrawItem d : drawList) {
			drawImage(d.img, d.srcX, d.srcY, d.srcW, d.srcH, d.x,
					d.y, d.anchor, d.trans);
		}
		drawList.clear();
	}

	public static void cleanDraw() {
		drawList.clear();
	}

	public static void fillRect(float x, float y, float w, float h, int argb, int anchor) {
		fillPaint.setColor(argb);
		float left = anchorX(x, w, anchor);
		float top = anchorY(y, h, anchor);
		canvas.drawRect(left, top, left + w, top + h, fillPaint);
	}

	public static void fillRect(float x, float y, float w, float h, int rgb, int alpha, int anchor) {
		fillRect(x, y, w, h, (alpha << 24) | (rgb & 0xffffff), anchor);
	}

	public static void drawShadowString(String s, float x, float y, int shadowColour, int colour,
			int anchor, float textSize) {
		drawShadowString(s, x, y, shadowColour, colour, anchor, textSize, 255);
	}

	/** Text with a shadow one step down and right, placed at x, y by anchor. */
	public static void drawShadowString(String s, float x, float y, int shadowColour, int colour,
			int anchor, float textSize, int alpha) {
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign((anchor & HCENTER) != 0 ? Paint.Align.CENTER
				: (anchor & RIGHT) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float base = (anchor & VCENTER) != 0 ? y - (fm.ascent + fm.descent) / 2
				: (anchor & BOTTOM) != 0 ? y - fm.descent : y - fm.ascent;
		float d = Math.max(1, textSize / 15);
		textPaint.setColor(shadowColour);
		textPaint.setAlpha(alpha);
		canvas.drawText(s, x + d, base + d, textPaint);
		textPaint.setColor(colour);
		textPaint.setAlpha(alpha);
		canvas.drawText(s, x, base, textPaint);
	}

	/** Draws num from a strip of the ten digits 0-9 in equal cells, anchored as a whole. */
	public static void drawImgNum(int id, int num, float x, float y, byte anchor) {
		Bitmap img = getImage(id);
		String digits = String.valueOf(num);
		float cw = img.getWidth() / 10f;
		float h = img.getHeight();
		float left = anchorX(x, cw * digits.length(), anchor);
		float top = anchorY(y, h, anchor);
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			drawImage(img, d * cw, 0, cw, h, left + i * cw, top, TOP | LEFT, 0);
		}
	}

	public static boolean isHitRect(float px, float py, float x, float y, float w, float h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	/** 0 to n-1. */
	public static int nextInt(int n) {
		return random.nextInt(n);
	}

	/** a to b-1. */
	public static int nextInt(int a, int b) {
		return a + random.nextInt(b - a);
	}

	// ------------------------------ sound and music

	public static boolean sound_open = true;
	public static boolean music_open = true;
	private static SoundPool soundPool;
	private static Context soundContext;
	private static final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private static MusicPlayer musicPlayer;
	private static int musicId;
	private static boolean musicLoop;

	public static void sound_init(Context context) {
		soundContext = context;
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		sounds.clear();
	}

	public static void sound_load(int rawId) {
		if (!sounds.containsKey(rawId)) {
			sounds.put(rawId, soundPool.load(soundContext, rawId, 1));
		}
	}

	public static void sound_play(int rawId) {
		if (sound_open) {
			sound_load(rawId);
			soundPool.play(sounds.get(rawId), 1, 1, 0, 0, 1);
		}
	}

	public static void sound_open(boolean open) {
		sound_open = open;
	}

	public static void music_init(Context context) {
		musicPlayer = new MusicPlayer(context);
	}

	public static void music_play(int rawId, boolean loop) {
		musicId = rawId;
		musicLoop = loop;
		if (music_open) {
			musicPlayer.Play(rawId, loop);
		}
	}

	public static void music_pause() {
		musicPlayer.Pause();
	}

	public static void music_resume() {
		if (music_open) {
			musicPlayer.Resume();
		}
	}

	/** Off pauses the music; on plays the current track again. */
	public static void music_open(boolean open) {
		music_open = open;
		if (!open) {
			music_pause();
		} else if (musicId != 0) {
			musicPlayer.Play(musicId, musicLoop);
		}
	}
}
