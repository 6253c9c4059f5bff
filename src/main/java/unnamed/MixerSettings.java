/*
 * How a composition's audio sequences are mixed; an export uses only the default.
 */
package unnamed;

public final class MixerSettings {
    public static final MixerSettings DEFAULT = new MixerSettings();
}
