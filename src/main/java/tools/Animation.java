/*
 * Loads a binary sprite animation from an asset, then advances and draws it one action at a time.
 * Modules are rectangles in one bitmap, frames place modules and carry one collision box and one
 * attack box each, and actions list pairs of frame id and delay. A caller picks an action with
 * setActionID, calls runAnimation each tick to set frameIndex, then calls drawAction; getAttBox
 * reads the box of that same frame.
 */
package tools;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.InputStream;

import me.melrebex.MyActivity;

public class Animation
{
	/**
	 * 动画文件是否附带图片数据
	 */
	private boolean isWithImage;
	/**
	 * 每个模块的数据长度
	 */
	private static final int PER_MODULE_SIZE = 4;
	/**
	 * 每个精灵的数据长度
	 */
	private static final int PER_SPRITE_SIZE = 4;
	/**
	 * 每帧碰撞盒的数据长度
	 */
	private static final int PER_COLBOX_SIZE = 4;
	/**
	 * 每帧攻击盒的数据长度
	 */
	private static final int PER_ATTBOX_SIZE = 4;
	/**
	 * 动作中每帧的数据长度（帧编号、延迟）
	 */
	private static final int EXTEND_PER_ACTION = 2;
	
	/**
	 * 模块数据
	 */
	private short[] m_modulesData;
	/**
	 * 经过预处理的帧数据
	 */
    private short[][] m_framesData ;
    /**
     * 碰撞盒数据
     */
    private byte[] m_colBox ;
    /**
     * 攻击盒数据
     */
    private byte[] m_atkBox ;
    /**
     * 经过预处理的动作数据
     */
    private short[][] m_actionsData ;
    
        
    /**
	 * 以下为原始动作信息数据类型
	 */
	
    /**
     * 动作总数
     */
    private byte[] m_nFrames ;
    /**
     * 帧总数
     */
    private byte[][] m_frames ;
    /**
     * 动作帧总数
     */
    private short[] m_FrameCountInAction;
    /**
     * 动作数据
     */
    private byte[][] m_actions ;
    
    
	
	int frameCount;
	/**
	 * 帧索引
	 */
	private int frameIndex;
	/**
	 * 循环索引(相当于帧计数器)
	 */
	private int LoopCounter;
	
	/**
	 * 状态编号 对应actions[]
	 */
	private byte actionId;
	
	/**
	 * 动画使用的图片
	 */
	private Bitmap[] imageIndex;
	/**
	 * 是否循环播放
	 */
	private boolean isLoop;
	
	/**
	 * 图片索引
	 */
	private int m_imageID;
	/**
	 * 存储碰撞盒数据 索引
	 */
	static final byte BOX_L = 0;
	static final byte BOX_T = 1;
	static final byte BOX_R = 2;
	static final byte BOX_B = 3;
	/**
	 * 碰撞盒信息
	 */
	private byte colBox[] = new byte[4];
	/**
	 * 攻击盒信息
	 */
	private int[] attBox = new int[4];
	/**
	 * 是否水平翻转
	 */
	private boolean isFlipX;
	/**
	 * 是否垂直翻转
	 */
	private boolean isFlipY;

	/**
	 * A failed read is only printed and leaves the arrays null, but the bitmap that every module
	 * is cut from is still loaded from index.
	 */
	public Animation(String name, int index)
	{
		try
		{
			InputStream inStream = MyActivity.context
					.getResources()
					.getAssets()
					.open(name);
			DataInputStream dis = new DataInputStream(inStream);
			loadAnimation(dis);
			dis.close();
			LoopCounter = 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		imageIndex = new Bitmap[1];
		imageIndex[0] = Tools.getImage(index);
	}

	/**
	 * Reads these sections in order, with nothing marking where one ends: a flag byte; an unsigned
	 * short module count with four shorts per module (source x, y, width, height); a frame count
	 * with, per frame, an unsigned byte sprite count, four shorts per sprite, then four
	 * collision-box and four attack-box bytes; an action count with, per action, a frame count and
	 * one frame id and delay short per frame.
	 */
	private void loadAnimation(DataInputStream is) throws Exception
	{
		int i, j, size;
		int a, s;
		/* 是否附带图片数据 */
		isWithImage = is.readByte() != 0;

		/* 读取模块数据 */
		size = is.readUnsignedShort();
		m_modulesData = new short[size * PER_MODULE_SIZE];
		for (i = 0; i < size; i++)
		{
			for (j = 0; j < PER_MODULE_SIZE; j++)
			{
				m_modulesData[i * PER_MODULE_SIZE + j] = is.readShort();
			}
		}

		/* 读取帧数据(包括碰撞盒数据和攻击盒数据) */
		size = is.readUnsignedShort();
		m_framesData = new short[size][];
		m_colBox = new byte[size * PER_COLBOX_SIZE];
		m_atkBox = new byte[size * PER_ATTBOX_SIZE];
		for (i = 0; i < size; i++)
		{
			s = is.readUnsignedByte();
			a = s * PER_SPRITE_SIZE;
			m_framesData[i] = new short[a];
			for (j = 0; j < a; ++j)
				m_framesData[i][j] = is.readShort();
			is.read(m_colBox, i << 2, PER_COLBOX_SIZE);
			is.read(m_atkBox, i << 2, PER_ATTBOX_SIZE);
		}

		/* 读取动画动作数据(动作、帧) */
		size = is.readUnsignedShort();
		m_FrameCountInAction = new short[size];
		m_actionsData = new short[size][];
		for (i = 0; i < size; i++)
		{
			s = is.readUnsignedByte();
			m_FrameCountInAction[i] = (short) s;
			m_actionsData[i] = new short[s * EXTEND_PER_ACTION];
			for (j = 0; j < s * EXTEND_PER_ACTION; j++)
				m_actionsData[i][j] = is.readShort();
		}

		// 读出并跳过附带的图片数据
		if (isWithImage)
		{
			// These bytes are only skipped; the bitmap that gets drawn comes from the
			// constructor's index.
			int len = is.readUnsignedShort();
			byte[] data = new byte[len];
			is.read(data);
		}
	}

	/**
	 * An out-of-range action or frame gives -1, which getAttBox tests before indexing; frame 2
	 * reads the first short of its pair, at index 4.
	 */
	public int getFrameID(int nActionID, int nFrameNo)
	{
		if (nActionID >= 0 && nActionID < m_FrameCountInAction.length)
		{
			if (nFrameNo >= 0 && nFrameNo < m_FrameCountInAction[nActionID])
			{
				return m_actionsData[nActionID][nFrameNo * EXTEND_PER_ACTION];
			}
		}
		return -1;
	}

	public int getDelay(int nActionID, int nFrameNo)
	{
		if (nActionID >= 0 && nActionID < m_FrameCountInAction.length)
		{
			if (nFrameNo >= 0 && nFrameNo < m_FrameCountInAction[nActionID])
			{
				return m_actionsData[nActionID][nFrameNo * EXTEND_PER_ACTION + 1];
			}
		}
		return -1;
	}

	/**
	 * 获得动作中的桢的数量
	 * 
	 * @param nAction
	 * @return
	 */
	public final int getFramesInAcion(int nAction)
	{
		// Unlike getFrameID, this does no range check, so a bad action index throws
		// ArrayIndexOutOfBoundsException.
		return m_FrameCountInAction[nAction];
	}
	/**
	 * 动作是否播完
	 * 
	 * @param nAction
	 * @param nFrame
	 * @return
	 */
	public final boolean isActionFinish(int nAction, int nFrame)
	{
		return nFrame >= m_FrameCountInAction[nAction];
	}
	
	public int getFrameIndex()
	{
		return frameIndex;
	}

	/**
	 * 是否播完当前用帧
	 * 
	 * @return
	 */
	public boolean isActionFinish()
	{
		// With 4 frames this becomes true once LoopCounter reaches 3, the value at which
		// runAnimation stops a non-looping action.
		return LoopCounter >= m_FrameCountInAction[actionId]-1;
	}
	/**
	* 动作的长度
	* 
	* @return
	*/
	public byte getActionLen()
	{
		// The byte cast wraps past 127, so 200 actions are reported as -56.
		return (byte) m_FrameCountInAction.length;
	}

	/**
	 * 精灵动画的碰撞盒信息
	 */
	public byte[] getColBox()
	{
		// Copies frame 0's bytes into one reused array, whatever frame is current.
		colBox[0] = m_colBox[0];
		colBox[1] = m_colBox[1];
		colBox[2] = m_colBox[2];
		colBox[3] = m_colBox[3];
		return this.colBox;
	}

	/**
	 * 精灵动画当前帧的攻击盒信息，无攻击盒时返回 null
	 */
	public int[] getAttBox()
	{
		// Builds x, y, width and height into one reused array. A horizontal flip mirrors the box,
		// so x becomes minus the right edge: L -5, T -20, R 15, B 0 gives {-5, -20, 20, 20}, or
		// {-15, -20, 20, 20} when flipped.
		if(getFrameID(actionId, frameIndex) >= 0)
		{
			if(!isFlipX)
			{
				attBox[0] = m_atkBox[getFrameID(actionId, frameIndex) * PER_ATTBOX_SIZE + BOX_L];
			}
			else
			{
				attBox[0] = - m_atkBox[getFrameID(actionId, frameIndex) * PER_ATTBOX_SIZE + BOX_R];
			}
			
			attBox[1] = m_atkBox[getFrameID(actionId, frameIndex) * PER_ATTBOX_SIZE + BOX_T];
			attBox[2] = m_atkBox[getFrameID(actionId, frameIndex) * PER_ATTBOX_SIZE + BOX_R] - m_atkBox[getFrameID(actionId, frameIndex) * PER_ATTBOX_SIZE + BOX_L];
			attBox[3] = m_atkBox[getFrameID(actionId, frameIndex) * PER_ATTBOX_SIZE + BOX_B] - m_atkBox[getFrameID(actionId, frameIndex) * PER_ATTBOX_SIZE + BOX_T];
			
			// A zero width, as stored edges of all zero give, reports no attack box.
			if(attBox[2] == 0)
			{
				return null;
			}
			else
				return attBox;
		}
		else
			return null;
	}

	/**
	 * 设置帧
	 */
	public void SetFrameStart()
	{
		LoopCounter = 0;
	}

	/**
	 * 播放动画动作
	 * 
	 * @param x 坐标
	 * @param y 坐标
	 * @param mode 小于0时直接绘制，否则按该层级加入绘制队列
	 */
	public void drawAction(float x, float y, int mode)
	{

		draw(x, y, isFlipX, isFlipY,
				m_actionsData[actionId][frameIndex * EXTEND_PER_ACTION], mode);

	}

	/**
	 * 运行动画
	 */
	public void runAnimation()
	{
		int all_pic = m_FrameCountInAction[actionId];
		// frameIndex is set before the counter may advance, so it trails the counter by one call.
		// In loop mode the counter keeps growing and the modulo wraps it: 3 frames at counter 7
		// give frame 1.
		frameIndex =(LoopCounter) % all_pic;
		if (isLoop)
		{
			if (getLaterFrame(1))
			{
				LoopCounter++;
			}
		}
		else
		{
			// getLaterFrame runs first, so its tick counter moves even while the last-frame test
			// holds the counter still.
			if (getLaterFrame(1) && frameIndex < all_pic-1)
			{

				LoopCounter++;

			}

		}
	}

	/**
	 * 设置状态id
	 * 
	 * @param actionId
	 */
	public void setActionID(byte actionId)
	{
		// Resetting only when the action changes lets callers set the same action every tick
		// without restarting it.
		if (this.actionId != actionId)
		{
			frameIndex = 0;
			LoopCounter = 0;
			this.actionId = actionId;
		}
	}

	/**
	 * 获得其状态id
	 */
	public byte getActionID()
	{
		return actionId;
	}

	/**
	 * 图片的延迟
	 * 
	 * @param n
	 *            每n帧绘制图片
	 * @return 是否绘图 true绘图 false 不绘图
	 */
	public boolean getLaterFrame(int n)
	{
		// With n = 1 the counter goes to 1, then to 2, which resets it and returns true, so every
		// second call returns true.
		boolean b = false;
		frameCount++;
		if (frameCount > n)
		{
			frameCount = 0;
			b = true;
		}
		return b;
	}

	
	/**
	 * 绘制图像 需考虑层级
	 * 
	 * @param x 坐标
	 * @param y 坐标
	 * @param index 帧编号
	 * @param mode 小于0时直接绘制，否则按该层级加入绘制队列
	 */
	private void draw(float x, float y, boolean flipX, boolean flipY, int index,
			int mode)
	{

		int i = 0;
		short[] frame = m_framesData[index];
		for (; i < frame.length; i += PER_SPRITE_SIZE)
		{
			// Shifting left by 2 multiplies by the four shorts stored per module.
			int aModuleID = frame[i + 0] << 2;
			int aLevel = frame[i + 1] & 0xff;
			float moduleX, moduleY;
			float moduleHeight, moduleWidth;
			moduleX = MyActivity.scalex * m_modulesData[aModuleID + 0];// 每个模块的显示起点X
			moduleY = MyActivity.scaley * m_modulesData[aModuleID + 1];// 每个模块的显示起点Y
			moduleWidth = MyActivity.scalex * m_modulesData[aModuleID + 2];// 每个模块的宽
			moduleHeight = MyActivity.scaley * m_modulesData[aModuleID + 3];// 每个模块的高

			// Bits 2 and 1 of the sprite's flag short flip it; because of the XOR, a sprite
			// flipped in the data shows unflipped when the whole animation is flipped.
			boolean drawflipx = flipX ^ (aLevel & 2) != 0;
			boolean drawflipy = flipY ^ (aLevel & 1) != 0;
			float drawx = x;
			float drawy = y;
			// Offsets mirror under a flip, and a module drawn flipped moves back by its width.
			// With x 100, offset 10 and width 30, flipped gives 60, spanning 60 to 90, the mirror
			// of 110 to 140.
			if (flipX)
				drawx -= MyActivity.scalex * frame[i + 2];
			else
				drawx += MyActivity.scalex * frame[i + 2];
			if (flipY)
				drawy -= MyActivity.scaley * frame[i + 3];
			else
				drawy += MyActivity.scaley * frame[i + 3];
			drawx -= (drawflipx ? moduleWidth : 0);
			drawy -= (drawflipy ? moduleHeight : 0);

			byte dgflag = getTrans(drawflipx, drawflipy);
			if (mode < 0)
			{
				Tools.drawImage(imageIndex[0], moduleX, moduleY,
						moduleWidth, moduleHeight, drawx, drawy, 20, dgflag);
			}
			else
			{
				Tools.addImage(imageIndex[0], moduleX, moduleY, moduleWidth,
						moduleHeight, drawx, drawy, 20, dgflag, mode);
				
			}

		}

	}

	// 翻转方式：0 不翻转，2 水平翻转，1 垂直翻转，3 水平和垂直翻转
	private byte getTrans(boolean flipX, boolean flipY)
	{
		// Equals (flipX ? 2 : 0) | (flipY ? 1 : 0), the same bit layout as the sprite flag short
		// read in draw.
		int i = 0;
		if (flipX || flipY)
		{
			if (flipX && !flipY)
				i = 2;
			else if (!flipX && flipY)
				i = 1;
			else if (flipX && flipY)
				i = 3;
		}
		return (byte) i;
	}

	/**
	 * 动作是否循环
	 * 
	 * @param isLoop
	 */
	public void setLoop(boolean isLoop)
	{
		this.isLoop = isLoop;
	}

	/**
	 * 图判断否左右翻转
	 * 
	 * @param isFlipX
	 */
	public void setFlipX(boolean isFlipX)
	{
		this.isFlipX = isFlipX;
	}

	/**
	 * 绘制图像是否翻转
	 */
	public boolean getFlipX()
	{
		return this.isFlipX;
	}

	/**
	 * 图判断否上下翻转
	 * 
	 * @param isFlipY
	 */
	public void setFlipY(boolean isFlipY)
	{
		this.isFlipY = isFlipY;
	}
}
