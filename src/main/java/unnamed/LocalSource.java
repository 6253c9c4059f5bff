/*
 * Where a media entry's data comes from. Only the uri and the image duration are read.
 */
package unnamed;

import android.net.Uri;

import java.util.Collection;
import java.util.List;

public final class LocalSource {
    public final Uri uri;
    public final long imageDurationMs;

    public LocalSource(Uri uri, String mimeType, Object drm, List subtitles, Collection images, long imageDurationMs) {
        this.uri = uri;
        this.imageDurationMs = imageDurationMs;
    }
}
