// Stand-in for the drawing engine's HTTP status.
package com.badlogic.gdx.net;

public final class HttpStatus {
	public static final int SC_OK = 200;

	public final int statusCode;

	public HttpStatus(int statusCode) {
		this.statusCode = statusCode;
	}
}
