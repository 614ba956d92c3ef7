/*
 * Runs the chickens and weasels that move across the level. init picks each type's animation, jump
 * height and speed. run is called once per tick: it advances the animation and moves the role
 * according to its state. Every downward step goes through isStop, which lands the role on a hit
 * rectangle, or through toJumpDown, which starts a fall. setRoleState keeps the animation action
 * in step with the state. isCanRemove tells the caller whether the role fell off, left the screen
 * or is still in play.
 */
package st;

import java.util.Vector;

import me.melrebex.cmgc.mvpkd.R;

import tools.Animation;

public class Animal extends Role{
	
	/** Animation action id per role type, indexed by role state */
	public static final byte[][] aniData={
		{0,0,0,0,12,12,12,12,12,12},{6,6,6,6,12,12,12,12,12,12},{3,3,3,3,12,12,12,12,12,12},{0,0,0,0,2,2,2,1,2,2,2,2},{},{9,9,9,9,12,12,12,12,12,12}
	};
	
	/**
	 * Stays null for BOSS_黄鼠狼, so every use is guarded by a switch on type.
	 */
	Animation animation;
	
	public Animal(int type, int outType){
		this.outType = outType;
		this.type = (byte) type;
		init();
	}
	/**
	 * 初始化状态
	 */
	public void init(){
		w = scaleSzieX(30);
		h = scaleSzieY(10);
		switch(this.type){
		case CHICK_公鸡:
		case CHICK_母鸡:
		case CHICK_小鸡:
		case CHICK_战斗鸡:
			animation = new Animation("allrole.dat", R.drawable.allrole);
			animation.setLoop(true);
			break;
		case A_黄鼠狼:
			sound_play(R.raw.enemyout);
			animation = new Animation("enemy1.dat", R.drawable.enemy1);
			animation.setLoop(true);
			break;
		}
		faceTo = FACE_RIGHT;
		// Must come after the Animation is built, because setRoleState sets the animation's action
		// id.
		this.setRoleState(ST_跑动);
		switch(this.type){
		case CHICK_公鸡:
			JUMPHIGHT = 20;
			speed = scaleSzieX(6);					
			break;
		case CHICK_母鸡:
			JUMPHIGHT = 18;
			speed = scaleSzieX(4);					
			break;
		case CHICK_小鸡:
		case CHICK_战斗鸡:
			JUMPHIGHT = 16;
			speed = scaleSzieX(5);					
			break;
		case A_黄鼠狼:
			JUMPHIGHT = 18;
			// Each weasel gets its own random speed from nextInt(4, 8), scaled.
			speed = scaleSzieX(nextInt(4, 8));					
			break;
		case BOSS_黄鼠狼:
			// The boss has no Animation: it stands still, drawn from a single image. In ST_NULL
			// isCanRemove would take it off the scene on the first tick.
			this.setRoleState(ST_站立);
			break;
		}
		
		
	}
	
	@Override
	public void draw(){
		switch(this.type){
		case CHICK_公鸡:
		case CHICK_母鸡:
		case CHICK_小鸡:
		case A_黄鼠狼:
		case CHICK_战斗鸡:
			animation.setFlipX(faceTo != FACE_RIGHT);
			animation.drawAction(x, y, 19);
			break;
		case BOSS_黄鼠狼:
			addImage(R.drawable.boss1, x, y, 33, faceTo != FACE_RIGHT?2:0, 19);
			break;
		}
	}
	static final byte TIMELATER=5;
	int hurtIndex;
	@Override
	public void run(){
		switch(this.type){
		case CHICK_公鸡:
		case CHICK_母鸡:
		case CHICK_小鸡:
		case A_黄鼠狼:
		case CHICK_战斗鸡:
			animation.runAnimation();
			break;
		}
		// While moveTo has not reached its target, isAutoRun is true and all state-driven movement
		// is skipped.
		if(!isAutoRun){
			switch(state){
			case ST_跑动:
				switch(faceTo){
					case FACE_LEFT:
						// The constant 3 downward pushes the role into the floor every tick, so
						// isStop runs each step and a missing floor starts a fall.
						move(-speed, 3);
						if(jumpPointx2 != 0){
							// Inside a 30-scaled-pixel window around jumpPointx2 the role always
							// jumps. While still short of that window it has a 3% chance per tick
							// of jumping early. With jumpPointx2 = 500 and unit scale, the sure
							// window is 470 to 530.
							if(x >= jumpPointx2-scaleSzieX(30) && x <= jumpPointx2+scaleSzieX(30)){
								jumpSpeed = -JUMPHIGHT;
								setRoleState(ST_跳跃上);
							}else if(x > jumpPointx2+scaleSzieX(30) && nextInt(100) < 3){
								jumpSpeed = -JUMPHIGHT;
								setRoleState(ST_跳跃上);
							}
						}
					break;
					case FACE_RIGHT:
						move(speed, 3);
						if(jumpPointx != 0){
							if(x >= jumpPointx-scaleSzieX(30) && x <= jumpPointx+scaleSzieX(30)){
								jumpSpeed = -JUMPHIGHT;
								setRoleState(ST_跳跃上);
							}else if(x < jumpPointx-scaleSzieX(30) && nextInt(100) < 3){
								jumpSpeed = -JUMPHIGHT;
								setRoleState(ST_跳跃上);
							}
						}
					break;
				}
			break;
			case ST_跳跃上:
			case ST_跳跃下:
				switch(faceTo){
					case FACE_LEFT:
						if(isSuperJump){
							// A super jump carries the role 15 scaled pixels sideways per tick,
							// and a jump place jumps straight up.
							move(-scaleSzieX(15), acceleration());
						}else if(isJumpPlace){
							move(0, acceleration());		
						}else{
							move(-speed, acceleration());
						}
					break;
					case FACE_RIGHT:
						if(isSuperJump){
							move(scaleSzieX(15), acceleration());
						}else if(isJumpPlace){
							move(0, acceleration());		
						}else{
							move(speed, acceleration());
						}
					break;
				}
			break;
			case ST_昏晕:
				// A stunned role drops 5 scaled pixels per tick and does not move sideways. isStop
				// does not snap a stunned role to the surface.
				move(0, scaleSzieY(5));
			break;
			case ST_受伤:
				// Because setRoleState resets hurtIndex, the hurt state lasts 21 ticks before the
				// role stands.
				hurtIndex++;
				if(hurtIndex>20){
					setRoleState(ST_站立);
				}
			break;
			}
		}
		
	}
	boolean isSuperJump;
	@Override
	public void toJumpDown(){
		switch(state){
		case ST_跑动:
		case ST_跳跃上:
			jumpSpeed = 0;
			setRoleState(ST_跳跃下);
		break;
		}
	}
	@Override
	public void setRoleState(byte s){
		switch(this.type){
		case CHICK_公鸡:
		case CHICK_母鸡:
		case CHICK_小鸡:
		case A_黄鼠狼:
		case CHICK_战斗鸡:
			animation.setActionID(aniData[this.type][s]);
			break;
		}
		hurtIndex=0;
		if(s == ST_跳跃上){
			sound_play(R.raw.jump_ren);
		}
		super.setRoleState(s);
		
	}
	@Override
	public void setHitMapRect(Vector<HitMapRect> hitMapRect){
		super.setHitMapRect(hitMapRect);
		// Skipped on the last rank. It collects y1 of each rectangle starting left of x = 0 and
		// sets the spawn height 10 scaled pixels above one of them. With ledges at 300 and 400,
		// OUT_上 gives y = 290 and OUT_下 gives y = 390.
		if(State.rank != State.isCanRank[State.gameRank].length-1){
			float[] tempx=new float[hitMapRect.size()];
			int c=0;
			for(int i=0; i<hitMapRect.size(); i++){
				HitMapRect mapRect = hitMapRect.elementAt(i);
				if(mapRect.x1 < 0){
					tempx[c] = mapRect.y1;
					c++;
				}
			}
			if(tempx[0] != 0 && tempx[1] != 0){
				switch(outType){
				case OUT_上 :
					y = (tempx[0] > tempx[1] ? tempx[1] : tempx[0]) - scaleSzieY(10);
				break;
				case OUT_下 :
					y = (tempx[0] < tempx[1] ? tempx[1] : tempx[0]) - scaleSzieY(10);
				break;
				}
			}else if(tempx[0] != 0 && tempx[1] == 0){
				y = tempx[0] - scaleSzieY(10);
			}
		}
	}
	@Override
	public boolean isStop(){
		if(hitMapRect != null){
			for(int i=0; i<hitMapRect.size(); i++){
				HitMapRect mapRect = hitMapRect.elementAt(i);
				// bcHitTl treats x, y as the bottom centre of the role's box.
				if(mapRect.bcHitTl(x, y, w, h)){
					if(state != ST_昏晕){
						y=mapRect.y1;
					}
					switch(state){
					case ST_跳跃下:
						if(isSuperJump){
							isSuperJump=false;
						}
						switch(mapRect.property){
						case HitMapRect.p_地面:
							if(isJumpPlace){
								jumpSpeed = -JUMPHIGHT;
								setRoleState(ST_跳跃上);
							}else{
								setRoleState(ST_跑动);
							}
							// A ground rectangle reaching in from the left sets jumpPointx to its
							// right edge. One starting past 450 scaled sets jumpPointx2 to its
							// left edge. run uses these points as its jump targets.
							if(mapRect.x1 < 0){
								jumpPointx=mapRect.w1+mapRect.x1;
							}
							if(mapRect.x1 > scaleSzieX(450)){
								jumpPointx2=mapRect.x1;
							}
						return true;
						case HitMapRect.p_固定弹簧:
						case HitMapRect.p_移动弹簧_大:
						case HitMapRect.p_移动弹簧_小:
							jumpSpeed = -JUMPHIGHT;
							setRoleState(ST_跳跃上);
						return true;
						}
					break;
					}
					// Any contact counts as support, so move does not call toJumpDown.
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Returns 0 after falling below 450 scaled, 2 after passing the right screen edge, 3 when left
	 * of 100 scaled, and -1 while still in play. It returns 1 in ST_NULL, the state the gun item
	 * sets.
	 */
	public int isCanRemove(){
		int f=1;
		if(y > scaleSzieY(450)){
			f=0;
			sound_play(R.raw.die);
		}else if(state != ST_NULL){
			if(faceTo == FACE_RIGHT){
				if(x > SCREEN_WIDTH){
					return 2;
				}
			}else if(faceTo == FACE_LEFT && x < scaleSzieX(100)){
				return 3;
			}
			f= -1;
		}
		return f;
	}
}
