/*
 * Describes where a form sits: whether it is visible and flat, its parent marker, its owning form,
 * its value kind and its root entity manager.
 */
package app.favorite;

import app.entities.EntityManager;

public interface PageContext {

	public boolean isVisible();

	public boolean isFlat();

	public PageMarker getParent();

	public FormBase getOwner();

	public ValueKind getKind();

	public EntityManager getRoot();

}
