/*
 * An immutable set: the distinct elements it was made with, in the order first given.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class FixedSet extends AbstractSet {
    private final Object[] elements;

    FixedSet(Collection elements) {
        // The LinkedHashSet drops duplicates by equals and keeps first-seen order, so of(3, 1, 3)
        // holds [3, 1].
        this.elements = new LinkedHashSet(elements).toArray();
    }

    public static FixedSet of(Object... elements) {
        return new FixedSet(Arrays.asList(elements));
    }

    public static FixedSet copyOf(Collection elements) {
        return new FixedSet(elements);
    }

    @Override
    public Iterator iterator() {
        // Arrays.asList is a fixed-size view, so remove on this iterator throws
        // UnsupportedOperationException.
        return Arrays.asList(elements).iterator();
    }

    @Override
    public int size() {
        // The size counts the distinct elements left after duplicates were dropped.
        return elements.length;
    }
}
