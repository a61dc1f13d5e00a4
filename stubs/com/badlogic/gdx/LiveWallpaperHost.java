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
	protected abstract ApplicationListener createListener();

	/** Told when the wallpaper is shown or hidden. */
	protected void onVisibility(boolean visible) {
	}

	@Override
	public Engine onCreateEngine() {
		return new HostEngine(createListener());
	}

	public class HostEngine extends Engine {
		private final ApplicationListener listener;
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

		public HostEngine(ApplicationListener listener) {
			this.listener = listener;
			Gdx.files.assets = getAssets();
			Gdx.graphics.density = getResources().getDisplayMetrics().density;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			Gdx.graphics.width = width;
			Gdx.graphics.height = height;
			if (!created) {
				created = true;
				listener.create();
			}
			listener.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			handler.removeCallbacks(frame);
			if (visible) {
				if (created)
					listener.resize(Gdx.graphics.width, Gdx.graphics.height);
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
			if (Gdx.input.processor != null)
				Gdx.input.processor.onTouch(event);
		}

		/**
		 * Frames run on the main looper here; libGDX renders on its own GL thread.
		 */
		private void renderFrame() {
			long now = SystemClock.uptimeMillis();
			Gdx.graphics.deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			frames++;
			if (now - secondStart >= 1000) {
				Gdx.graphics.framesPerSecond = (int) (frames * 1000 / (now - secondStart));
				frames = 0;
				secondStart = now;
			}
			if (created)
				listener.render();
			if (visible)
				handler.postDelayed(frame, FRAME_MILLIS);
		}
	}
}
