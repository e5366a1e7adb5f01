package app.text2;

import java.util.List;

/**
 * Helpers on lists.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Appends to dest, in order, each item of src that dest does not hold yet. */
    public static <T> void merge(List<T> dest, List<T> src) {
        for (T item : src) {
            if (!dest.contains(item)) {
                dest.add(item);
            }
        }
    }
}
