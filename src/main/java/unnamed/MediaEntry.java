/*
 * One media entry: its source and its clipping. Id, live settings, metadata and request info are
 * taken but not read.
 */
package unnamed;

public final class MediaEntry {
    public final ClipProperties clipProperties;
    public final LocalSource localSource;

    public MediaEntry(String mediaId, ClipProperties clipProperties, LocalSource localSource, LiveSettings liveSettings,
            ItemMetadata metadata, RequestInfo requestInfo) {
        this.clipProperties = clipProperties;
        this.localSource = localSource;
    }
}
