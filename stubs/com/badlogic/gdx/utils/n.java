// Stand-in for the drawing engine's JSON object mapper, over Gson.
package com.badlogic.gdx.utils;

import com.google.gson.Gson;

public final class n {
	private final Gson gson = new Gson();

	/** an object of that class from JSON text */
	public <T> T a(Class<T> type, String json) {
		return gson.fromJson(json, type);
	}
}
