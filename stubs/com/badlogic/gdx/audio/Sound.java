// Stand-in for the drawing engine's sound: there is no audio device here, so it counts what it plays.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

public final class Sound {
	public final FileHandle file;
	public int plays;

	public Sound(FileHandle file) {
		this.file = file;
	}

	public void play() {
		plays++;
	}
}
