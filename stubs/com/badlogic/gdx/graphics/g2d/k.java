// Stand-in for the drawing engine's pooled particle effect: it runs for its effect's duration.
package com.badlogic.gdx.graphics.g2d;

public final class k {
	private final j pool;
	public float x, y, elapsed;

	k(j pool) {
		this.pool = pool;
	}

	/** position */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** draw and advance */
	public void a(y batch, float delta) {
		elapsed += delta;
	}

	/** complete */
	public boolean b() {
		return elapsed >= pool.effect.duration;
	}

	/** free */
	public void d() {
		pool.freed++;
	}
}
