/*
 * Tracked step whose subclasses expose one fetched result object.
 */
package app.filter.core;

import app.favorite.PageContext;

public abstract class ResultQuery extends TrackedStep {

	protected ResultQuery(PageContext toUC){
		super(toUC);
	}

	public abstract Object fetchValue();

}
