/*
 * A preference whose view is a new vertical layout that AppListLoader fills each time the view is
 * created, using the mode given at construction.
 */
package com.quametor;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class AppListPreference extends Preference {
	public ListMode mode;

	AppListPreference(Context context, ListMode listMode) {
		super(context, null);
		mode = listMode;
	}

	@Override
	public final View onCreateView(ViewGroup parent) {
		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		container.removeAllViews();
		AppListLoader.init(getContext(), container, mode);
		return container;
	}

}
