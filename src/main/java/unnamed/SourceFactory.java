/*
 * A media source factory for one kind of stream (DASH, SmoothStreaming, HLS, RTSP).
 */
package unnamed;

public interface SourceFactory {
}
