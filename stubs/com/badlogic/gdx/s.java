// Stand-in for the drawing engine's HTTP response, over an HttpURLConnection.
package com.badlogic.gdx;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class s {
	private final HttpURLConnection connection;
	private final Status status;

	public s(HttpURLConnection connection) throws IOException {
		this.connection = connection;
		status = new Status(connection.getResponseCode());
	}

	/** body */
	public InputStream a() {
		try {
			return connection.getInputStream();
		} catch (IOException e) {
			return connection.getErrorStream();
		}
	}

	/** status */
	public Status b() {
		return status;
	}

	public static final class Status {
		public final int a;

		Status(int code) {
			a = code;
		}
	}
}
