// Stand-in for the drawing engine's application listener.
package com.badlogic.gdx;

/**
 * Unlike libGDX's ApplicationListener, this one has no pause, resume or dispose.
 */
public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	/** render one frame */
	void render();
}
