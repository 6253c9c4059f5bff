/*
 * One running export. start walks every item of every sequence in order and hands each to the
 * muxer wrapper with its source, clip range, speed, whether its audio is kept and its span on the
 * output timeline; then it closes the wrapper and tells every listener how the export ended.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.Collection;
import java.util.concurrent.atomic.LongAdder;

public final class ExportSession {
    public final long timeoutMs;
    public final ListenerSet listeners;
    public final ComponentHolder holder;
    public final Looper looper;
    public final LongAdder progress = new LongAdder();
    public final ResultBuilder resultBuilder = new ResultBuilder();
    public Watchdog watchdog;
    public CompositionSpec requestedComposition;
    public CompositionSpec composition;
    public String outputPath;
    private boolean finished;

    public ExportSession(Context context, OutputSettings settings, Collection defaultEffects, boolean optionFlag, long timeoutMs,
            ListenerSet listeners, LoaderFactory loaderFactory, EncoderFactory encoderFactory, MuxerFactory muxerFactory,
            ComponentHolder holder, Looper looper, ComponentHolder debugHolder) {
        this.timeoutMs = timeoutMs;
        this.listeners = listeners;
        this.holder = holder;
        this.looper = looper;
    }

    public void start(CompositionSpec composition, MuxerWrapper muxerWrapper, ResultBuilder resultBuilder, long startOffsetUs) {
        try {
            long outputStartUs = startOffsetUs;
            for (Object sequence : composition.sequences) {
                for (Object element : ((ItemSequence) sequence).items) {
                    EditedItem item = (EditedItem) element;
                    ClipProperties clip = item.mediaEntry.clipProperties;
                    long spanUs = clip.endUs - clip.startUs;
                    for (Object effect : item.effects.videoEffects) {
                        if (effect instanceof SpeedVideoEffect) {
                            spanUs = ((SpeedVideoEffect) effect).outputTimeUs(spanUs);
                        }
                    }
                    muxerWrapper.writeItem(item.mediaEntry.localSource.uri.getPath(), clip.startUs, clip.endUs, item.speed.speed,
                            !item.muted, outputStartUs, spanUs);
                    progress.increment();
                    outputStartUs += spanUs;
                }
            }
            muxerWrapper.close();
            finish(null);
        } catch (Exception e) {
            finish(e);
        }
    }

    /** Ends the session once: every listener hears onCompleted, or onError when error is set. */
    synchronized void finish(Exception error) {
        if (finished) {
            return;
        }
        finished = true;
        if (watchdog != null) {
            watchdog.executor.shutdownNow();
        }
        for (ExportListener listener : listeners) {
            if (error == null) {
                listener.onCompleted();
            } else {
                listener.onError(error);
            }
        }
    }
}
