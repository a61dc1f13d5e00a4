package com.quametor;

/**
 * One entry of the "more apps" list, as read from its JSON.
 */
public final class AppInfo {
	public String pkg;
	public String icon;
	/**
	 * Private, so it is read only through getTitle.
	 */
	private String title;

	public final String getTitle() {
		return title;
	}
}
