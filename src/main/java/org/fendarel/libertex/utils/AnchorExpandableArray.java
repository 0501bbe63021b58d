package org.fendarel.libertex.utils;

import com.annimon.stream.function.IntFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that grows at its end and is trimmed from its start or its end.
 */
public class AnchorExpandableArray<T> {

    private final List<T> mItems = new ArrayList<>();

    public int size() {
        return mItems.size();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public T get(int index) {
        return mItems.get(index);
    }

    public T getLast() {
        return mItems.get(mItems.size() - 1);
    }

    public void addLast(T item) {
        mItems.add(item);
    }

    /**
     * Removes the last item and returns it.
     */
    public T popLast() {
        return mItems.remove(mItems.size() - 1);
    }

    /**
     * Removes the first count items, or all of them when there are fewer.
     */
    public void removeFromStart(int count) {
        mItems.subList(0, Math.min(count, mItems.size())).clear();
    }

    public void clear() {
        mItems.clear();
    }

    public T[] asArray(IntFunction<T[]> generator) {
        return mItems.toArray(generator.apply(mItems.size()));
    }
}
