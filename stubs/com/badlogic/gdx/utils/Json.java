// Stand-in for the drawing engine's JSON object mapper, over Gson.
package com.badlogic.gdx.utils;

import com.google.gson.Gson;

public final class Json {
	private final Gson gson = new Gson();

	/** an object of that class from JSON text */
	public <T> T fromJson(Class<T> type, String json) {
		return gson.fromJson(json, type);
	}
}
