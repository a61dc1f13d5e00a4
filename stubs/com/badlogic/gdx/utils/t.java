// Stand-in for the drawing engine's JSON value, over org.json: b is the first child, e the number of children.
package com.badlogic.gdx.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class t implements Iterable<t> {
	public final String name;
	private final Object value;
	private final List<t> children = new ArrayList<t>();
	/** first child */
	public final t b;
	/** number of children */
	public final int e;

	t(String name, Object value) {
		this.name = name;
		this.value = value;
		if (value instanceof JSONObject) {
			Iterator<String> keys = ((JSONObject) value).keys();
			while (keys.hasNext()) {
				String key = keys.next();
				children.add(new t(key, ((JSONObject) value).opt(key)));
			}
		} else if (value instanceof JSONArray) {
			for (int index = 0; index < ((JSONArray) value).length(); index++)
				children.add(new t(null, ((JSONArray) value).opt(index)));
		}
		b = children.isEmpty() ? null : children.get(0);
		e = children.size();
	}

	/** the child of that name, or null */
	public t a(String childName) {
		for (t child : children)
			if (childName.equals(child.name))
				return child;
		return null;
	}

	/** the child at that index */
	public t a(int index) {
		return children.get(index);
	}

	/** as a string */
	public String a() {
		return String.valueOf(value);
	}

	@Override
	public Iterator<t> iterator() {
		return children.iterator();
	}

	/** JSON text */
	@Override
	public String toString() {
		return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
	}
}
