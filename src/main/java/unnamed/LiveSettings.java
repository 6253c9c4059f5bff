/*
 * The live playback settings of a media entry; nothing is read from them.
 */
package unnamed;

public final class LiveSettings {
    public LiveSettings(LiveSettingsBuilder builder) {
    }
}
