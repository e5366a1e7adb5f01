package app.core.source;

import app.core.Insertion;

/**
 * A source of pictures that the platform offers for insertion.
 */
public interface Insertable extends Insertion.Callback {
}
