// Stand-in for the drawing engine's rotate-by action.
package com.badlogic.gdx.f.a.a;

public final class i extends Relative {
	public float amount;

	/** amount */
	public void d(float amount) {
		this.amount = amount;
	}

	@Override
	protected void step(float part) {
		actor.rotation += amount * part;
	}
}
