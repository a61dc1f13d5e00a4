// Stand-in for the Flurry analytics agent (the service can't be had here): it records whether a session is open.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	public static boolean sessionOpen;
	public static String apiKey;

	public static void onStartSession(Context context, String key) {
		apiKey = key;
		sessionOpen = true;
	}

	public static void onEndSession(Context context) {
		sessionOpen = false;
	}
}
