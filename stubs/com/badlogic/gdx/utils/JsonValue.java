// Stand-in for the drawing engine's JSON value, over org.json.
package com.badlogic.gdx.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JsonValue implements Iterable<JsonValue> {
	public final String name;
	private final Object value;
	private final List<JsonValue> children = new ArrayList<JsonValue>();
	/** the first child */
	public final JsonValue child;
	/** the number of children */
	public final int size;

	JsonValue(String name, Object value) {
		this.name = name;
		this.value = value;
		if (value instanceof JSONObject) {
			Iterator<String> keys = ((JSONObject) value).keys();
			while (keys.hasNext()) {
				String key = keys.next();
				children.add(new JsonValue(key, ((JSONObject) value).opt(key)));
			}
		} else if (value instanceof JSONArray) {
			for (int index = 0; index < ((JSONArray) value).length(); index++)
				children.add(new JsonValue(null, ((JSONArray) value).opt(index)));
		}
		child = children.isEmpty() ? null : children.get(0);
		size = children.size();
	}

	/** the child of that name, or null */
	public JsonValue get(String childName) {
		for (JsonValue each : children)
			if (childName.equals(each.name))
				return each;
		return null;
	}

	/** the child at that index */
	public JsonValue get(int index) {
		// Out of range throws here; libGDX returns null.
		return children.get(index);
	}

	public String asString() {
		// Objects and arrays give text here, whereas libGDX's asString throws for them.
		return String.valueOf(value);
	}

	@Override
	public Iterator<JsonValue> iterator() {
		return children.iterator();
	}

	/** JSON text */
	@Override
	public String toString() {
		return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
	}
}
