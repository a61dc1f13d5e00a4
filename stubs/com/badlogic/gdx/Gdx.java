// Stand-in for the drawing engine's global access point under its plain name: the same objects as g.
package com.badlogic.gdx;

public final class Gdx {
	public static final g.Graphics graphics = g.b;
}
