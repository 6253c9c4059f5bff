/*
 * Walks an IntStepRange; hasMore tells whether nextInt has a value left.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntStepIterator implements Iterator<Integer> {
    public boolean hasMore;
    private final int last;
    private final int step;
    private int next;

    IntStepIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.next = first;
        // An empty range starts with hasMore false; for example, from 5 to 3 by step 2 yields
        // nothing.
        this.hasMore = step > 0 ? first <= last : first >= last;
    }

    public int nextInt() {
        if (!hasMore) {
            throw new NoSuchElementException();
        }
        int value = next;
        // The next value is summed in long, so stepping past Integer.MAX_VALUE ends the walk
        // instead of wrapping: from 2147483646 to 2147483647 by 2 yields only 2147483646.
        long following = (long) value + step;
        hasMore = step > 0 ? following <= last : following >= last;
        // The int cast may wrap, but next is read only while hasMore is true.
        next = (int) following;
        return value;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Integer next() {
        // This boxes each value for Iterator, while nextInt gives the plain int.
        return nextInt();
    }
}
