/*
 * Byte ids for the effects that EffectAll's init, run, paint and isCanRemove switch on.
 */
package effect;

public interface EffectType {

	public final byte EFFECT_落水 = 0; // 落水  

	public final byte EFFECT_准备开始 = 1;
	public final byte EFFECT_波数= 2;
	public final byte EFFECT_落草= 3;
	public final byte EFFECT_落地尘= 4;
	public final byte EFFECT_打击1= 5;
	public final byte EFFECT_枪击= 6;
	
	public final byte EFFECT_加分数= 7;
	public final byte EFFECT_减分数= 8;
}
