/*
 * One speed for the whole item.
 */
package unnamed;

public final class FixedPlaybackSpeed extends PlaybackSpeed {
    public FixedPlaybackSpeed(float speed) {
        super(speed);
    }
}
