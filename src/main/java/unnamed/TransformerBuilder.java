/*
 * Collects what an export session is made from. It starts on the calling thread's looper (the main
 * looper when that thread has none), with no timeout, no default effects and the MIME types that
 * the muxer stand-in supports; export sets the MIME types and settings.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.creatorstudio.studio.MainActivity;

import java.util.Map;
import java.util.Set;

public final class TransformerBuilder {
    public final Context context;
    public final Looper looper;
    public final ListenerSet listeners = new ListenerSet();
    public final ComponentHolder mimeSupport = new ComponentHolder(new MimeMultimap(
            Map.of(1, Set.of("audio/mp4a-latm"), 2, Set.of("video/avc", "video/hevc"))));
    public long timeoutMs = -9223372036854775807L;
    public ArrayFixedList defaultEffects = ArrayFixedList.EMPTY;
    public ComponentHolder debugHolder;
    public boolean optionFlag;
    public LoaderFactory loaderFactory;
    public EncoderFactory encoderFactory;
    public MuxerFactory muxerFactory;
    public String videoMimeType;
    public String audioMimeType;
    public OutputSettings settings;

    public TransformerBuilder(MainActivity activity) {
        this.context = activity;
        Looper callingLooper = Looper.myLooper();
        this.looper = callingLooper != null ? callingLooper : Looper.getMainLooper();
    }
}
