// Stand-in for the drawing engine's HTTP request.
package com.badlogic.gdx;

public final class r {
	public final String method;
	/** url */
	public String b;
	/** timeout in ms */
	public int d;

	public r(String method) {
		this.method = method;
	}
}
