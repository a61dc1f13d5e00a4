// Stand-in for the drawing engine's file handle: a path among the app's assets.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class FileHandle {
	private final String path;
	private final AssetManager assets;

	public FileHandle(String path, AssetManager assets) {
		this.path = path;
		this.assets = assets;
	}

	public String path() {
		return path;
	}

	public FileHandle child(String name) {
		return new FileHandle(path + "/" + name, assets);
	}

	public InputStream read() {
		try {
			return assets.open(path);
		} catch (IOException e) {
			// libGDX throws GdxRuntimeException here.
			throw new RuntimeException("cannot read asset " + path, e);
		}
	}
}
