// Stand-in for the drawing engine's asset manager: queues textures and loads them on update() or finishLoading().
package com.badlogic.gdx.assets;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AssetManager {
	private final FileHandleResolver resolver;
	private final Map<String, TextureParameter> queue = new LinkedHashMap<String, TextureParameter>();
	private final Map<String, Object> loaded = new HashMap<String, Object>();

	public AssetManager(FileHandleResolver resolver) {
		this.resolver = resolver;
	}

	public synchronized void load(String fileName, Class<?> type, TextureParameter parameter) {
		if (!loaded.containsKey(fileName))
			queue.put(fileName, parameter);
	}

	/** Loads what is queued; true when everything asked for is loaded. */
	public synchronized boolean update() {
		// Loads the whole queue in one call and always returns true. libGDX's update may need many
		// calls.
		for (Map.Entry<String, TextureParameter> entry : queue.entrySet()) {
			Texture texture = new Texture(resolver.resolve(entry.getKey()));
			texture.setFilter(entry.getValue().minFilter, entry.getValue().magFilter);
			loaded.put(entry.getKey(), texture);
		}
		queue.clear();
		return true;
	}

	public void finishLoading() {
		update();
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T get(String fileName) {
		return (T) loaded.get(fileName);
	}
}
