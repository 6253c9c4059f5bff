/*
 * Builds a FixedSet of the elements added, in the order first added.
 */
package unnamed;

public final class FixedSetBuilder extends FixedCollectionBuilder {
    public FixedSetBuilder(int capacity) {
        super(capacity);
    }

    public FixedSet build() {
        return FixedSet.copyOf(elements);
    }
}
