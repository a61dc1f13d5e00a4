// Stand-in for the drawing engine's run action.
package com.badlogic.gdx.f.a.a;

public final class j extends e {
	private Runnable runnable;

	public void a(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public boolean act(float delta) {
		runnable.run();
		return true;
	}
}
