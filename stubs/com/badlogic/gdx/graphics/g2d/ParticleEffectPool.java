// Stand-in for the drawing engine's particle effect pool; each pooled effect runs for its effect's duration.
package com.badlogic.gdx.graphics.g2d;

public final class ParticleEffectPool {
	public final ParticleEffect effect;
	public int obtained, freed;

	public ParticleEffectPool(ParticleEffect effect) {
		this.effect = effect;
	}

	/** a running copy */
	public PooledEffect obtain() {
		obtained++;
		// Always a new effect, unlike libGDX, which reuses freed ones.
		return new PooledEffect();
	}

	public final class PooledEffect {
		public float x, y, elapsed;

		public void setPosition(float x, float y) {
			this.x = x;
			this.y = y;
		}

		/** draw and advance */
		public void draw(SpriteBatch batch, float delta) {
			elapsed += delta;
		}

		public boolean isComplete() {
			return elapsed >= effect.duration;
		}

		public void free() {
			freed++;
		}
	}
}
