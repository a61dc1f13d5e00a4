// Stand-in for the AdMob interstitial (the ad service can't be had here): loadAd reports the ad loaded later, on
// the main looper; show() is counted.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	public String adUnitId;
	public int loads, shows;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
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

	public void show() {
		shows++;
	}
}
