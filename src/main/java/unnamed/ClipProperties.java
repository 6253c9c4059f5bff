/*
 * The clipping of a media entry: where in its source it starts and ends, in microseconds.
 */
package unnamed;

public final class ClipProperties {
    public final long startUs;
    public final long endUs;

    public ClipProperties(ClipRangeBuilder builder) {
        this.startUs = builder.startUs;
        this.endUs = builder.endUs;
    }
}
