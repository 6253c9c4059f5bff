/*
 * Builds an EditedItem.
 */
package unnamed;

/**
 * EditedItem copies these fields as they stand, and unset ones stay null, zero or false.
 */
public final class EditedItemBuilder {
    public MediaEntry mediaEntry;
    public long durationUs;
    public int frameRate;
    public EffectChain effects;
    public PlaybackSpeed speed;
    public boolean muted;
    public boolean speedApplied;
}
