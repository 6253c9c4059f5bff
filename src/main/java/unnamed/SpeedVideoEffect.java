/*
 * Plays an item's video at its speed, mapping each input time to its output time through the
 * adapter around the item's SpeedAudioProcessor.
 */
package unnamed;

public final class SpeedVideoEffect {
    private final DispatchAdapter adapter;
    public final PlaybackSpeed speed;

    public SpeedVideoEffect(DispatchAdapter adapter, PlaybackSpeed speed) {
        this.adapter = adapter;
        this.speed = speed;
    }

    public long outputTimeUs(long inputTimeUs) {
        return adapter.outputTimeUs(inputTimeUs);
    }
}
