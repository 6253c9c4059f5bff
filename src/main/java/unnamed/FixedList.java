/*
 * An immutable list of the elements it was made with. One empty instance serves as the empty
 * FixedList, ArrayFixedList and ProcessorList.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class FixedList extends AbstractCollection {
    public static final ProcessorList EMPTY = new ProcessorList(new Object[0]);

    private final Object[] elements;

    FixedList(Object[] elements) {
        this.elements = elements;
    }

    public static FixedList copyOf(Collection elements) {
        return new ArrayFixedList(elements.toArray());
    }

    public FixedListIterator listIterator(int index) {
        return new FixedListIterator(elements, index);
    }

    @Override
    public FixedListIterator iterator() {
        return listIterator(0);
    }

    @Override
    public int size() {
        return elements.length;
    }
}
