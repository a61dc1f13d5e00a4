// Stand-in for the drawing engine's scene group: an actor holding actors.
package com.badlogic.gdx.f.a;

import java.util.ArrayList;
import java.util.List;

public class e extends Actor {
	public final List<Actor> children = new ArrayList<Actor>();

	/** add a child */
	public void a(Actor child) {
		children.add(child);
	}

	/** clear children and actions */
	@Override
	public void c() {
		super.c();
		children.clear();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : new ArrayList<Actor>(children))
			child.act(delta);
	}
}
