/*
 * Stand-in for the media3 HLS source factory, which no registry serves under this name; the
 * source-factory cache only binds its class.
 */
package androidx.media3.exoplayer.hls;

import unnamed.SourceFactory;

public class HlsMediaSource$Factory implements SourceFactory {
}
