// Stand-in for the drawing engine's 3D vector.
package com.badlogic.gdx.math;

public final class aa {
	public float a, b, c;

	public aa a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}

	/** squared distance in the plane to (x, y) */
	public float a(float x, float y) {
		return (a - x) * (a - x) + (b - y) * (b - y);
	}
}
