// Stand-in for the drawing engine's Android live-wallpaper host: no GL. Its engine creates the application
// listener's scene once the surface has a size, resizes it on every surface change and when the wallpaper is
// shown, runs frames on the main looper while shown and hands touches to the input processor.
package com.badlogic.gdx;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class LiveWallpaperHost extends WallpaperService {
	public static final long FRAME_MILLIS = 16;

	/** The application listener that the wallpaper runs. */
	protected abstract c_2 createListener();

	/** Told when the wallpaper is shown or hidden. */
	protected void onVisibility(boolean visible) {
	}

	@Override
	public Engine onCreateEngine() {
		return new HostEngine(createListener());
	}

	public class HostEngine extends Engine {
		private final c_2 listener;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private boolean created, visible;
		private long lastFrame, secondStart;
		private int frames;
		private final Runnable frame = new Runnable() {
			@Override
			public void run() {
				renderFrame();
			}
		};

		public HostEngine(c_2 listener) {
			this.listener = listener;
			g.e.assets = getAssets();
			g.b.density = getResources().getDisplayMetrics().density;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			g.b.width = width;
			g.b.height = height;
			if (!created) {
				created = true;
				listener.a();
			}
			listener.a(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			handler.removeCallbacks(frame);
			if (visible) {
				if (created)
					listener.a(g.b.width, g.b.height);
				lastFrame = secondStart = SystemClock.uptimeMillis();
				handler.post(frame);
			}
			onVisibility(visible);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			handler.removeCallbacks(frame);
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (g.d.processor != null)
				g.d.processor.onTouch(event);
		}

		private void renderFrame() {
			long now = SystemClock.uptimeMillis();
			g.b.deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			frames++;
			if (now - secondStart >= 1000) {
				g.b.framesPerSecond = (int) (frames * 1000 / (now - secondStart));
				frames = 0;
				secondStart = now;
			}
			if (created)
				listener.b();
			if (visible)
				handler.postDelayed(frame, FRAME_MILLIS);
		}
	}
}
