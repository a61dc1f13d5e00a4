// Stand-in for the drawing engine's 3D vector.
package com.badlogic.gdx.math;

public final class Vector3 {
	public float x, y, z;

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	/** squared distance in the plane to (x, y) */
	public float dst2(float x, float y) {
		return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y);
	}
}
