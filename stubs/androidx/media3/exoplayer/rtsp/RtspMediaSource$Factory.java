/*
 * Stand-in for the media3 RTSP source factory, which no registry serves under this name; the
 * source-factory cache only binds its class.
 */
package androidx.media3.exoplayer.rtsp;

import unnamed.SourceFactory;

public class RtspMediaSource$Factory implements SourceFactory {
}
