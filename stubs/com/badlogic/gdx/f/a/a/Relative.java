// Stand-in for the drawing engine's action that adds its amount bit by bit over its duration.
package com.badlogic.gdx.f.a.a;

public abstract class Relative extends Temporal {
	private float last;

	@Override
	protected void begin() {
		last = 0;
	}

	@Override
	protected void update(float percent) {
		step(percent - last);
		last = percent;
	}

	protected abstract void step(float part);
}
