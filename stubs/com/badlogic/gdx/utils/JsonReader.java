// Stand-in for the drawing engine's JSON reader, over org.json.
package com.badlogic.gdx.utils;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.Reader;

public final class JsonReader {
	public JsonValue parse(Reader reader) {
		StringBuilder text = new StringBuilder();
		char[] buffer = new char[4096];
		try {
			for (int read; (read = reader.read(buffer)) >= 0;)
				text.append(buffer, 0, read);
			return new JsonValue(null, new JSONTokener(text.toString()).nextValue());
		} catch (IOException | JSONException e) {
			// Plain RuntimeException; libGDX throws SerializationException.
			throw new RuntimeException("bad JSON", e);
		}
	}
}
