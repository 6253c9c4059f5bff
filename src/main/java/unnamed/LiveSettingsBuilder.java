/*
 * Builds the live playback settings of a media entry; an export sets none.
 */
package unnamed;

public final class LiveSettingsBuilder {
}
