// Stand-in for the drawing engine's scene group: an actor holding actors.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
	public final List<Actor> children = new ArrayList<Actor>();

	public void addActor(Actor child) {
		children.add(child);
	}

	/** clear children and actions */
	@Override
	public void clear() {
		super.clear();
		children.clear();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : new ArrayList<Actor>(children))
			child.act(delta);
	}
}
