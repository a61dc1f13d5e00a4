// Stand-in for the drawing engine's gesture detector: turns touch events into gesture-listener calls.
package com.badlogic.gdx.d;

import android.view.MotionEvent;

public final class a {
	public final b listener;

	public a(b listener) {
		this.listener = listener;
	}

	public boolean onTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return listener.a(event.getX(), event.getY());
		case MotionEvent.ACTION_MOVE:
			return listener.b(event.getX(), event.getY());
		case MotionEvent.ACTION_UP:
			return listener.a(event.getX());
		default:
			return false;
		}
	}
}
