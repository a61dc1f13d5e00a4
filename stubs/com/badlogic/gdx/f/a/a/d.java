// Stand-in for the drawing engine's move-by action.
package com.badlogic.gdx.f.a.a;

public final class d extends Relative {
	public float amountX, amountY;

	/** amount */
	public void a(float x, float y) {
		amountX = x;
		amountY = y;
	}

	@Override
	protected void step(float part) {
		actor.x += amountX * part;
		actor.y += amountY * part;
	}
}
