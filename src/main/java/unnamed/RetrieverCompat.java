/*
 * Frame grabs that need API level 27.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public final class RetrieverCompat {
    /** The sync frame closest to timeUs, scaled to fit 256 by 256 pixels; null when there is none. */
    public static Bitmap scaledFrameAt(MediaMetadataRetriever retriever, long timeUs) {
        return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 256, 256);
    }
}
