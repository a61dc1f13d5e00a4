// Stand-in for the drawing engine's image actor.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.Actor;
import com.badlogic.gdx.graphics.Texture;

public final class b extends Actor {
	public final Texture texture;

	public b() {
		this(null);
	}

	public b(Texture texture) {
		this.texture = texture;
		if (texture != null)
			c(texture.getWidth(), texture.getHeight());
	}
}
