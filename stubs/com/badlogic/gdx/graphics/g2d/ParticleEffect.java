// Stand-in for the drawing engine's particle effect. Its effect file holds "key=value" lines: duration (seconds)
// and image (the sprite, a file in the images folder).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ParticleEffect {
	public float duration;
	public Texture image;

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		Properties properties = new Properties();
		try {
			InputStream in = effectFile.read();
			properties.load(in);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("cannot read effect " + effectFile.path(), e);
		}
		duration = Float.parseFloat(properties.getProperty("duration"));
		image = new Texture(imagesDir.child(properties.getProperty("image")));
	}
}
