// Stand-in for the drawing engine's global access point: no GL.
package com.badlogic.gdx;

import android.content.res.AssetManager;
import android.util.Log;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;

public class Gdx {
	/**
	 * Unlike libGDX, whose backend assigns these static fields, this stub fixes them as final
	 * instances made when the class loads.
	 */
	public static final Application app = new Application();
	public static final Graphics graphics = new Graphics();
	public static final Audio audio = new Audio();
	public static final Input input = new Input();
	public static final Files files = new Files();
	public static final GL20 gl = new GL20();

	public static final class Application {
		public void log(String tag, String message) {
			Log.i(tag, message);
		}
	}

	/** Screen size, frame time and density, set by the live-wallpaper host. */
	public static final class Graphics {
		public int width, height, framesPerSecond;
		public float deltaTime, density = 1f;

		public int getWidth() { return width; }
		public int getHeight() { return height; }
		public float getDeltaTime() { return deltaTime; }
		public int getFramesPerSecond() { return framesPerSecond; }
		public float getDensity() { return density; }
	}

	public static final class Audio {
		public Sound newSound(FileHandle file) {
			return new Sound(file);
		}
	}

	public static final class Input {
		public GestureDetector processor;

		public void setInputProcessor(GestureDetector processor) {
			this.processor = processor;
		}
	}

	/** App assets, handed in by the live-wallpaper host. */
	public static final class Files {
		public AssetManager assets;

		public FileHandle internal(String path) {
			return new FileHandle(path, assets);
		}
	}
}
