// Stand-in for the billing SDK's GameInterface (outside code, not rebuilt here).
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

/**
 * Only the members MyActivity calls. Billing answers unpaid (code 2) unless a test sets
 * payResult; the exit dialog confirms at once; music follows the SDK's default, on.
 */
public class GameInterface {

	/** The code doBilling answers with: 1 paid, 2 failed, any other cancelled. Only tests set it. */
	public static int payResult = 2;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void doBilling(Context context, boolean isRepeated, boolean useSms,
			String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(payResult, billingIndex, null);
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
	}
}
