// Stand-in for the AdMob banner (the ad service can't be had here): a plain labelled view; loadAd reports the ad
// loaded later, on the main looper, and resume/pause/destroy are recorded in state.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
	public String adUnitId, state = "created";
	public AdSize adSize;
	public int loads;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setText("Ad banner (stand-in)");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 213, 79));
		setMinHeight(96);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loads++;
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public void resume() {
		state = "resumed";
	}

	public void pause() {
		state = "paused";
	}

	public void destroy() {
		state = "destroyed";
	}
}
