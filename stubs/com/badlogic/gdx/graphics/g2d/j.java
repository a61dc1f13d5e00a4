// Stand-in for the drawing engine's particle effect pool.
package com.badlogic.gdx.graphics.g2d;

public final class j {
	public final i effect;
	public int obtained, freed;

	public j(i effect) {
		this.effect = effect;
	}

	/** obtain a running copy */
	public k b() {
		obtained++;
		return new k(this);
	}
}
