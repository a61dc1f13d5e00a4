// Stand-in for the drawing engine's math helpers.
package com.badlogic.gdx.math;

import java.util.Random;

public final class MathUtils {
	public static final Random random = new Random();

	/** a random float between min and max */
	public static float random(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}
}
