package app.core;

/**
 * A right or action that a Permission can hold: it is stored under its identifier and takes the
 * bit getIndex of the permission's mask.
 */
public interface Tagged {

	Identifier getIdentifier();

	int getIndex();
}
