// Stand-in for the drawing engine's action that adds its amount bit by bit over its duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public abstract class RelativeTemporalAction extends TemporalAction {
	private float last;

	@Override
	protected void begin() {
		last = 0;
	}

	@Override
	protected void update(float percent) {
		updateRelative(percent - last);
		last = percent;
	}

	protected abstract void updateRelative(float percentDelta);
}
