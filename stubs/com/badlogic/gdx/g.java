// Stand-in for the drawing engine's global access point (Gdx under its short name): no GL.
package com.badlogic.gdx;

import android.content.res.AssetManager;
import android.util.Log;

import com.badlogic.gdx.files.FileHandle;

public class g {
	public static final App a = new App();
	public static final Graphics b = new Graphics();
	public static final Audio c = new Audio();
	public static final Input d = new Input();
	public static final Files e = new Files();
	public static final GL g = new GL();

	public static final class App {
		public void a(String tag, String message) {
			Log.i(tag, message);
		}
	}

	/** Screen size, frame time and density, set by the live-wallpaper host. */
	public static final class Graphics {
		public int width, height, framesPerSecond;
		public float deltaTime, density = 1f;

		public int a() { return width; }
		public int b() { return height; }
		public float c() { return deltaTime; }
		public int d() { return framesPerSecond; }
		public float e() { return density; }
		public int getWidth() { return width; }
		public int getHeight() { return height; }
	}

	public static final class Audio {
		public com.badlogic.gdx.b.c a(FileHandle file) {
			return new com.badlogic.gdx.b.c(file);
		}
	}

	public static final class Input {
		public com.badlogic.gdx.d.a processor;

		public void a(com.badlogic.gdx.d.a processor) {
			this.processor = processor;
		}
	}

	/** App assets, handed in by the live-wallpaper host. */
	public static final class Files {
		public AssetManager assets;

		public FileHandle b(String path) {
			return new FileHandle(path, assets);
		}
	}

	/** GL calls do nothing: there is no GL here. */
	public static final class GL {
		public void glEnable(int cap) {}
		public void glCullFace(int mode) {}
		public void glViewport(int x, int y, int width, int height) {}
		public void glClearColor(float red, float green, float blue, float alpha) {}
		public void glClear(int mask) {}
	}
}
