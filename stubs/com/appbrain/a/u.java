// Stand-in for the AppBrain interstitial (the ad service can't be had here): each one shown is counted.
package com.appbrain.a;

import android.content.Context;

public final class u {
	private static final u instance = new u();
	public int shows;

	public static u a() {
		return instance;
	}

	/** show an interstitial */
	public void a(Context context) {
		shows++;
	}
}
