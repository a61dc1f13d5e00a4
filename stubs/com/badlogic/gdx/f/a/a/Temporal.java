// Stand-in for the drawing engine's action that runs over a duration, with an optional interpolation.
package com.badlogic.gdx.f.a.a;

public abstract class Temporal extends e {
	/** duration */
	public float c;
	/** interpolation */
	public com.badlogic.gdx.math.d d;
	private float elapsed;
	private boolean began;

	@Override
	public boolean act(float delta) {
		if (!began) {
			began = true;
			begin();
		}
		elapsed += delta;
		float percent = c <= 0 ? 1 : Math.min(1, elapsed / c);
		update(d == null ? percent : d.a(percent));
		return elapsed >= c;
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
