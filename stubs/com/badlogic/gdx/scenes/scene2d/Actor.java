// Stand-in for the drawing engine's scene actor: position, size, scale, rotation, alpha and its actions,
// which run when the stage acts.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

public class Actor {
	public float x, y, width, height, scaleX = 1, scaleY = 1, rotation, alpha = 1;
	public final List<Action> actions = new ArrayList<Action>();

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getX() { return x; }
	public float getY() { return y; }
	public float getWidth() { return width; }
	public float getHeight() { return height; }
	public float getScaleX() { return scaleX; }
	public float getScaleY() { return scaleY; }

	public void clearActions() {
		actions.clear();
	}

	public void clear() {
		clearActions();
	}

	public void addAction(Action action) {
		action.actor = this;
		actions.add(action);
	}

	public void act(float delta) {
		for (Action action : new ArrayList<Action>(actions))
			if (action.act(delta))
				actions.remove(action);
	}
}
