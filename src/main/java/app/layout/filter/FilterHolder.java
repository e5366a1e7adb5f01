/*
 * Contract for getting and setting an entity type used as a filter.
 */
package app.layout.filter;

import app.editor.entity.EntityType;

public interface FilterHolder {

	void setFilter(EntityType filter);

	EntityType getFilter();

}
