// Stand-in for the drawing engine's application listener.
package com.badlogic.gdx;

public interface c_2 {
	/** create */
	void a();

	/** resize */
	void a(int width, int height);

	/** render one frame */
	void b();
}
