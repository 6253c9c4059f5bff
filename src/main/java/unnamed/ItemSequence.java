/*
 * Items played one after another, with the track types the sequence carries: 1 audio, 2 video,
 * -2 chosen from the items.
 */
package unnamed;

public final class ItemSequence {
    public static final FixedSet DEFAULT_TYPES = FixedSet.of(-2);

    public final FixedList items;
    public final FixedSet trackTypes;
    public final boolean audioTrack;
    public final boolean videoTrack;

    public ItemSequence(SequenceBuilder builder) {
        this.items = ((FixedListBuilder) builder.items).build();
        this.trackTypes = (FixedSet) builder.trackTypes;
        this.audioTrack = trackTypes.contains(1);
        this.videoTrack = trackTypes.contains(2);
    }
}
