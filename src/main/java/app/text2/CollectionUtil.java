/*
 * Set helpers: addAll copies an Iterable into a Set, and both membership checks require the set's
 * size to equal the number of arguments before testing contains.
 */
package app.text2;

import java.util.Set;

/**
 * Set helpers.
 */
public class CollectionUtil {
    public static <T> void addAll(Set<T> destination, Iterable<? extends T> src) {
        for (T element : src) {
            destination.add(element);
        }
    }

    public static <T> boolean containsExactly(Set<T> s, T ... elements) {
        // A size mismatch fails at once, before any contains call.
        if (s.size() != elements.length) return false;
        for (T e : elements) {
            if (!s.contains(e)) {
                return false;
            }
        }
        return true;
    }

    public static <T> boolean containsAll(Set<T> s, T ... elements) {
        // Delegates to containsExactly, so a set larger than the argument list gives false even
        // when it holds every argument.
        return containsExactly(s, elements);
    }
}
