// Stand-in for the drawing engine's sprite batch: no GL, it keeps its projection and whether it is drawing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public final class y {
	/** projection */
	public final Matrix4 g_3 = new Matrix4();
	public boolean drawing;

	/** begin */
	public void a() {
		drawing = true;
	}

	/** end */
	public void b() {
		drawing = false;
	}
}
