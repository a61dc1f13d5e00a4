// Stand-in for the drawing engine's gesture listener.
package com.badlogic.gdx.d;

public interface b {
	/** touch down */
	boolean a(float x, float y);

	/** drag */
	boolean b(float x, float y);

	/** touch up */
	boolean a(float x);
}
