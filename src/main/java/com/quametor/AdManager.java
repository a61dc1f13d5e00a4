/*
 * Groups the app's ad calls. Static helpers show the promotion list, run Flurry sessions and place
 * an AppBrain banner, while an instance owns one Google Mobile Ads banner and one interstitial.
 * The static showInterstitial flag links the two halves: showRandomAd sets it, and the
 * interstitial listener reads it when an ad loads, which decides whether that ad is shown.
 */
package com.quametor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceCategory;
import android.widget.LinearLayout;

import com.appbrain.AppBrainBanner;
import com.appbrain.a.u;
import com.appbrain.e_2;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public final class AdManager {

	private Context context;

	private static Random random = new Random();

	AdManager(Context context) {
		this.context = context;
	}

	public static void showAppList(Context context, LinearLayout container,
			ListMode listMode) {
		// Old children are cleared first, so repeated calls do not stack lists.
		if (container != null) {
			container.removeAllViews();
			AppListLoader.init(context, container, listMode);
		}
	}

	public static void showAppListPreference(Context context,
			PreferenceCategory category, ListMode listMode) {
		if (category != null) {
			category.removeAll();
			category.addPreference(new AppListPreference(context, listMode));
		}
	}

	public static void startFlurrySession(Context context) {
		FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
	}

	public static void endFlurrySession(Context context) {
		FlurryAgent.onEndSession(context);
	}

	public static void showAppBrainBanner(Context context,
			LinearLayout container) {
		try {
			// Any exception here is caught and dropped.
			e_2.b(context);
			AppBrainBanner banner = new AppBrainBanner(context);
			if (container != null) {
				container.addView(banner);
				banner.a();
			}
		} catch (Exception e) {
		}
	}

	public static void showAppBrain(Context context) {
		e_2.a();
		u.a().a(context);
	}

	public static void showRandomAd(Context context, AdProvider provider,
			float minPercent, float maxPercent) {
		// Acts only when percent falls strictly between the bounds: with 0.2 and 0.6, roughly 40%
		// of calls go on.
		float percent = random.nextFloat();
		if (minPercent < percent && percent < maxPercent) {
			if (provider == AdProvider.appBrain) {
				try {
					e_2.a();
					u.a().a(context);
				} catch (Exception e) {
				}
			} else {
				// Any provider but appBrain lands here. Even values (0, 2, 4, 6, 8) arm the flag
				// for the next interstitial to load; odd ones clear it and make the appBrain
				// branch's two calls.
				int num = random.nextInt(10);
				if (num % 2 != 1) {
					showInterstitial = true;
				} else {
					showInterstitial = false;
					e_2.a();
					u.a().a(context);
				}
			}
		}
	}

	/**
	 * Null until loaded, which is why the lifecycle methods below check them.
	 */
	AdView adView = null;
	InterstitialAd interstitialAd = null;

	public final void loadBanner(LinearLayout bannerContainer) {
		try {
			this.bannerContainer = bannerContainer;
			adView = new AdView(context);
			adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			adView.setAdSize(AdSize.SMART_BANNER);
			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);
			// The view joins the layout only when an ad loads, replacing the container's children.
			adView.setAdListener(new AdListener() {
				public void onAdLoaded() {
					try {
						AdManager.this.bannerContainer.removeAllViews();
						AdManager.this.bannerContainer.addView(adView);
					} catch (Exception e) {
					}
				};
			});
		} catch (Exception e) {
		}
	}

	static boolean showInterstitial = false;
	LinearLayout bannerContainer;

	public final void loadInterstitial() {
		try {
			// 1000 * 60 * 60 * 24 * 10 = 864,000,000 ms, ten days.
			Long expire = 1000L * 60 * 60 * 24 * 10;
			boolean valid = (System.currentTimeMillis() - AppConfig.timestamp > expire);
			if (valid) {
				interstitialAd = new InterstitialAd(context);
				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
				interstitialAd.setAdListener(new AdListener() {
					public void onAdLoaded() {
						// Read when the ad finishes loading, not when loadInterstitial ran.
						if (showInterstitial) {
							interstitialAd.show();
						}
					};
				});
			}
		} catch (Exception e) {
		}
	}

	public final void resumeBanner() {
		if (adView != null) {
			adView.resume();
		}
	}

	public final void pauseBanner() {
		if (adView != null) {
			adView.pause();
		}
	}

	public final void destroyBanner() {
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * pkg only affects the ama store's URL.
	 */
	public static void openAppPage(Context context, String pkg) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(AppConfig.getDeveloperUrl(pkg))));
	}

}
