/*
 * The output an export asks for or gets: audio and video MIME types, HDR mode and codec level.
 */
package unnamed;

import java.util.Objects;

/**
 * ExportListener logs these settings through toString when a fallback from the requested settings
 * is applied.
 */
public final class OutputSettings {
    public final String audioMimeType;
    public final String videoMimeType;
    public final int hdrMode;
    public final int codecLevel;

    /**
     * The constructor is package-private and copies an OutputSettingsBuilder's four fields as they
     * stand.
     */
    OutputSettings(OutputSettingsBuilder builder) {
        this.audioMimeType = builder.audioMimeType;
        this.videoMimeType = builder.videoMimeType;
        this.hdrMode = builder.hdrMode;
        this.codecLevel = builder.codecLevel;
    }

    public OutputSettingsBuilder toBuilder() {
        // hdrMode goes to the builder's constructor, and the other three fields are set on it
        // directly.
        OutputSettingsBuilder builder = new OutputSettingsBuilder(hdrMode);
        builder.audioMimeType = audioMimeType;
        builder.videoMimeType = videoMimeType;
        builder.codecLevel = codecLevel;
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof OutputSettings)) {
            return false;
        }
        OutputSettings settings = (OutputSettings) other;
        // MIME types may be null and compare through Objects.equals, while hdrMode and codecLevel
        // compare by value.
        return Objects.equals(audioMimeType, settings.audioMimeType) && Objects.equals(videoMimeType, settings.videoMimeType)
                && hdrMode == settings.hdrMode && codecLevel == settings.codecLevel;
    }

    @Override
    public int hashCode() {
        // The hash uses the same four fields as equals, so equal settings hash alike.
        return Objects.hash(audioMimeType, videoMimeType, hdrMode, codecLevel);
    }

    @Override
    public String toString() {
        // A null MIME type prints as "null", for example OutputSettings[null, video/avc, hdrMode
        // 0, codecLevel 0].
        return "OutputSettings[" + audioMimeType + ", " + videoMimeType + ", hdrMode " + hdrMode + ", codecLevel " + codecLevel + "]";
    }
}
