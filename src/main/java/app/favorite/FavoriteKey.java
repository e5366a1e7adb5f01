/*
 * Pairs an owner form element, compared by identity, with the id of an element, where a null
 * element counts as id 0. Two keys are equal when they share the same owner object, or both owners
 * are null, and the same id.
 */
package app.favorite;

import app.layout.filter.Element;

public class FavoriteKey {
	private final FormElement owner;
	private final long id;

	public FavoriteKey(FormElement owner, Element element) {
		this.owner = owner;

		if (element == null) {
			this.id = 0L;
		} else {
			this.id = element.getId();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof FavoriteKey)) {
			return false;
		}

		FavoriteKey key = (FavoriteKey) obj;

		if (owner == null) {
			if (key.owner != null) {
				return false;
			}
		} else if (owner != key.owner) {
			return false;
		}

		return id == key.id;
	}
}
