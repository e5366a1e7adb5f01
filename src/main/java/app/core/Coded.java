package app.core;

import h.b.d.io.Storable;

/**
 * Something stored and looked up by a stable identifier rather than by its display text.
 */
public interface Coded extends Storable {

	Identifier getKey();

	default Identifier getIdentifier() { return getKey(); }
}
