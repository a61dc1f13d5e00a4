/*
 * A clickable list row that shows an app icon and title and opens its link in whatever app handles
 * the URI. AppListLoader sets icon, title and link, then calls updateIcon and updateText.
 */
package com.quametor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.fatcat.R;

public final class AppItemView extends TextView implements View.OnClickListener {
	public Drawable icon;
	public String title;
	public String link;

	public AppItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setCompoundDrawablePadding(8);
		setPadding(16, 0, 0, 0);
		setBackgroundResource(R.drawable.textview_selectcolor);
		this.setOnClickListener(this);
	}

	public final void updateText() {
		// Null fields leave the view unchanged.
		if (title != null) {
			this.setText("   " + title);
			this.setTextSize(20);
		}
	}

	public final void updateIcon() {
		if (icon != null) {
			icon.setBounds(8, 8, AppConfig.iconSize, AppConfig.iconSize);

			Drawable bottomDrawable = getResources().getDrawable(
					R.drawable.textview_border);
			bottomDrawable.setBounds(0, 0, 0, 8);
			this.setCompoundDrawables(icon, null, null, bottomDrawable);
		}
	}

	@Override
	public final void onClick(View view) {
		// Exceptions, such as from a null link or one no app handles, are swallowed, so the click
		// does nothing.
		try {
			Intent gstore = new Intent(Intent.ACTION_VIEW,
					Uri.parse(link));
			getContext().startActivity(gstore);
		} catch (Exception e) {
		}
	}

}
