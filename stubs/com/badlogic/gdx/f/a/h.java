// Stand-in for the drawing engine's stage: holds actors and acts them; drawing does nothing (no GL).
package com.badlogic.gdx.f.a;

import java.util.ArrayList;
import java.util.List;

public final class h {
	public final List<Actor> actors = new ArrayList<Actor>();
	private final Viewport viewport = new Viewport();

	/** add an actor */
	public void a(Actor actor) {
		actors.add(actor);
	}

	/** act every actor's actions */
	public void a(float delta) {
		for (Actor actor : new ArrayList<Actor>(actors))
			actor.act(delta);
	}

	/** draw */
	public void a() {
	}

	/** clear */
	public void b() {
		actors.clear();
	}

	/** clear */
	public void d() {
		b();
	}

	/** viewport */
	public Viewport e() {
		return viewport;
	}

	public static final class Viewport {
		public float worldWidth, worldHeight;
		public int screenWidth, screenHeight;

		/** world size */
		public void a(float width, float height) {
			worldWidth = width;
			worldHeight = height;
		}

		/** screen size */
		public void a(int width, int height) {
			screenWidth = width;
			screenHeight = height;
		}
	}
}
