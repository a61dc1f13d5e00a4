// Stand-in for the drawing engine's run action.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public final class RunnableAction extends Action {
	private Runnable runnable;

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public boolean act(float delta) {
		// Runs on every call; libGDX's runs once.
		runnable.run();
		return true;
	}
}
