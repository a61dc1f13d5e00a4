// Stand-in for the drawing engine's scene action.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.Actor;

public abstract class e {
	public Actor actor;

	/** Runs for one frame; true once the action is done. */
	public abstract boolean act(float delta);

	public void restart() {
	}
}
