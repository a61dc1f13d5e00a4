// Stand-in for the drawing engine's array.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class a_2<T> implements Iterable<T> {
	private final List<T> items = new ArrayList<T>();
	/** size */
	public int b;

	/** add */
	public void a(T item) {
		items.add(item);
		b = items.size();
	}

	/** get */
	public T a(int index) {
		return items.get(index);
	}

	/** remove, by identity when asked */
	public boolean b(T item, boolean identity) {
		for (int index = 0; index < items.size(); index++) {
			T each = items.get(index);
			if (identity ? each == item : each != null && each.equals(item)) {
				items.remove(index);
				b = items.size();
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
