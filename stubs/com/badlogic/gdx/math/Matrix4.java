// Stand-in for the drawing engine's 4x4 matrix (column-major values).
package com.badlogic.gdx.math;

public final class Matrix4 {
	public final float[] val = { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };

	public Matrix4() {
	}

	public Matrix4(float[] values) {
		set(values);
	}

	public Matrix4 set(float[] values) {
		System.arraycopy(values, 0, val, 0, 16);
		return this;
	}

	/** orthographic projection of a width x height screen with its origin at the bottom left */
	public Matrix4 setToOrtho2D(float width, float height) {
		return set(new float[] { 2 / width, 0, 0, 0, 0, 2 / height, 0, 0, 0, 0, -1, 0, -1, -1, 0, 1 });
	}
}
