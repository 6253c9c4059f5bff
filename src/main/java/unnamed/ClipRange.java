/*
 * The part of a source that a clip plays, from startUs to endUs.
 */
package unnamed;

public final class ClipRange {
    public final long startUs;
    public final long endUs;

    public ClipRange(ClipRangeBuilder builder) {
        this.startUs = builder.startUs;
        this.endUs = builder.endUs;
    }

    public ClipRangeBuilder toBuilder() {
        ClipRangeBuilder builder = new ClipRangeBuilder();
        builder.startUs = startUs;
        builder.endUs = endUs;
        return builder;
    }
}
