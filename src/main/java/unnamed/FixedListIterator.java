/*
 * Walks a FixedList from a given index.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The iterator walks the array held by its list, and index is the next slot to return.
 */
public final class FixedListIterator implements Iterator {
    private final Object[] elements;
    private int index;

    FixedListIterator(Object[] elements, int index) {
        this.elements = elements;
        this.index = index;
    }

    @Override
    public boolean hasNext() {
        // An index at or past the end, including a start beyond the length, ends the walk at once.
        return index < elements.length;
    }

    @Override
    public Object next() {
        // Past the end, next throws NoSuchElementException, as Iterator requires.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return elements[index++];
    }
}
