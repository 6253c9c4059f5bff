/*
 * Stand-in for the media3 DASH source factory, which no registry serves under this name; the
 * source-factory cache only binds its class.
 */
package androidx.media3.exoplayer.dash;

import unnamed.SourceFactory;

public class DashMediaSource$Factory implements SourceFactory {
}
