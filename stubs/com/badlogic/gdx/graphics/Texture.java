// Stand-in for the drawing engine's texture: no GL, it keeps its image's size,
// its filter and which texture unit it was last bound to.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	/** The texture bound to each unit. */
	public static final Texture[] bound = new Texture[8];
	public static AssetManager assetManager;

	public final FileHandle file;
	public TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;
	private final int width, height;

	public Texture(FileHandle file) {
		this.file = file;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the size is read and no pixels are loaded, unlike libGDX.
		options.inJustDecodeBounds = true;
		InputStream in = file.read();
		BitmapFactory.decodeStream(in, null, options);
		try {
			in.close();
		} catch (IOException e) {
		}
		if (options.outWidth <= 0)
			throw new RuntimeException("not an image: " + file.path());
		width = options.outWidth;
		height = options.outHeight;
	}

	public static void setAssetManager(AssetManager manager) {
		assetManager = manager;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** bind to a texture unit */
	public void bind(int unit) {
		bound[unit] = this;
	}

	public void setFilter(TextureFilter min, TextureFilter mag) {
		minFilter = min;
		magFilter = mag;
	}
}
