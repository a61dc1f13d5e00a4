// Stand-in for the drawing engine's sound: there is no audio device here, so it counts what it plays.
package com.badlogic.gdx.b;

import com.badlogic.gdx.files.FileHandle;

public final class c {
	public final FileHandle file;
	public int plays;

	public c(FileHandle file) {
		this.file = file;
	}

	/** play */
	public void a() {
		plays++;
	}
}
