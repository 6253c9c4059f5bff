/*
 * MIME type helpers; track types are 1 for audio, 2 for video and -1 for anything else.
 */
package unnamed;

import java.util.Locale;

public final class MimeUtil {
    public static String normalize(String mimeType) {
        return mimeType.trim().toLowerCase(Locale.ROOT);
    }

    public static boolean isVideo(String mimeType) {
        return mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType.startsWith("audio/");
    }

    public static int trackType(String mimeType) {
        return isAudio(mimeType) ? 1 : isVideo(mimeType) ? 2 : -1;
    }
}
