// Stand-in for the drawing engine's action factory.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public final class Actions {
	/** a new action of that class */
	public static <T extends Action> T action(Class<T> type) {
		try {
			// Builds a fresh instance each call, whereas libGDX's Actions.action takes one from a
			// pool.
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static Action forever(final Action action) {
		return new Action() {
			@Override
			public boolean act(float delta) {
				action.actor = actor;
				if (action.act(delta))
					action.restart();
				return false;
			}
		};
	}

	public static Action sequence(final Action first, final Action second) {
		return new Action() {
			private int index;

			@Override
			public boolean act(float delta) {
				Action current = index == 0 ? first : second;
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

	public static Action scaleTo(final float x, final float y, float duration) {
		return to(duration, null, new float[] { x, y }, 1);
	}

	/** fade to */
	public static Action alpha(float alpha, float duration) {
		return to(duration, null, new float[] { alpha }, 2);
	}

	public static Action moveTo(float x, float y, float duration, Interpolation interpolation) {
		return to(duration, interpolation, new float[] { x, y }, 0);
	}

	/** Moves (0), scales (1) or fades (2) from where the actor is to the target. */
	private static Action to(float duration, Interpolation interpolation, final float[] target, final int kind) {
		TemporalAction action = new TemporalAction() {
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
					actor.setPosition(first, second);
				else {
					actor.scaleX = first;
					actor.scaleY = second;
				}
			}
		};
		action.duration = duration;
		action.interpolation = interpolation;
		return action;
	}
}
