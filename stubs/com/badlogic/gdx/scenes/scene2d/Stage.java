// Stand-in for the drawing engine's stage: holds actors and acts them; drawing does nothing (no GL), and
// nothing takes focus.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

public final class Stage {
	public final List<Actor> actors = new ArrayList<Actor>();
	private final Viewport viewport = new Viewport();

	public void addActor(Actor actor) {
		actors.add(actor);
	}

	/** act every actor's actions */
	public void act(float delta) {
		for (Actor actor : new ArrayList<Actor>(actors))
			actor.act(delta);
	}

	public void draw() {
	}

	public void clear() {
		actors.clear();
	}

	public void unfocusAll() {
	}

	public Viewport getViewport() {
		return viewport;
	}

	public static final class Viewport {
		public float worldWidth, worldHeight;
		public int screenWidth, screenHeight;

		public void setWorldSize(float width, float height) {
			worldWidth = width;
			worldHeight = height;
		}

		public void setScreenSize(int width, int height) {
			screenWidth = width;
			screenHeight = height;
		}
	}
}
