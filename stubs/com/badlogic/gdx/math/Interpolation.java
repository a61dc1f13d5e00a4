// Stand-in for the drawing engine's interpolations.
package com.badlogic.gdx.math;

public abstract class Interpolation {
	/** smooth start and end */
	public static final Interpolation smooth = new Interpolation() {
		@Override
		public float apply(float alpha) {
			return alpha * alpha * (3 - 2 * alpha);
		}
	};

	public abstract float apply(float alpha);
}
