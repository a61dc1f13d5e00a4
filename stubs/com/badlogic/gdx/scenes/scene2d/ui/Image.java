// Stand-in for the drawing engine's image actor.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class Image extends Actor {
	public final Texture texture;

	public Image() {
		this(null);
	}

	public Image(Texture texture) {
		this.texture = texture;
		if (texture != null)
			setSize(texture.getWidth(), texture.getHeight());
	}
}
