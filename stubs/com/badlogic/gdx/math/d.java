// Stand-in for the drawing engine's interpolations.
package com.badlogic.gdx.math;

public abstract class d {
	/** smooth start and end */
	public static final d q = new d() {
		@Override
		public float a(float alpha) {
			return alpha * alpha * (3 - 2 * alpha);
		}
	};

	public abstract float a(float alpha);
}
