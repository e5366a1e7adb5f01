/*
 * Fluent builder that fills an integer-keyed map of Value objects; putting a repeated key replaces
 * the earlier value.
 */
package h.b.d.values;

import app.client.core.values.model.Value;

import java.util.HashMap;
import java.util.Map;

public class ValueMapBuilder {
	private final Map<Integer, Value> entries;

	public ValueMapBuilder() {
		entries = new HashMap<Integer, Value>();
	}

	public static ValueMapBuilder create() {
		return new ValueMapBuilder();
	}

	/**
	 * Returns the builder's own map, so later puts still show up in it.
	 */
	public Map<Integer, Value> getEntries() {
		return entries;
	}

	public ValueMapBuilder putParsedValue(Integer key, String text) {
		entries.put(key, Value.parse(text));
		return this;
	}

	public ValueMapBuilder putValue(Integer key, Value value) {
		entries.put(key, value);
		return this;
	}
}
