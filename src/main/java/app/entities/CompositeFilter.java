package app.entities;

import app.favorite.FormElement;

/** A filter that matches when any of its filters matches. */
public class CompositeFilter implements EntityPredicate {

	/** The filters. */
	private final EntityPredicate[] filters;

	/** Creates the filter. */
	public CompositeFilter(EntityPredicate... filters) {
		this.filters = filters;
	}

	@Override
	public boolean test(FormElement element) {
		// Stops at the first match. With no filters the result is false.
		for (EntityPredicate filter : filters) {
			if (filter.test(element)) {
				return true;
			}
		}
		return false;
	}

}
