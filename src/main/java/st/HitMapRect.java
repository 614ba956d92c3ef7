/*
 * Holds a rectangle (x1, y1, w1, h1) with a property telling roles how to react when they land on
 * it. Roles test overlap against it with bcHitTl. Moving springs draw themselves and follow a
 * touch drag, clamped between minx and maxx.
 */
package st;

import me.melrebex.cmgc.mvpkd.R;

import tools.Tools;

public class HitMapRect{
	/** 地面 */
	public static final byte p_地面=0;
	/** 固定弹簧 */
	public static final byte p_固定弹簧=1;
	/** 移动弹簧 大*/
	public static final byte p_移动弹簧_大=2;
	/** 移动弹簧 小*/
	public static final byte p_移动弹簧_小=3;
	
	/**
	 * Rows are picked by State.gameRank and columns by spring size, big then small.
	 */
	public static final int[][] mbImg={
		{R.drawable.mb, R.drawable.mb2},
		{R.drawable.ty_mb, R.drawable.ty_mb2},
		{R.drawable.mb, R.drawable.mb2},
	};
	float x1;
	float y1;
	float w1;
	float h1;
	
	int property;
	
	
	public HitMapRect(float x1, float y1, float w1, float h1){
		this.x1 = x1;
		this.y1 = y1;
		this.w1 = w1;
		this.h1 = h1;
	}
	public boolean bcHitTl(float x, float y, float w, float h){
		// The role's box is given by its bottom centre, and y grows downward. Boxes that only
		// touch still count as a hit.
		return !(x+w/2 < x1) && !(x-w/2 > x1+w1) && !(y < y1) && !(y-h > y1+h1);
	}
	public boolean tlHitTl(float x, float y, float w, float h){
		return !(x+w < x1) && !(x > x1+w1) && !(y+h < y1) && !(y > y1+h1);
	}
	public void draw(){
		switch(property){
		case p_移动弹簧_大:
			Tools.drawImage(mbImg[State.gameRank][0], x1, y1, 20, 0);
		break;
		case p_移动弹簧_小:
			Tools.drawImage(mbImg[State.gameRank][1], x1, y1, 20, 0);
		break;
		}
	}
	float maxx;
	float minx;
	public static final float touchPosy = Tools.scaleSzieY(100);
	public static final float touchRadius = Tools.scaleSzieY(150);
	/**
	 * Picks up a drag only within touchRadius of a point touchPosy below the top centre. The
	 * spring is recentred on the touch, then clamped. With w1 = 100, maxx = 800 and a touch at
	 * 780, x1 becomes 730 and is then clamped to 700.
	 */
	public void touchMove(float x2, float y2){
		switch(property){
		case p_移动弹簧_大:
		case p_移动弹簧_小:
			double dist = Math.hypot(x2-(x1+w1/2), y2-(y1+touchPosy));
			if(dist < touchRadius){
				x1 = x2 - w1/2;
				if(x1 > maxx-w1){
					x1 = maxx-w1;
				}else if(x1 < minx){
					x1 = minx;
				}
			}
		break;
		}
	}
	
}
