/*
 * Collects elements, in order, for a fixed list or set.
 */
package unnamed;

import java.util.ArrayList;

public abstract class FixedCollectionBuilder {
    final ArrayList elements;

    FixedCollectionBuilder(int capacity) {
        this.elements = new ArrayList(capacity);
    }

    public void add(Object element) {
        elements.add(element);
    }

    public void addAll(Iterable more) {
        for (Object element : more) {
            add(element);
        }
    }
}
