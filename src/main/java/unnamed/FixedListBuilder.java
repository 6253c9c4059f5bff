/*
 * Builds an ArrayFixedList of the elements added, in order.
 */
package unnamed;

import java.util.Arrays;

public final class FixedListBuilder extends FixedCollectionBuilder {
    public FixedListBuilder(int capacity) {
        super(capacity);
    }

    public void addArray(Object[] more) {
        addAll(Arrays.asList(more));
    }

    public ArrayFixedList build() {
        return new ArrayFixedList(elements.toArray());
    }
}
