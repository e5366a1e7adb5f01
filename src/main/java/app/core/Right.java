package app.core;

/**
 * A right granted to a user or a group, as a Permission lists it.
 */
public interface Right extends Tagged {
}
