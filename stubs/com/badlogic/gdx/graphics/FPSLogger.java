// Stand-in for the drawing engine's FPS logger: the time of the last log line.
package com.badlogic.gdx.graphics;

public final class FPSLogger {
	public long startTime = System.nanoTime();
}
