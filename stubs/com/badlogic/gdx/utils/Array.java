// Stand-in for the drawing engine's array.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Array<T> implements Iterable<T> {
	private final List<T> items = new ArrayList<T>();
	public int size;

	public void add(T item) {
		items.add(item);
		size = items.size();
	}

	public T get(int index) {
		return items.get(index);
	}

	/** remove, by identity when asked */
	public boolean removeValue(T item, boolean identity) {
		for (int index = 0; index < items.size(); index++) {
			T each = items.get(index);
			// Null matches only by identity here; libGDX matches null either way.
			if (identity ? each == item : each != null && each.equals(item)) {
				items.remove(index);
				size = items.size();
				return true;
			}
		}
		return false;
	}

	@Override
	public Iterator<T> iterator() {
		return items.iterator();
	}
}
