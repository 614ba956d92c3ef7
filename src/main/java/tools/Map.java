/*
 * Draws stacked background layers tiled across the screen, each row of imgIndex giving an image
 * id, a y and a speed that divides the camera x scroll.
 */
package tools;

import android.graphics.Bitmap;

public class Map extends Tools
{
	final byte DATA_INDEX = 0;
	final byte DATA_Y = 1;
	final byte DATA_SPEED = 2;
	int[][] imgIndex = new int[][] {};

	public Map(int[][] imgIndex)
	{
		this.imgIndex = imgIndex;
	}

	public void paint(float setOffX, float setOffY)
	{
		paintMapBG(setOffX, setOffY);
	}

	//绘制地图背景
	private void paintMapBG(float setOffX, float setOffY)
	{
		for (int i = 0; i < imgIndex.length; i++)
		{
			drawMap(setOffX, setOffY, imgIndex[i][DATA_Y] -setOffY,
					imgIndex[i][DATA_INDEX], imgIndex[i][DATA_SPEED],
					36);
		}
	}
	
	//水平方向需要重复绘制的图片数量
	private int getNum(int scew ,int w)
	{
		// Two extra tiles cover the partial tiles at both edges: a 480-wide screen with 100-pixel
		// tiles draws 6.
		return scew/w+2;
	}
	
	//水平方向重复绘制图片
	private void drawMap(float setOffX, float setOffY, float y, int bgIndex,
			float speed, int anchor)
	{
		Bitmap img = getImage(bgIndex);
		int imgw = img.getWidth();
		// A speed below 1 pins the layer. Otherwise offset 300, speed 2 and width 100 give 150 %
		// 100 = 50, so tiling starts at -50.
		float x = (speed < 1) ? 0 : -(setOffX / speed%imgw);
		int n = getNum(SCREEN_WIDTH,imgw);
		for (int i = 0; i < n; i++)
		{
			drawImage(img, x +i*imgw, y, anchor, 0);
		}
	}

	public boolean isDraw(int translate_x, int translate_y, int w, int h)
	{
		return true;
	}

}
