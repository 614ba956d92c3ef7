/*
 * Holds the state shared by every moving character: position, facing, state and jump physics, plus
 * the rectangles it can land on. Subclasses supply drawing, per-tick logic and landing rules
 * through isStop and toJumpDown, which move calls after each downward step.
 */
package st;

import java.util.Vector;

import me.melrebex.MyActivity;

import tools.Tools;

public abstract class Role extends Tools{
	public static final byte CHICK_公鸡=0;
	
	public static final byte CHICK_母鸡=1;
	
	public static final byte CHICK_小鸡=2;
	/** 黄鼠狼 */
	public static final byte A_黄鼠狼=3;
	
	public static final byte BOSS_黄鼠狼=4;
	
	public static final byte CHICK_战斗鸡=5;
	
	
	public static final byte FACE_LEFT=0;
	public static final byte FACE_RIGHT=1;
	/** 站立 */
	public static final byte ST_站立=0;
	/** 跑动 */
	public static final byte ST_跑动=1;
	/** 跳跃上 */
	public static final byte ST_跳跃上=2;
	/** 跳跃下 */
	public static final byte ST_跳跃下=3;
	/** 消失 */
	public static final byte ST_NULL=4;
	/** 死亡中 */
	public static final byte ST_DIEING=5;
	/** 起跳 */
	public static final byte ST_起跳=6;
	/** 昏晕 */	
	public static final byte ST_昏晕=7;
	/** 受伤 */	
	public static final byte ST_受伤=8;
	/** 向上 */
	public static final byte OUT_上=0;
	/** 向下 */
	public static final byte OUT_下=1;
	public static byte MAXMOVE = 8;
	byte type;
	byte state;
	byte faceTo;
	float acceleration=1;
	boolean isJumpPlace;
	float jumpSpeed;
	float speed;
	float JUMPHIGHT;
	int[] frame;
	boolean isAutoRun;
	public int maxHp;
	public int hp;
	float jumpPointx, jumpPointy;
	float jumpPointx2, jumpPointy2;
	
	int outType;
	
	Vector<HitMapRect> hitMapRect;
	HitMapRect hitMapRect2;
	
	float x, y, w, h;
	
	public abstract void draw();
	
	public abstract void run();
	
	/**
	 * Gravity adds 1 per call. A jump started at -20 reaches its peak after 20 calls.
	 */
	public float acceleration(){
		jumpSpeed += acceleration;
		return MyActivity.scaley*jumpSpeed;
	}
	
	public void move(float x, float y){
		// A large downward step is split into MAXMOVE chunks so isStop checks every chunk. A step
		// of 20 runs as 8, 8, then 4.
		while(y > MAXMOVE){
			move(0, MAXMOVE);
			y -= MAXMOVE;
		}
		this.x += x;
		this.y += y;
		// Only downward steps check for support. Upward and sideways moves pass through
		// rectangles.
		if(y > 0){
			if(!isStop()){
				toJumpDown();
			}
		}
	}
	
	public boolean isStop(){
		return false;
	}
	
	public void toStopState(){
		
	}
	public void toJumpDown(){
		
	}
	
	public void setRoleState(byte s){
		state = s;
	}
	
	boolean isDead;
	
	public void setHitMapRect2(HitMapRect hitMapRect2){
		this.hitMapRect2 = hitMapRect2;
	}
	
	public void setHitMapRect(Vector<HitMapRect> hitMapRect){
		this.hitMapRect = hitMapRect;
	}
	
	/**
	 * Moves at most speed per axis toward the target. isAutoRun stays true until the target is
	 * reached exactly, and run skips state movement while it is true.
	 */
	public boolean moveTo(float tox, float toy){
		float sp;
		sp= Math.min(speed, Math.abs(tox-x));
		if(x < tox){
			
			move(sp, 0);
		}else if(x > tox){
			move(-sp, 0);
		}
		
		sp= Math.min(speed, Math.abs(toy-y));
		if(y < toy){
			move(0, sp);
		}else if(y > toy){
			move(0, -sp);
		}
		
		isAutoRun = !(x == tox && y==toy);
		return !isAutoRun;
	}
	
}
