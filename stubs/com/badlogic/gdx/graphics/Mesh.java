// Stand-in for the drawing engine's mesh: no GL, it keeps the last vertices and indices it was given.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class Mesh {
	public final VertexAttribute[] attributes;
	public float[] vertices;
	public short[] indices;
	public int draws;

	public Mesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute[] attributes) {
		this.attributes = attributes;
		vertices = new float[maxVertices];
		indices = new short[maxIndices];
	}

	public void setVertices(float[] vertices) {
		// The array's length follows the last call, unlike libGDX's fixed-capacity buffers.
		this.vertices = vertices.clone();
	}

	public void setIndices(short[] indices) {
		this.indices = indices.clone();
	}

	/** no GL buffers to release */
	public void dispose() {
	}

	public void render(ShaderProgram shader, int primitiveType) {
		draws++;
	}
}
