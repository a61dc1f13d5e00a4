// Stand-in for the drawing engine's rotate-by action.
package com.badlogic.gdx.scenes.scene2d.actions;

public final class RotateByAction extends RelativeTemporalAction {
	public float amount;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		actor.rotation += amount * percentDelta;
	}
}
