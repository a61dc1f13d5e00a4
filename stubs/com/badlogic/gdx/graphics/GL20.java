// Stand-in for the drawing engine's GL interface: GL calls do nothing, there is no GL here.
package com.badlogic.gdx.graphics;

public class GL20 {
	public static final int GL_TRIANGLES = 4;
	public static final int GL_FRONT = 1028;
	public static final int GL_CULL_FACE = 2884;
	public static final int GL_TEXTURE_2D = 3553;
	public static final int GL_COLOR_BUFFER_BIT = 16384;

	public void glEnable(int cap) {}
	public void glCullFace(int mode) {}
	public void glViewport(int x, int y, int width, int height) {}
	public void glClearColor(float red, float green, float blue, float alpha) {}
	public void glClear(int mask) {}
}
