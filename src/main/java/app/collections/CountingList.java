/*
 * Wraps an ArrayList and keeps its element count in the inherited AtomicInteger value, so size and
 * isEmpty read that counter instead of asking the backing list. Each mutator that can change the
 * length runs the ArrayList operation first and then stores items.size() with lazySet. Reads,
 * searches, set, iterators, subList and toArray go straight to items. The count is refreshed only
 * by this class's own add, addAll, remove, removeAll, retainAll and clear calls.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subclassing AtomicInteger makes the list itself the counter, so get() with no argument returns
 * the cached size; RandomAccess marks indexed access as constant-time, as it is for the backing
 * ArrayList.
 */
public final class CountingList<T> extends AtomicInteger implements List<T>, RandomAccess {

    /**
     * Backing storage for the elements; because it is public, a change made on it directly leaves
     * the inherited count as it was until the next mutator here runs.
     */
    public final ArrayList<T> items;

    public CountingList() {
        items = new ArrayList<>();
    }

    public CountingList(int initialCapacity) {
        items = new ArrayList<>(initialCapacity);
    }

    @Override
    public void add(int index, T element) {
        items.add(index, element);
        // Stores the new length: inserting at index 0 into three elements makes items.size() 4, so
        // 4 is written; lazySet is an ordered write that other threads may observe after a delay.
        super.lazySet(items.size());
    }

    @Override
    public boolean add(T element) {
        boolean result = items.add(element);
        super.lazySet(items.size());
        return result;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        // Re-reading items.size() avoids working out a delta; an empty collection returns false
        // and writes back the unchanged length.
        boolean result = items.addAll(index, collection);
        super.lazySet(items.size());
        return result;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        boolean result = items.addAll(collection);
        super.lazySet(items.size());
        return result;
    }

    @Override
    public void clear() {
        items.clear();
        // Writing 0 directly gives the same value items.size() would have after clearing.
        super.lazySet(0);
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public boolean equals(Object object) {
        // Two CountingLists compare by their backing lists; any other object goes to
        // ArrayList.equals, so a plain List with the same elements in the same order also compares
        // equal.
        if (object instanceof CountingList) {
            CountingList<?> other = (CountingList<?>) object;
            return items.equals(other.items);
        }
        return items.equals(object);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int hashCode() {
        // Delegates to the backing list so that lists which are equal by equals also share a hash
        // code.
        return items.hashCode();
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        // Reads the cached counter, not items, so it always agrees with size().
        return super.get() == 0;
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator<T> listIterator() {
        return items.listIterator();
    }

    @Override
    public ListIterator<T> listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public T remove(int location) {
        T result = items.remove(location);
        super.lazySet(items.size());
        return result;
    }

    @Override
    public boolean remove(Object object) {
        // Removes only the first equal element; when none matches, the result is false and the
        // same length is written back.
        boolean result = items.remove(object);
        super.lazySet(items.size());
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean result = items.removeAll(collection);
        super.lazySet(items.size());
        return result;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        // An empty collection removes every element here, so 0 ends up stored.
        boolean result = items.retainAll(collection);
        super.lazySet(items.size());
        return result;
    }

    @Override
    public T set(int index, T element) {
        // Replacing an element keeps the length, so the counter is left untouched.
        return items.set(index, element);
    }

    @Override
    public int size() {
        // super.get() is the AtomicInteger read, not get(int), and returns the value last stored
        // by a mutator.
        return super.get();
    }

    @Override
    public List<T> subList(int start, int end) {
        // The view is backed by items, so changes made through it reach items without passing
        // through the counter updates above.
        return items.subList(start, end);
    }

    @Override
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    public <E> E[] toArray(E[] array) {
        return items.toArray(array);
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
