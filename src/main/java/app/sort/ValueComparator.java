/*
 * Compares two values of one type under a context, returning a negative, zero or positive sign as
 * a Comparator does.
 */
package app.sort;

import app.core.Context2;

public interface ValueComparator<T>{

    int compareValues(Context2 context, T one, T two);


}
