// Stand-in for the drawing engine's network module: sends each request with HttpURLConnection on a background thread.
package com.badlogic.gdx.e;

import android.util.Log;

import com.badlogic.gdx.r;
import com.badlogic.gdx.s;
import com.badlogic.gdx.t;

import java.net.HttpURLConnection;
import java.net.URL;

public final class b {
	public void a(final r request, final t listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(request.b).openConnection();
					connection.setRequestMethod(request.method);
					connection.setConnectTimeout(request.d);
					connection.setReadTimeout(request.d);
					listener.a(new s(connection));
					connection.disconnect();
				} catch (Exception e) {
					Log.w("Net", "request failed: " + request.b, e);
				}
			}
		}).start();
	}
}
