// Stand-in for the drawing engine's mesh: no GL, it keeps the last vertices and indices it was given.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.m;

public final class g {
	public final t[] attributes;
	public float[] vertices;
	public short[] indices;
	public int draws;

	public g(boolean isStatic, int maxVertices, int maxIndices, t[] attributes) {
		this.attributes = attributes;
		vertices = new float[maxVertices];
		indices = new short[maxIndices];
	}

	public void a(float[] vertices) {
		this.vertices = vertices.clone();
	}

	public void a(short[] indices) {
		this.indices = indices.clone();
	}

	/** dispose: no GL buffers to release */
	public void a() {
	}

	/** draw */
	public void a(m shader, int primitiveType) {
		draws++;
	}
}
