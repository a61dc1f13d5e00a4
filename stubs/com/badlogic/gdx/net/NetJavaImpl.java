// Stand-in for the drawing engine's network module: sends each request with HttpURLConnection on a background thread.
package com.badlogic.gdx.net;

import android.util.Log;

import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import java.net.HttpURLConnection;
import java.net.URL;

public final class NetJavaImpl {
	public void sendHttpRequest(final HttpRequest request, final HttpResponseListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
					connection.setRequestMethod(request.method);
					connection.setConnectTimeout(request.timeOut);
					connection.setReadTimeout(request.timeOut);
					listener.handleHttpResponse(new HttpResponse(connection));
					connection.disconnect();
				} catch (Exception e) {
					// Failures are only logged here, whereas libGDX's NetJavaImpl reports them to
					// the listener's failed method.
					Log.w("Net", "request failed: " + request.url, e);
				}
			}
		}).start();
	}
}
