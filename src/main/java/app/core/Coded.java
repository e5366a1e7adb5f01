package app.core;

/**
 * Something stored and looked up by a stable identifier rather than by its display text.
 */
public interface Coded {

	Identifier getKey();

	default Identifier getIdentifier() { return getKey(); }
}
