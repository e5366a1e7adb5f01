/*
 * Static helpers that inspect an Iterable by walking its iterator: counting, taking the first or
 * only element, testing emptiness and comparing lengths. first, count, isEmpty and
 * hasSingleElement treat a null Iterable as empty, while addAll, compare and single iterate it
 * directly and throw NullPointerException on null. Each call starts a fresh iterator, so results
 * reflect the contents at call time. The one-line methods at the end only forward to these
 * helpers.
 */
package app.text2;

import java.util.Collection;
import java.util.Iterator;

public class CollectionUtils {
    /**
     * Adds all elements to the destination collection.
     */
    public static <T> void addAll(Collection<T> dest, Iterable<T> src) {
        for (T element : src) {
            dest.add(element);
        }
    }

    /**
     * Compares two iterables by their number of elements.
     */
    public static <T> int compare(Iterable<T> left, Iterable<T> right) {
        // Both iterators advance in step and the first to run out decides, so lengths are compared
        // without counting; e.g. [a, b] against [c]: one step, then only the left has more, giving
        // 1.
        Iterator<T> leftIt = left.iterator();
        Iterator<T> rightIt = right.iterator();
        for (; ; ) {
            boolean leftHasNext = leftIt.hasNext();
            boolean rightHasNext = rightIt.hasNext();
            if (!leftHasNext && !rightHasNext) {
                return 0;
            }
            if (!leftHasNext && rightHasNext) {
                return -1;
            }
            if (leftHasNext && !rightHasNext) {
                return 1;
            }
            leftIt.next();
            rightIt.next();
        }
    }

    /**
     * A null result can mean a null iterable, an empty one, or a null first element.
     */
    public static <T> T first(Iterable<T> iterable) {
        if (iterable == null) {
            return null;
        }
        Iterator<T> it = iterable.iterator();
        if (!it.hasNext()) {
            return null;
        }
        return it.next();
    }

    /**
     * Walks every element, so the cost grows with the length.
     */
    public static <T> int count(Iterable<T> iterable) {
        if (iterable == null) {
            return 0;
        }
        int i = 0;
        for (T elem : iterable) {
            ++i;
        }
        return i;
    }

    /**
     * Returns the only element, or null when there is none or a second one is met. A null element
     * leaves ret null, so it is not counted: [null, x] returns x.
     */
    public static <T> T single(Iterable<T> iterable) {
        T ret = null;
        for (T elem : iterable) {
            if (ret != null) {
                return null;
            }
            ret = elem;
        }
        return ret;
    }

    public static boolean isEmpty(Iterable iterable) {
        if (iterable == null) {
            return true;
        }
        return !iterable.iterator().hasNext();
    }

    /**
     * True if the iterable has at most one element.
     */
    public static boolean hasSingleElement(Iterable iterable) {
        if (iterable == null) {
            // Empty set
            return true;
        }
        Iterator it = iterable.iterator();
        if (!it.hasNext()) {
            return true;
        }
        // Consume the first element; true only if nothing follows it, so two or more elements give
        // false.
        it.next();
        return !it.hasNext();
    }

    // Other names callers give the helpers above.
    public static <T> int size(Iterable<T> iterable) { return count(iterable); }
    public static <T> int sizeOf(Iterable<T> iterable) { return count(iterable); }
    public static <T> int countOf(Iterable<T> iterable) { return count(iterable); }
    public static <T> T firstOrNull(Iterable<T> iterable) { return first(iterable); }
    public static <T> T firstOf(Iterable<T> iterable) { return first(iterable); }
    public static <T> T firstValue(Iterable<T> iterable) { return first(iterable); }
    public static <T> T pickAny(Iterable<T> iterable) { return first(iterable); }
    public static <T> T singleOrNull(Iterable<T> iterable) { return single(iterable); }
    public static <T> T singleOf(Iterable<T> iterable) { return single(iterable); }
    public static <T> T findOnly(Iterable<T> iterable) { return single(iterable); }
    /**
     * These negate isEmpty, so a null iterable counts as having no items.
     */
    public static boolean hasItems(Iterable iterable) { return !isEmpty(iterable); }
    public static boolean hasElements(Iterable iterable) { return !isEmpty(iterable); }
    public static boolean isEmptyCollection(Iterable iterable) { return isEmpty(iterable); }
    public static boolean hasNoItems(Iterable iterable) { return isEmpty(iterable); }
    public static boolean isNullOrEmpty(Iterable iterable) { return isEmpty(iterable); }
    public static <T> int compareSizes(Iterable<T> left, Iterable<T> right) { return compare(left, right); }
}
