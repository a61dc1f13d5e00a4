// Stand-in for the drawing engine's scene action.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	public Actor actor;

	/** Runs for one frame; true once the action is done. */
	public abstract boolean act(float delta);

	public void restart() {
	}
}
