/*
 * A pickup icon that takes its size from its image, falls 2 pixels each runItem call and can be
 * removed once it is below the screen.
 */
package st;

import me.melrebex.cmgc.mvpkd.R;

import tools.Tools;

public class Item extends Tools{
	/** 弹簧 */
	public static final byte TYPE_弹簧=0;
	/** 弹垫 */
	public static final byte TYPE_弹垫=1;
	/** 鸡毛毯 */
	public static final byte TYPE_鸡毛毯=2;
	/** 火枪 */
	public static final byte TYPE_火枪=3;
	/**
	 * Indexed by the TYPE_ constants, so the image files do not follow the numeric order.
	 */
	public static final int[] titleImg={R.drawable.daoju_3, R.drawable.daoju_2, R.drawable.daoju_4, R.drawable.daoju_1};
	float x, y, w, h;
	int type;
	int num;
	public Item(int type, float x, float y){
		this.type = type;
		this.x = x;
		this.y = y;
		init();
	}
	
	private void init(){
		w = getImage(titleImg[type]).getWidth();
		h = getImage(titleImg[type]).getHeight();
		switch(type){
		case TYPE_弹垫:
		break;
		}
		
	}
	
	public void drawItem(){
		drawImage(titleImg[type], x, y, 33, 0);
		
	}
	
	public void runItem(){
		y+=2;
	}
	
	public boolean isCanRemove(){
		return y>SCREEN_HEIGHT;
	}
}
