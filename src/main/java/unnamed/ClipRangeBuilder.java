/*
 * Builds a ClipRange: the start and end of a clip in the source, in microseconds.
 */
package unnamed;

public final class ClipRangeBuilder {
    public long startUs;
    public long endUs;
}
