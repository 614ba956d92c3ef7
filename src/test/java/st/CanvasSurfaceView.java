/*
 * A Robolectric shadow for SurfaceView that gives the game's view a holder drawing into an 854x480
 * ARGB bitmap; unlockCanvasAndPost publishes that bitmap in the static frame, which tests read as
 * the last frame posted.
 */
package st;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/** The host's part: a SurfaceView whose holder draws into a Bitmap, the last frame posted. */
@Implements(SurfaceView.class)
public class CanvasSurfaceView extends ShadowSurfaceView {
	/**
	 * Volatile because the render thread posts frames while the test thread reads them.
	 */
	static volatile Bitmap frame;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		private Bitmap drawing;

		@Override
		public Canvas lockCanvas() {
			// A fresh bitmap on each lock means a frame that is never posted never shows in frame.
			drawing = Bitmap.createBitmap(854, 480, Bitmap.Config.ARGB_8888);
			return new Canvas(drawing);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frame = drawing;
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}
}
