/*
 * Builds an ArrayFixedList of the elements added, in order.
 */
package unnamed;

public final class FixedListBuilder extends FixedCollectionBuilder {
    public FixedListBuilder(int capacity) {
        super(capacity);
    }

    public ArrayFixedList build() {
        return new ArrayFixedList(elements.toArray());
    }
}
