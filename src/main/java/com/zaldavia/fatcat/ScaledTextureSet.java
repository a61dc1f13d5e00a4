/*
 * Loads a sequence of frame textures through an asset manager whose resolver wraps each name in an
 * ImageAsset. It also sizes them to cover the screen while keeping the first frame's aspect ratio.
 * load queues every frame but blocks only on the first, which it needs to measure. After that,
 * isReady must be polled to advance background loading; once everything is done, it fills the
 * remaining texture slots. The scale factor enlarges the cover size, and offsetX/offsetY hold half
 * of the overflow for centering.
 */
package com.zaldavia.fatcat;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Helper for loading and scaling texture set so it covers the screen
 */
public final class ScaledTextureSet {
	Texture[] textures;
	float fitWidth = 1024f, fitHeight = 1024f, offsetX = 0f, offsetY = 0f;
	int imageWidth = 1024, imageHeight = 1024;
	float scaledWidth = 1024f, scaledHeight = 1024f;
	boolean loaded = false;
	AssetManager assetManager;
	String pathPrefix, pathSuffix;
	int[] frameIndices;

	/**
	 * Takes the larger of the two screen-to-image ratios so the image covers the screen. For
	 * example, a 1024x1024 image on a 1080x1920 screen uses 1920/1024 = 1.875 and is 1920 wide.
	 */
	static float computeFitWidth(float width, float height) {
		float wr = Gdx.graphics.getWidth() / width, hr = Gdx.graphics
				.getHeight()
				/ height;
		return (wr > hr) ? (wr * width) : (hr * width);
	}

	/**
	 * Chooses the ratio the same way as computeFitWidth, so both dimensions share one scale
	 * factor.
	 */
	static float computeFitHeight(float width, float height) {
		float wr = Gdx.graphics.getWidth() / width, hr = Gdx.graphics
				.getHeight()
				/ height;
		return (wr > hr) ? (wr * height) : (hr * height);
	}

	public final boolean isReady() {
		// update() returns true only when every queued asset has finished loading. Slots from
		// index 1 onward are filled here because load already set index 0 synchronously.
		if (assetManager.update()) {
			if (!loaded) {
				for (int i = 1; i < textures.length; i++) {
					textures[i] = assetManager
							.get(pathPrefix + frameIndices[i] + pathSuffix);
				}
				// Setting the flag here means the frames are fetched from the manager only once
				// per load call.
				loaded = true;
			}
		}
		return loaded;
	}

	ScaledTextureSet(final Context context, final int texPreference) {
		assetManager = new AssetManager(
				new FileHandleResolver() {
					@Override
					public final FileHandle resolve(String fileName) {
						return new ImageAsset(fileName, context, texPreference);
					}
				});
		// Registering the manager lets libGDX reload these textures after the GL context is lost.
		Texture.setAssetManager(assetManager);
	}

	public final void load(String pathPrefix, int[] frameIndices, String pathSuffix,
			boolean linearFilter, float scale) {
		this.pathPrefix = pathPrefix;
		this.frameIndices = frameIndices;
		this.pathSuffix = pathSuffix;
		// Resetting the flag makes isReady fetch the newly queued frames once they finish loading.
		loaded = false;
		textures = new Texture[frameIndices.length];
		TextureParameter textureParams = new TextureParameter();
		if (linearFilter) {
			textureParams.minFilter = TextureFilter.Linear;
			textureParams.magFilter = TextureFilter.Linear;
		} else {
			textureParams.minFilter = TextureFilter.Nearest;
			textureParams.magFilter = TextureFilter.Nearest;
		}
		for (int i = 0; i < textures.length; i++) {
			switch (i) {
			case 0:
				// the first texture is loaded synchronously to compute the
				// scaled size, the rest load in the background
				assetManager.load(pathPrefix + frameIndices[0] + pathSuffix,
						Texture.class, textureParams);
				assetManager.finishLoading();
				textures[0] = assetManager
						.get(pathPrefix + frameIndices[0] + pathSuffix);
				imageWidth = textures[0].getWidth();
				imageHeight = textures[0].getHeight();
				fitWidth = computeFitWidth(imageWidth, imageHeight);
				fitHeight = computeFitHeight(imageWidth, imageHeight);
				scaledWidth = fitWidth * scale;
				scaledHeight = fitHeight * scale;
				// The offset is half of the extra size. With scale 1.25 and fitWidth 1920,
				// scaledWidth is 2400 and offsetX is 240.
				offsetX = (scaledWidth - fitWidth) * 0.5f;
				offsetY = (scaledHeight - fitHeight) * 0.5f;
				break;
			default:
				assetManager.load(pathPrefix + frameIndices[i] + pathSuffix,
						Texture.class, textureParams);
				break;
			}// switch
		}
	}
}
