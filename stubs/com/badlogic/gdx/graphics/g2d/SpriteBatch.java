// Stand-in for the drawing engine's sprite batch: no GL, it keeps its projection and whether it is drawing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public final class SpriteBatch {
	public final Matrix4 projectionMatrix = new Matrix4();
	public boolean drawing;

	public void begin() {
		drawing = true;
	}

	public void end() {
		drawing = false;
	}
}
