package tools;

import android.view.MotionEvent;

/**
 * Pager for a row of pages moveDistance wide: sx is the row's offset, 0 on page 0 and
 * -moveDistance * i on page i. A drag moves the row with the finger; on release it settles on the
 * next page after a swipe left, the previous after a swipe right.
 */
public class SlidingOperation {
	public float sx;
	public float moveDistance;
	private int moveIndexLen;
	private int index;
	private boolean isDrag;
	private float downX, downSx;

	public static SlidingOperation getSo() {
		return new SlidingOperation();
	}

	public void setMoveDistance(float moveDistance) {
		this.moveDistance = moveDistance;
	}

	/** The last page index. */
	public void setMoveIndexLen(int moveIndexLen) {
		this.moveIndexLen = moveIndexLen;
	}

	public void onTouch(int type, float x, float y, long downTime, long eventTime) {
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			isDrag = true;
			downX = x;
			downSx = sx;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDrag) {
				sx = downSx + x - downX;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isDrag) {
				isDrag = false;
				// A swipe is a move of a tenth of a page or more.
				float d = x - downX;
				if (d < -moveDistance / 10 && index < moveIndexLen) {
					index++;
				} else if (d > moveDistance / 10 && index > 0) {
					index--;
				}
			}
			break;
		}
	}

	/** Moves sx a third of the way toward the chosen page each call, then settles on it. */
	public void run() {
		if (!isDrag) {
			float target = -moveDistance * index;
			sx += (target - sx) / 3;
			if (Math.abs(target - sx) < 1) {
				sx = target;
			}
		}
	}
}
