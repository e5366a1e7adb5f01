/*
 * Exposes the entity state property of the implementing object.
 */
package app.entities;

public interface Stateful {
	public EntityStateProperty getState();
}
