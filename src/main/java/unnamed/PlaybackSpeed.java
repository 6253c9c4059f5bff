/*
 * How fast an item plays: 1 is its own pace, 2 twice as fast.
 */
package unnamed;

public abstract class PlaybackSpeed {
    public static final ConstantPlaybackSpeed DEFAULT = new ConstantPlaybackSpeed();

    public final float speed;

    PlaybackSpeed(float speed) {
        this.speed = speed;
    }
}
