// Stand-in for the drawing engine's HTTP status.
package com.badlogic.gdx.net;

public final class HttpStatus {
	public final int statusCode;

	public HttpStatus(int statusCode) {
		this.statusCode = statusCode;
	}
}
