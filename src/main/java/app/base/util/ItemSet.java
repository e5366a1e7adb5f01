package app.base.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A set shared between threads; items() is a copy, so the set can change while it is walked.
 */
public class ItemSet<T> {
	private final Set<T> items = new LinkedHashSet<>();

	public synchronized boolean add(T item) {
		return items.add(item);
	}

	public synchronized boolean remove(T item) {
		return items.remove(item);
	}

	public synchronized List<T> items() {
		return new ArrayList<>(items);
	}
}
