package effect;

import java.util.Vector;

/**
 * The running effects: added by the game, run each tick and painted each frame until they can be
 * removed.
 */
public class Effect {
	static Vector<EffectAll> effectV = new Vector<EffectAll>();

	public static void addEffect(byte type, float x, float y, boolean isTurn) {
		effectV.addElement(new EffectAll(type, x, y, isTurn));
	}

	public static void addEffect(byte type, float x, float y, int num, boolean isTurn) {
		effectV.addElement(new EffectAll(type, x, y, num, isTurn));
	}

	public static void runEffect() {
		for (int i = 0; i < effectV.size(); i++) {
			effectV.elementAt(i).run();
		}
	}

	/** Paints each effect; one that can be removed is removed and never painted again. */
	public static void paintEffect() {
		for (int i = 0; i < effectV.size(); i++) {
			EffectAll e = effectV.elementAt(i);
			if (e.isCanRemove()) {
				effectV.removeElementAt(i--);
			} else {
				e.paint();
			}
		}
	}

	public static boolean haveEffect(byte type) {
		for (int i = 0; i < effectV.size(); i++) {
			if (effectV.elementAt(i).aniType == type) {
				return true;
			}
		}
		return false;
	}

	public static void cleanEffect() {
		effectV.removeAllElements();
	}
}
