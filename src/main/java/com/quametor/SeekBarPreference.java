/*
 * Stores an int from 0 to max under the preference's key and builds its own row, a title above a
 * SeekBar. The stored value is loaded in onSetInitialValue before the view is made, and the bar
 * starts at that value. Each progress change that the change listener accepts is written at once
 * with persistInt.
 */
package com.quametor;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A preference that stores an int from 0 to max, set with a seek bar.
 */
public final class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
	private final int max;
	private int value;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// max comes from the android:max attribute of the XML element, or 20 when the attribute is
		// absent.
		max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 20);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// When restoring, value is still 0 here, so 0 is used if nothing was persisted; otherwise
		// the XML default read by onGetDefaultValue is used.
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 16, 32, 16);
		TextView title = new TextView(getContext());
		title.setText(getTitle());
		title.setTextSize(18);
		layout.addView(title);
		SeekBar seekBar = new SeekBar(getContext());
		seekBar.setMax(max);
		seekBar.setProgress(value);
		seekBar.setOnSeekBarChangeListener(this);
		layout.addView(seekBar);
		return layout;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so a setProgress call from code also persists the new value.
		if (progress != value && callChangeListener(progress)) {
			value = progress;
			persistInt(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
