// Stand-in for the drawing engine's texture loader: only its parameters are used.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture.TextureFilter;

public final class TextureLoader {
	public static class TextureParameter {
		public TextureFilter minFilter = TextureFilter.Nearest;
		public TextureFilter magFilter = TextureFilter.Nearest;
	}
}
