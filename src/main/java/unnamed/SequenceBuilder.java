/*
 * Builds an ItemSequence: its items and the track types it carries. The source-factory cache
 * holds one as its data source factory.
 */
package unnamed;

import java.util.Set;

public final class SequenceBuilder {
    public FixedCollectionBuilder items = new FixedListBuilder(4);
    public Set trackTypes;

    public SequenceBuilder() {
        this(ItemSequence.DEFAULT_TYPES);
    }

    public SequenceBuilder(FixedSet trackTypes) {
        this.trackTypes = trackTypes;
    }
}
