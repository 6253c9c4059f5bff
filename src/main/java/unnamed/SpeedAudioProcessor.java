/*
 * Plays an item's audio at its speed.
 */
package unnamed;

public final class SpeedAudioProcessor {
    public final PlaybackSpeed speed;

    public SpeedAudioProcessor(PlaybackSpeed speed) {
        this.speed = speed;
    }
}
