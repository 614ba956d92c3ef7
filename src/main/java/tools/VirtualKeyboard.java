/*
 * Turns a drag into a joystick direction. A press while stopped fixes the anchor; each move beyond
 * KEYW from the anchor, in x or in y, picks a diagonal quadrant and sets mx and my; a release
 * stops. In each quadrant the larger of mx and my is ±1 and the other is scaled by their ratio,
 * and callers read these together with isRun.
 */
package tools;

import android.view.MotionEvent;

/**
 * 游戏中方向控件的方向转向 ，控件的坐标
 */
public class VirtualKeyboard extends Tools
{
	static final byte DIRECTION_TR = 0;
	static final byte DIRECTION_TL = 1;
	static final byte DIRECTION_BL = 2;
	static final byte DIRECTION_BR = 3;
	static final byte DIRECTION_STOP = 4;
	public float mx;
	public float my;
	float x;
	float y;
	float tempx;
	float tempy;
	final static float KEYW = scaleSzieX(50);
	byte direction = DIRECTION_STOP; // 0,1,2,3,4

	public void draw()
	{
	}

	/**
	 * 触摸事件
	 */
	public void onTouch(int type, float x, float y)
	
	{
		switch (type)
		{
		case MotionEvent.ACTION_DOWN:
			// Only a press while stopped moves the anchor, so a second press during a drag keeps
			// the first anchor.
			if (direction == DIRECTION_STOP)
			{
				tempx = x;
				this.x = x;
				tempy = y;
				this.y = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			this.x = x;
			this.y = y;
            float temp_x = this.x - tempx;
            float temp_y = this.y - tempy;
            float n = Math.abs(temp_x/temp_y);
            float m = Math.abs(temp_y/temp_x);
            // Inside the dead zone, with both offsets under KEYW, the previous direction, mx and
            // my stay. They also stay on a move exactly along an axis, where no quadrant test
            // matches.
            if(Math.abs(temp_x)<KEYW
                    && Math.abs(temp_y)<KEYW)
                break;
            // Negative temp_y counts as top. A drag from (100, 100) to (160, 70) gives temp_x 60,
            // temp_y -30, n 2 and m 0.5, hence TR with mx 1 and my -0.5.
            if(temp_y<0 && temp_x>0)
            {
                if (n>1)
                {
                    mx = 1;
                    my = -m;
                }
                else if(n<1)
                {
                    mx = n;
                    my = -1f;
                }
                else
                {
                    mx = 1f;
                    my = -1f;
                }
                direction = DIRECTION_TR;
            }
            else if(temp_y<0 && temp_x<0)
            {
                if (n>1)
                {
                    mx = -1f;
                    my = -m;
                }
                else if(n<1)
                {
                    mx = -n;
                    my = -1f;
                }
                else
                {
                    mx = -1f;
                    my = -1f;
                }
                direction = DIRECTION_TL;
            }
            else if(temp_y>0 && temp_x<0)
            {
                if (n>1)
                {
                    mx = -1f;
                    my = m;
                }
                else if(n<1)
                {
                    mx = -n;
                    my = 1f;
                }
                else
                {
                    mx = -1f;
                    my = 1f;
                }
                direction = DIRECTION_BL;
            }
            else if(temp_y>0 && temp_x>0)
            {
                if (n>1)
                {
                    mx = 1f;
                    my = m;
                }
                else if(n<1)
                {
                    mx = n;
                    my = 1f;
                }
                else
                {
                    mx = 1f;
                    my = 1f;
                }
                direction = DIRECTION_BR;
            }
            System.out.println("mx=====" + mx);

			break;
		case MotionEvent.ACTION_UP:
			direction = DIRECTION_STOP;
			break;
		}
	}

	public boolean isRun()
	{
		return direction != DIRECTION_STOP;
	}

	public boolean isTouchKey(float x, float y)
	{
		// Measures from the last touch point, not from the anchor.
		return Math.hypot(x - this.x, y - this.y) < KEYW;
	}
}
