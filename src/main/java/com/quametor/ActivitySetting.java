/*
 * Shows the wallpaper's preferences from the settings XML, fills the "settings_more_apps" category
 * with the app list, and hosts an AdManager banner and interstitial. Any preference change only
 * raises the static settingsChanged flag; the wallpaper reads and clears it. The lifecycle
 * callbacks pair up: the listener is added in onCreate and removed in onDestroy, the analytics
 * session runs from onStart to onStop, and the banner is resumed and paused with the screen and
 * destroyed last.
 */
package com.quametor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.widget.LinearLayout;

import com.zaldavia.fatcat.R;

/**
 * The wallpaper's settings screen, with the "more apps" list and a banner at its foot.
 */
public final class ActivitySetting extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/** Set when any setting changes; the wallpaper reloads on its next resize. */
	public static boolean settingsChanged = false;

	/**
	 * Created in onCreate, which Android runs before onResume, onPause and onDestroy use it.
	 */
	private AdManager adManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		addPreferencesFromResource(R.xml.settings);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		AdManager.showAppListPreference(this,
				(PreferenceCategory) findPreference("settings_more_apps"), ListMode.Node);
		adManager = new AdManager(this);
		adManager.loadBanner((LinearLayout) findViewById(R.id.banner));
		adManager.loadInterstitial();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// The key is not checked, so every change of any preference sets the flag.
		settingsChanged = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.startFlurrySession(this);
	}

	@Override
	protected void onStop() {
		AdManager.endFlurrySession(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adManager.resumeBanner();
	}

	@Override
	protected void onPause() {
		adManager.pauseBanner();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		adManager.destroyBanner();
		super.onDestroy();
	}
}
