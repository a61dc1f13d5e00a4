// Stand-in for the drawing engine's scene actor: position, size, scale, rotation, alpha and its actions,
// which run when the stage acts.
package com.badlogic.gdx.f.a;

import java.util.ArrayList;
import java.util.List;

public class Actor {
	public float x, y, width, height, scaleX = 1, scaleY = 1, rotation, alpha = 1;
	public final List<com.badlogic.gdx.f.a.a.e> actions = new ArrayList<com.badlogic.gdx.f.a.a.e>();

	/** position */
	public void a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** size */
	public void c(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float e() { return x; }
	public float f() { return y; }
	public float g() { return width; }
	public float h() { return height; }
	public float j() { return scaleX; }
	public float k() { return scaleY; }

	/** clear actions */
	public void b() {
		actions.clear();
	}

	/** clear */
	public void c() {
		b();
	}

	/** add an action */
	public void a(com.badlogic.gdx.f.a.a.e action) {
		action.actor = this;
		actions.add(action);
	}

	public void act(float delta) {
		for (com.badlogic.gdx.f.a.a.e action : new ArrayList<com.badlogic.gdx.f.a.a.e>(actions))
			if (action.act(delta))
				actions.remove(action);
	}
}
