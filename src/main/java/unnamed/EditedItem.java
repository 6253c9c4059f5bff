/*
 * One item of a sequence: a media entry with its duration, frame rate, effects, speed and whether
 * its audio is muted; speedApplied marks an item whose speed effects are in its chains.
 */
package unnamed;

public final class EditedItem {
    public final MediaEntry mediaEntry;
    public final long durationUs;
    public final int frameRate;
    public final EffectChain effects;
    public final PlaybackSpeed speed;
    public final boolean muted;
    public final boolean speedApplied;

    public EditedItem(EditedItemBuilder builder) {
        this.mediaEntry = builder.mediaEntry;
        this.durationUs = builder.durationUs;
        this.frameRate = builder.frameRate;
        this.effects = builder.effects;
        this.speed = builder.speed;
        this.muted = builder.muted;
        this.speedApplied = builder.speedApplied;
    }

    public EditedItemBuilder toBuilder() {
        EditedItemBuilder builder = new EditedItemBuilder();
        builder.mediaEntry = mediaEntry;
        builder.durationUs = durationUs;
        builder.frameRate = frameRate;
        builder.effects = effects;
        builder.speed = speed;
        builder.muted = muted;
        builder.speedApplied = speedApplied;
        return builder;
    }
}
