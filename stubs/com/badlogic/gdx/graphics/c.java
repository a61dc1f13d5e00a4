// Stand-in for the drawing engine's FPS logger: the time of the last log line.
package com.badlogic.gdx.graphics;

public final class c {
	public long a = System.nanoTime();
}
