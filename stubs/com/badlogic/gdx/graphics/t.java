// Stand-in for the drawing engine's vertex attribute.
package com.badlogic.gdx.graphics;

public final class t {
	public final int usage, size;
	public final String alias;

	public t(int usage, int size, String alias) {
		this.usage = usage;
		this.size = size;
		this.alias = alias;
	}

	/** texture coordinates of a unit */
	public static t a(int unit) {
		return new t(16, 2, "a_texCoord" + unit);
	}
}
