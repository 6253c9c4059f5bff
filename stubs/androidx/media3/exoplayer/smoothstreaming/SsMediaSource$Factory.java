/*
 * Stand-in for the media3 SmoothStreaming source factory, which no registry serves under this name; the
 * source-factory cache only binds its class.
 */
package androidx.media3.exoplayer.smoothstreaming;

import unnamed.SourceFactory;

public class SsMediaSource$Factory implements SourceFactory {
}
