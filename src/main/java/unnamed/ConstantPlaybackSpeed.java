/*
 * The unchanged speed, 1.
 */
package unnamed;

public final class ConstantPlaybackSpeed extends PlaybackSpeed {
    public ConstantPlaybackSpeed() {
        // A speed of 1 leaves a time divided by it unchanged; for example, 5000 stays 5000.
        super(1.0F);
    }
}
