/*
 * A placed item that acts on one Animal per run call according to its type. A spring launches
 * chickens, a pad bounces falling chickens near the bottom, a blanket stuns weasels leaving a
 * ledge, and a gun removes weasels. time counts down the ticks left, and num counts the uses left.
 * isCanRemove is set once either runs out.
 */
package st;

import effect.Effect;
import effect.EffectType;

import me.melrebex.ShitThread;
import me.melrebex.cmgc.mvpkd.R;

import tools.Tools;

public class MapItem extends Tools{
	/** 弹簧 */
	public static final byte TYPE_弹簧=0;
	/** 弹垫 */
	public static final byte TYPE_弹垫=1;
	/** 鸡毛毯 */
	public static final byte TYPE_鸡毛毯=2;
	/** 火枪 */
	public static final byte TYPE_火枪=3;
	public static final int[][] imgType={{R.drawable.tc_0, R.drawable.tc_1}, {R.drawable.bc}, {R.drawable.jm_0, R.drawable.jm_1, R.drawable.jm_2}, {R.drawable.qiang}};
	float x, y, w, h;
	int type;
	int num;
	int time;
	int frame;
	float tempx, tempy;
	int lifeTime;
	boolean isCanRemove;
	public MapItem(int type, float x, float y){
		this.type = type;
		this.x = x;
		this.y = y;
		init();
	}
	
	private void init(){
		// The hit width is three quarters of the image width.
		w = getImage(imgType[type][frame]).getWidth()*3/4;
		h = getImage(imgType[type][frame]).getHeight();
		// Each item starts with 300 ticks and one use.
		resData();
		tempx = x;
		tempy = y;
	}
	
	public void draw(){
		addImage(imgType[type][frame], x, y, 33, 0, 18);
	}
	public void resData(){
		time = 300;
		num++;
	}
	public boolean isHit(float x1, float y1, float w1, float h1){
		// Both boxes are anchored at their bottom centre, with a y span from y1 - h1 to y1.
		return !(x + w/2 < x1- (w1/2)) && !(x-w/2 > (w1/2)+x1) && !(y < y1-h1) && !(y-h > y1);
	}
	public void run(Animal animal){
		switch(type){
		case TYPE_弹簧:
			if(time > 0){
				time--;
				switch(animal.type){
				case Role.CHICK_公鸡:
				case Role.CHICK_母鸡:
				case Role.CHICK_小鸡:
					if(isHit(animal.x, animal.y, animal.w, animal.h)){
						// Frame 1 shows the pressed spring. It fires once per contact and resets
						// after 11 ticks without contact.
						if(frame == 0){
							frame=1;
							sound_play(R.raw.jump);
							animal.setRoleState(Role.ST_跳跃上);
							animal.jumpSpeed = -20;
							animal.isSuperJump = true;
						}
					}else{
						if(frame ==1){
							if(++lifeTime > 10){
								frame =0;
								lifeTime = 0;
							}
						}
					}
				break;
				}
			}else{
				isCanRemove=true;
			}
		break;
		case TYPE_弹垫:
			switch(animal.type){
			case Role.CHICK_公鸡:
			case Role.CHICK_母鸡:
			case Role.CHICK_小鸡:
					// The pad only bounces a chicken that is below 420 scaled and falling. It
					// moves under the chicken, launches it with -25 and spends one use. After more
					// than 10 ticks with no chicken low enough, it is moved off to 700 scaled.
					if(animal.y > scaleSzieY(420)){
						if(num > 0){
							if(animal.jumpSpeed > 0){
								x=animal.x;
								y=animal.y+scaleSzieY(20);
								animal.jumpSpeed = -25;
								lifeTime = 0;
								num--;
								Effect.addEffect(EffectType.EFFECT_落地尘, x, animal.y, false);
								sound_play(R.raw.jumpdown);
								System.out.println("减少num===="+num);
							}
						}else{
							isCanRemove = true;
						}
					}else{
						if(++lifeTime > 10){
							y=scaleSzieY(700);
						}
					}
			break;
			}
		break;
		case TYPE_鸡毛毯:
			if(time > 0){
				time--;
				switch(animal.type){
				case Role.A_黄鼠狼:
					if(animal.jumpPointx != 0){
						// The blanket follows a weasel rising past jumpPointx + 20. It steps
						// frames when runLater(2) allows, and after the last frame it stuns the
						// weasel and pushes it down at speed 10. After the weasel has been stunned
						// for more than 10 ticks, the blanket returns to its start position.
						if(animal.x > animal.jumpPointx+scaleSzieX(20) && animal.jumpSpeed < 0){
							x=animal.x;
							y=animal.y;
							lifeTime = 0;
							if(ShitThread.runLater(2)){
								frame++;
							}
							if(frame > imgType[type].length-1){
								Effect.addEffect(EffectType.EFFECT_打击1, animal.x, animal.y, false);
								frame=0;
								animal.jumpSpeed = 10;
								sound_play(R.raw.jimao);
								animal.setRoleState(Role.ST_昏晕);
							}
						}
						if(animal.state == Role.ST_昏晕 && ++lifeTime > 10){
							x=tempx;
							y=tempy;
						}
					}
				break;
				}
			}else{
				isCanRemove=true;
			}
		break;
		case TYPE_火枪:
			switch(animal.type){
			case Role.A_黄鼠狼:
				// Any weasel past 750 scaled is shot and set to ST_NULL while uses remain.
				if(animal.x > scaleSzieX(750)){
					if(num > 0){
						num--;
						sound_play(R.raw.qiang2);
						Effect.addEffect(EffectType.EFFECT_枪击, animal.x, animal.y, false);
						animal.setRoleState(Role.ST_NULL);
					}else{
						isCanRemove = true;
					}
				}
			break;
			}
		break;
		}
	}
}
