// Stand-in for the drawing engine's action that runs over a duration, with an optional interpolation.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
	public float duration;
	public Interpolation interpolation;
	private float elapsed;
	private boolean began;

	@Override
	public boolean act(float delta) {
		if (!began) {
			began = true;
			begin();
		}
		// Acting after the end updates again here; libGDX's returns true untouched.
		elapsed += delta;
		float percent = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(interpolation == null ? percent : interpolation.apply(percent));
		return elapsed >= duration;
	}

	@Override
	public void restart() {
		elapsed = 0;
		began = false;
	}

	protected void begin() {
	}

	protected abstract void update(float percent);
}
