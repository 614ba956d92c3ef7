package tools;

/**
 * A value that runs up and down between two bounds, for fading and blinking: frame is the alpha
 * the callers draw with.
 */
public class Spacer {
	public int frame;
	private boolean isDown;

	public static Spacer getSpacer() {
		return new Spacer();
	}

	/**
	 * Moves frame by step between min and max, turning at each end. True when frame has come
	 * back to min after rising: one whole fade in and out.
	 */
	public boolean isTurn(int step, int min, int max) {
		if (!isDown) {
			frame += step;
			if (frame >= max) {
				frame = max;
				isDown = true;
			}
			return false;
		}
		frame -= step;
		if (frame <= min) {
			frame = min;
			isDown = false;
			return true;
		}
		return false;
	}
}
