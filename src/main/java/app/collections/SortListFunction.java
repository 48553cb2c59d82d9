/*
 * Sorts the given list in place with the stored comparator and returns that same list object, so
 * the caller's own reference sees the new order.
 */
package app.collections;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import functions.ThrowingFunction;

public final class SortListFunction<T> implements ThrowingFunction<List<T>, List<T>> {
    public final Comparator<? super T> comparator;

    public SortListFunction(Comparator<? super T> comparator) {
        this.comparator = comparator;
    }

    @Override
    public List<T> apply(List<T> values) throws Exception {
        // Collections.sort is stable, and a null comparator sorts by natural ordering.
        Collections.sort(values, comparator);
        return values;
    }
}
