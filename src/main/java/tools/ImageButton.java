/*
 * A two-image touch button whose position is its center. A press inside the w by h rectangle
 * around that center sets isTouch, and draw shows the second image while isTouch holds and the
 * first otherwise.
 */
package tools;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class ImageButton extends Tools
{

	Bitmap[] bitmapButton = new Bitmap[2];
	int[] imgIndex = new int[2];
	float x, y;
	int w, h;
	boolean isTouch;

	/**
	 * Loads each id through getImage; at least two ids are needed, since width is read from image
	 * 0 and height from image 1.
	 */
	public ImageButton(int[] index)
	{
		this.imgIndex = index;
		bitmapButton = new Bitmap[index.length];
		for (int i = 0; i < index.length; i++)
		{
			bitmapButton[i] = getImage(index[i]);
		}
		w = bitmapButton[0].getWidth();
		h = bitmapButton[1].getHeight();
	}
	
	public ImageButton(Bitmap[] bitmapButton)
	{
		this.bitmapButton = bitmapButton;
		w = bitmapButton[0].getWidth();
		h = bitmapButton[1].getHeight();
	}
	
	public void setButton(float x ,float y)
	{
		this.x = x;
		this.y  =y;
	}
	public void setButtonBL(float x ,float y)
	{
		// The corner setters turn a corner point into the center: bottom-left at (0, 480) with a
		// 100 by 60 button gives the center (50, 450).
		this.x = w/2+x;
		this.y  =y - h/2;
	}
	public void setButtonBR(float x ,float y)
	{
		this.x = x - w/2;
		this.y  =y - h/2;
	}
	public void setButtonTL(float x ,float y)
	{
		this.x = w/2 + x;
		this.y  =y + h/2;
	}
	
	public void setButtonTR(float x ,float y)
	{
		this.x = x - w/2;
		this.y  =y + h/2;
	}
	
	public void draw()
	{
		// 锚点 3：水平、垂直居中
		if (!bitmapButton[1].isRecycled() && !bitmapButton[0].isRecycled())
		{
			drawImage(isTouch ? bitmapButton[1]
					: bitmapButton[0], x, y,
					3, 0);
		}
		else
		{
			drawImage(isTouch ? imgIndex[1] :imgIndex[0], x, y, 3, 0);
		}
	}

	public int isFinish(int type, float x, float y)
	{
		switch (type)
		{
		// Returns 1 for a press inside, 2 for a release inside, and 0 otherwise.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN: // 第二个触点按下
			if (isHitRect(x, y, this.x - w/2, this.y - h/2, w, h))
			{
				isTouch = true;
				return 1;
			}
			else
				isTouch = false;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_2_UP: // 第二个触点抬起
			// A release outside also clears isTouch, so sliding off the button drops the pressed
			// image without reporting 2.
			if (isHitRect(x, y, this.x - w/2, this.y - h/2, w, h))
			{
				isTouch = false;
				return 2;
			}
			else
				isTouch = false;
			break;
		default:
			break;
		}
		return 0;
	}

}
