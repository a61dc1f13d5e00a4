// Stand-in for the drawing engine's HTTP request, response (over an HttpURLConnection) and response listener.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class Net {
	public static final class HttpRequest {
		public final String method;
		public String url;
		/** in ms */
		public int timeOut;

		public HttpRequest(String method) {
			this.method = method;
		}
	}

	public static final class HttpResponse {
		private final HttpURLConnection connection;
		private final HttpStatus status;

		public HttpResponse(HttpURLConnection connection) throws IOException {
			this.connection = connection;
			status = new HttpStatus(connection.getResponseCode());
		}

		public InputStream getResultAsStream() {
			try {
				return connection.getInputStream();
			} catch (IOException e) {
				return connection.getErrorStream();
			}
		}

		public HttpStatus getStatus() {
			return status;
		}
	}

	public interface HttpResponseListener {
		void handleHttpResponse(HttpResponse response);
	}
}
