// Stand-in for the AppBrain SDK entry point (the ad service can't be had here): its inits are counted.
package com.appbrain;

import android.content.Context;

public final class e_2 {
	public static int inits;

	/** init */
	public static void a() {
		inits++;
	}

	/** init with a context */
	public static void b(Context context) {
		inits++;
	}
}
