// Stand-in for the drawing engine's vertex attribute.
package com.badlogic.gdx.graphics;

public final class VertexAttribute {
	public final int usage, size;
	public final String alias;

	public VertexAttribute(int usage, int size, String alias) {
		this.usage = usage;
		this.size = size;
		this.alias = alias;
	}

	/** texture coordinates of a unit */
	public static VertexAttribute TexCoords(int unit) {
		return new VertexAttribute(16, 2, "a_texCoord" + unit);
	}
}
