// Stand-in for the drawing engine's move-by action.
package com.badlogic.gdx.scenes.scene2d.actions;

public final class MoveByAction extends RelativeTemporalAction {
	public float amountX, amountY;

	public void setAmount(float x, float y) {
		amountX = x;
		amountY = y;
	}

	@Override
	protected void updateRelative(float percentDelta) {
		actor.x += amountX * percentDelta;
		actor.y += amountY * percentDelta;
	}
}
