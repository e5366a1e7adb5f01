/*
 * Helpers that append elements from an Iterable, Iterator, Stack or array to a List in source
 * order, and remove elements again.
 */
package app.text2;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class CollectionUtils2 {
    /**
     * Adds all elements to the destination collection.
     */
    public static <T> void addAll(List<T> dest, Iterable<T> src) {
        for (T element : src) {
            dest.add(element);
        }
    }

    /**
     * Drains the iterator, leaving it exhausted.
     */
    public static <T> void addAll(List<T> dest, Iterator<T> src) {
        while (src.hasNext()) {
            dest.add(src.next());
        }
    }

    public static <T> void addAll(List<T> dest, Stack<T> src) {
        for (T element : src) {
            dest.add(element);
        }
    }

    public static <T> void addAll(List<T> dest, T[] src) {
        // A null array is a no-op, unlike the other overloads, whose loops throw
        // NullPointerException on a null src.
        if (src == null) {
            return;
        }
        for (T element : src) {
            dest.add(element);
        }
    }

    /**
     * Removes each element of src once from the destination list.
     */
    public static <T> void removeAll(List<T> dest, Iterable<T> src) {
        // List.remove(Object) drops only the first equal element, so dest [a, a, b] with src [a]
        // becomes [a, b]; elements absent from dest are ignored.
        for (T element : src) {
            dest.remove(element);
        }
    }

    // Other names callers give addAll.
    public static <T> void copyInto(List<T> dest, Iterable<T> src) { addAll(dest, src); }
    public static <T> void addAllFrom(List<T> dest, Iterable<T> src) { addAll(dest, src); }
}
