/*
 * Builds OutputSettings; a codec level of -1 leaves it to the encoder.
 */
package unnamed;

/**
 * Holds the export's output choices until build; the HDR mode has to be given up front, while both
 * MIME types stay null until their setters run.
 */
public final class OutputSettingsBuilder {
    public String audioMimeType;
    public String videoMimeType;
    public int hdrMode;
    public int codecLevel = -1;

    public OutputSettingsBuilder(int hdrMode) {
        this.hdrMode = hdrMode;
    }

    public void setAudioMimeType(String audioMimeType) {
        this.audioMimeType = audioMimeType;
    }

    public void setVideoMimeType(String videoMimeType) {
        this.videoMimeType = videoMimeType;
    }

    /**
     * Passes this builder itself to the OutputSettings constructor, so set every field before
     * calling build.
     */
    public OutputSettings build() {
        return new OutputSettings(this);
    }
}
