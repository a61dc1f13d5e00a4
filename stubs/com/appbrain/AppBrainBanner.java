// Stand-in for the AppBrain banner (the ad service can't be had here): a plain labelled view; a() is counted.
package com.appbrain;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AppBrainBanner extends TextView {
	public int loads;

	public AppBrainBanner(Context context) {
		super(context);
		setText("AppBrain banner (stand-in)");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(21, 101, 192));
	}

	/** load */
	public void a() {
		loads++;
	}
}
