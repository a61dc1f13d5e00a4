// Stand-in for the drawing engine's gesture detector: turns touch events into gesture-listener calls.
package com.badlogic.gdx.input;

import android.view.MotionEvent;

public final class GestureDetector {
	public final GestureListener listener;

	public GestureDetector(GestureListener listener) {
		this.listener = listener;
	}

	/**
	 * Maps raw actions directly, whereas libGDX's detector infers taps, flings and pans.
	 */
	public boolean onTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return listener.touchDown(event.getX(), event.getY());
		case MotionEvent.ACTION_MOVE:
			return listener.pan(event.getX(), event.getY());
		case MotionEvent.ACTION_UP:
			return listener.touchUp(event.getX());
		default:
			return false;
		}
	}

	public interface GestureListener {
		boolean touchDown(float x, float y);

		/** drag */
		boolean pan(float x, float y);

		boolean touchUp(float x);
	}
}
