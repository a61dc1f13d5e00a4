// Stand-in for the drawing engine's action factory.
package com.badlogic.gdx.f.a.a;

public final class a {
	/** a new action of that class */
	public static e a(Class<? extends e> type) {
		try {
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}

	/** forever */
	public static e a(final e action) {
		return new e() {
			@Override
			public boolean act(float delta) {
				action.actor = actor;
				if (action.act(delta))
					action.restart();
				return false;
			}
		};
	}

	/** sequence */
	public static e a(final e first, final e second) {
		return new e() {
			private int index;

			@Override
			public boolean act(float delta) {
				e current = index == 0 ? first : second;
				current.actor = actor;
				if (current.act(delta))
					index++;
				return index > 1;
			}

			@Override
			public void restart() {
				index = 0;
				first.restart();
				second.restart();
			}
		};
	}

	/** scale to */
	public static e a(final float x, final float y, float duration) {
		return to(duration, null, new float[] { x, y }, 1);
	}

	/** fade to */
	public static e a(float alpha, float duration) {
		return to(duration, null, new float[] { alpha }, 2);
	}

	/** move to */
	public static e a(float x, float y, float duration, com.badlogic.gdx.math.d interpolation) {
		return to(duration, interpolation, new float[] { x, y }, 0);
	}

	/** Moves (0), scales (1) or fades (2) from where the actor is to the target. */
	private static e to(float duration, com.badlogic.gdx.math.d interpolation, final float[] target, final int kind) {
		Temporal action = new Temporal() {
			private final float[] start = new float[2];

			@Override
			protected void begin() {
				start[0] = kind == 0 ? actor.x : kind == 1 ? actor.scaleX : actor.alpha;
				start[1] = kind == 0 ? actor.y : actor.scaleY;
			}

			@Override
			protected void update(float percent) {
				float first = start[0] + (target[0] - start[0]) * percent;
				if (kind == 2) {
					actor.alpha = first;
					return;
				}
				float second = start[1] + (target[1] - start[1]) * percent;
				if (kind == 0)
					actor.a(first, second);
				else {
					actor.scaleX = first;
					actor.scaleY = second;
				}
			}
		};
		action.c = duration;
		action.d = interpolation;
		return action;
	}
}
