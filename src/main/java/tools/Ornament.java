/*
 * A scenery image placed at scaled world coordinates and queued, relative to a camera offset, at
 * its own draw level; paint also advances its image cycle.
 */
package tools;

import me.melrebex.ShitThread;
import me.melrebex.cmgc.mvpkd.R;

/**
 * 场景装饰物
 */
public class Ornament extends Tools
{

	private int[] images;
	private byte framIndex;
	byte speed;
	private float x;
	private float y;
	private byte trans;
	private int imageIndex;
	private int drawLevel;

	public Ornament(int[] value)
	{
		// The cases fall through, so a length-3 array sets imageIndex, y and x and leaves the
		// later fields 0.
		switch (value.length)
		{
		case 6:
			this.speed = (byte) value[5];
		case 5:
			this.trans = (byte) value[4];
		case 4:
			this.drawLevel = value[3];
		case 3:
			this.imageIndex = value[2];
		case 2:
			this.y = scaleSzieY(value[1]);
		case 1:
			this.x = scaleSzieX(value[0]);
		}
		init();
	}

	
	private void init()
	{
		// Three known ids get a one-image list, which is preloaded; any other id leaves images
		// null, and paint then queues imageIndex directly.
		switch (imageIndex)
		{
		case R.drawable.cj_0_0:
			images = new int[] { R.drawable.cj_0_0 };
			break;
		case R.drawable.cj_1_0:
			images = new int[] { R.drawable.cj_1_0 };
			break;
		case R.drawable.cj_2_0:
			images = new int[] { R.drawable.cj_2_0 };
			break;
		}
		if (images != null)
		{
			for (int i = 0; i < images.length; i++)
			{
				getImage(images[i]);
			}
		}
	}

	public boolean isDraw(int translate_x, int translate_y, int w, int h)
	{
		return Math.abs(x - translate_x) < w << 1
				|| Math.abs(y - translate_y) > h << 1;
	}

	public void paint(int translate_x, int translate_y)
	{
		if (images != null)
		{
			addImage(images[framIndex], x - translate_x, y
					- translate_y, 36, trans,
					drawLevel);
		}
		else
		{
			addImage(imageIndex, x - translate_x, y - translate_y,
					36, trans, drawLevel);
		}
		run();
	}

	public void run()
	{
		if (images != null)
		{
			if (ShitThread.runLater(8))
			{
				framIndex++;
			}
			// The modulo keeps framIndex inside the list, so a one-image list stays at 0.
			framIndex %= images.length;
		}
	}
}
