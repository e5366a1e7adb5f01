package app.core.client.field;

import java.util.Objects;

/**
 * The key of a step that edits one field of one element: two keys are equal when they name the
 * same field and the same element, so the page finds the step again when it is rebuilt.
 */
public final class ElementFieldKey {
	private final Object field;
	private final Object element;

	public ElementFieldKey(Object field, Object element) {
		this.field = field;
		this.element = element;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ElementFieldKey)) {
			return false;
		}
		ElementFieldKey key = (ElementFieldKey) other;
		return field == key.field && element == key.element;
	}

	@Override
	public int hashCode() {
		return Objects.hash(System.identityHashCode(field), System.identityHashCode(element));
	}
}
