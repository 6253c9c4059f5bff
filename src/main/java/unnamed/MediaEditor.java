/*
 * Bundles several unrelated roles that share five untyped fields. Each constructor decides what
 * primary, secondary, tertiary, state and current hold, and only the methods that match that
 * constructor make sense afterwards. As a timed-text source it keeps a sorted array of event times
 * in state and builds caption cues from a node tree, a region map and an image map. As a channel
 * handler it validates an export request, builds a one-sequence composition with a colour matrix
 * and per-clip speeds, and starts an export session on the calling looper; a static helper grabs
 * JPEG thumbnails. Other constructors back a per-content-type source factory cache, a
 * counter-guarded merge of output settings, and the last steps of a secure-storage migration after
 * biometric authentication.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.media3.exoplayer.dash.DashMediaSource$Factory;
import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory;

import com.creatorstudio.studio.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;

public final class MediaEditor implements AuthenticationCallback, TimedCueSource {

    /**
     * Meaning depends on the constructor: the text node root, the activity, the listener set, the
     * context, the extractor factory or the authenticated cipher.
     */
    public final Object primary;
    /**
     * Region map, message channel, event handler, setup options, supplier cache or the values to
     * re-encrypt, depending on the constructor.
     */
    public final Object secondary;
    /**
     * Image map, main-thread handler, the originally requested output settings, setup state, a
     * second map or the preferences, depending on the constructor.
     */
    public final Object tertiary;
    /**
     * Mutable. Depending on the constructor it holds the event times array, the executor, the
     * merge counter, the setup callback or the migration callback; factorySupplier casts it to
     * SequenceBuilder.
     */
    public Object state;
    /**
     * Global styles, the running export session once export starts, the latest merged settings,
     * the renderer, the loader factory or the storage being migrated.
     */
    public Object current;

    /**
     * Every event time reported by the tree goes into a TreeSet, which drops duplicates and sorts
     * ascending, and is then copied into a long array. nextEventIndex relies on that order for its
     * binary search. The global styles are kept only as an unmodifiable view.
     */
    public MediaEditor(TimedTextNode root, HashMap globalStyles, HashMap regionMap, HashMap imageMap) {
        this.primary = root;
        this.secondary = regionMap;
        this.tertiary = imageMap;
        this.current = Collections.unmodifiableMap(globalStyles);
        TreeSet eventTimes = new TreeSet();
        root.collectEventTimes(eventTimes, false);
        long[] times = new long[eventTimes.size()];
        Iterator iterator = eventTimes.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            times[i] = ((Long) iterator.next()).longValue();
            i++;
        }
        this.state = times;
    }

    /**
     * Returns one entry per step of the range, in time order. Each entry is a JPEG at quality 70,
     * or null when the platform is below API level 27 or no frame could be read; the nulls keep
     * positions aligned with the time slots. The retriever is always released, and a missing
     * duration throws a NullPointerException.
     */
    public static ArrayList extractThumbnails(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Objects.requireNonNull(duration);
            // The metadata value is in milliseconds, while the frame grab takes microseconds,
            // hence the factor 1000.
            long durationUs = Long.parseLong(duration) * 1000;
            IntStepRange range = new IntStepRange(0, 11, 1);
            ArrayList thumbnails = new ArrayList(CollectionUtil.sizeOrDefault(range));
            IntStepIterator iterator = range.iterator();
            // One frame from the middle of each twelfth of the video.
            while (iterator.hasMore) {
                // An odd numerator over 24 lands on each slot's midpoint. For a 12 s video,
                // durationUs is 12,000,000: step 0 gives slot 1 and 500,000 µs, and step 11 gives
                // slot 23 and 11,500,000 µs.
                long slot = (iterator.nextInt() * 2) + 1;
                byte[] jpeg = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    Bitmap frame = RetrieverCompat.scaledFrameAt(retriever, (slot * durationUs) / 24);
                    if (frame != null) {
                        try {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            try {
                                frame.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                                jpeg = stream.toByteArray();
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    IoUtil.closeFinally(stream, error);
                                    throw rethrown;
                                }
                            }
                            stream.close();
                        } finally {
                            // The bitmap is recycled whether or not compression succeeds, which
                            // frees its pixels before the next frame is grabbed.
                            frame.recycle();
                        }
                    }
                }
                thumbnails.add(jpeg);
            }
            return thumbnails;
        } finally {
            retriever.release();
        }
    }

    @Override
    public int nextEventIndex(long timeUs) {
        long[] times = (long[]) this.state;
        int index = MediaUtil.binarySearchCeil(times, timeUs, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    /**
     * Every failed check goes through Failures.fail and returns, so the channel result is never
     * touched on those paths. The else ladder at the end maps each check to its message: a missing
     * argument gives "Required value was null." and a broken condition gives "Failed
     * requirement.". Arguments are checked in order: source, target, matrix, clips.
     */
    public void export(ChannelCall call, ChannelResult result) {
        Object sourceArg = call.argument("source");
        if (sourceArg != null) {
            String sourcePath = (String) sourceArg;
            File sourceFile = new File(sourcePath);
            Object targetArg = call.argument("target");
            if (targetArg != null) {
                String targetPath = (String) targetArg;
                File targetFile = new File(targetPath);
                // A missing or non-regular source and an already existing target are both rejected
                // with the same message, so an existing file is never chosen as output.
                if (sourceFile.isFile() && !targetFile.exists()) {
                    Object matrixArg = call.argument("matrix");
                    if (matrixArg != null) {
                        List matrix = (List) matrixArg;
                        // Exactly 20 numbers are expected, read as four rows of five: four colour
                        // multipliers, then an offset.
                        if (matrix.size() == 20) {
                            if (!matrix.isEmpty()) {
                                Iterator values = matrix.iterator();
                                while (values.hasNext()) {
                                    // The negated <= rejects NaN as well as both infinities,
                                    // because any comparison with NaN is false. For example, NaN
                                    // or Infinity fails here, while 1e300 passes.
                                    if (!(Math.abs(((Number) values.next()).doubleValue()) <= Double.MAX_VALUE)) {
                                        Failures.fail("Failed requirement.");
                                        return;
                                    }
                                }
                            }
                            // 4x5 colour matrix to a column-major 4x4 matrix, offsets scaled to [0, 1].
                            float[] rgbMatrix = new float[16];
                            // Only the first three rows are copied, so the fourth row and column
                            // stay zero except rgbMatrix[15]. Input entry (row, column) at row * 5
                            // + column lands at column * 4 + row, which is the column-major
                            // layout.
                            for (int row = 0; row < 3; row++) {
                                for (int column = 0; column < 3; column++) {
                                    rgbMatrix[column * 4 + row] = ((Number) matrix.get(row * 5 + column)).floatValue();
                                }
                                // The fifth column is an offset on a 0–255 scale and becomes
                                // translation entries 12 to 14. For example, a red offset of 255
                                // gives rgbMatrix[12] = 1.0.
                                rgbMatrix[row + 12] = ((Number) matrix.get(row * 5 + 4)).floatValue() / 255.0F;
                            }
                            // Keeps the homogeneous coordinate at one, so the translation entries
                            // take effect.
                            rgbMatrix[15] = 1.0F;
                            // This single matrix instance is shared by every clip's video effects.
                            FixedColorMatrix colorMatrix = new FixedColorMatrix(rgbMatrix);
                            Object clipsArg = call.argument("clips");
                            if (clipsArg != null) {
                                List clips = (List) clipsArg;
                                // An empty clip list falls through to the "Failed requirement."
                                // failure after the loop block.
                                if (!clips.isEmpty()) {
                                    int clipCount = CollectionUtil.sizeOrDefault(clips);
                                    ArrayList editedItems = new ArrayList<>(clipCount);
                                    Iterator clipIterator = clips.iterator();
                                    ConstantPlaybackSpeed defaultSpeed;
                                    while (true) {
                                        boolean hasNext = clipIterator.hasNext();
                                        // Reassigned on every pass, so after the loop defaultSpeed
                                        // still holds PlaybackSpeed.DEFAULT. The speed stage later
                                        // compares items against it by identity.
                                        defaultSpeed = PlaybackSpeed.DEFAULT;
                                        if (!hasNext) {
                                            break;
                                        }
                                        // Each clip map carries start "a" and end "b" in
                                        // milliseconds, "speed", and an optional "muted".
                                        // A missing key throws a NullPointerException.
                                        Map clip = (Map) clipIterator.next();
                                        Object startArg = clip.get("a");
                                        Objects.requireNonNull(startArg);
                                        long startMs = ((Number) startArg).longValue();
                                        Object endArg = clip.get("b");
                                        Objects.requireNonNull(endArg);
                                        long endMs = ((Number) endArg).longValue();
                                        Object speedArg = clip.get("speed");
                                        Objects.requireNonNull(speedArg);
                                        float speed = ((Number) speedArg).floatValue();
                                        // Start must be non-negative, end strictly after start,
                                        // and speed one of four exact float values, compared
                                        // through boxed Float equality. A speed of 1.25 or a clip
                                        // from 3000 to 3000 is rejected, and any clips already
                                        // built are dropped with the failure.
                                        if (startMs < 0L || endMs <= startMs
                                                || !ArrayUtil.asList(new Float[]{0.5F, 1.0F, 1.5F, 2.0F}).contains(speed)) {
                                            Failures.fail("Failed requirement.");
                                            return;
                                        }
                                        List subtitles = Collections.EMPTY_LIST;
                                        ArrayFixedList emptyArrayList = ArrayFixedList.EMPTY;
                                        LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
                                        RequestInfo requestInfo = RequestInfo.EMPTY;
                                        Uri uri = Uri.fromFile(sourceFile);
                                        ClipRangeBuilder clipBuilder = new ClipRangeBuilder();
                                        // Both bounds are converted to microseconds and checked
                                        // again by the argument checks before being stored on the
                                        // clipping builder.
                                        long startUs = MediaUtil.msToUs(startMs);
                                        Checks.checkArgument(startUs >= 0L);
                                        clipBuilder.startUs = startUs;
                                        long endUs = MediaUtil.msToUs(endMs);
                                        Checks.checkArgument(endUs == Long.MIN_VALUE || endUs >= 0L);
                                        clipBuilder.endUs = endUs;
                                        ClipRangeBuilder clipping = new ClipRange(clipBuilder).toBuilder();
                                        LocalSource localSource = uri != null
                                                ? new LocalSource(uri, null, null, subtitles, emptyArrayList, -9223372036854775807L)
                                                : null;
                                        ClipProperties clipProperties = new ClipProperties(clipping);
                                        LiveSettings liveSettings = new LiveSettings(liveBuilder);
                                        ItemMetadata metadata = ItemMetadata.EMPTY;
                                        MediaEntry mediaEntry = new MediaEntry("", clipProperties, localSource, liveSettings, metadata, requestInfo);
                                        EditedItemBuilder itemBuilder = new EditedItemBuilder();
                                        itemBuilder.mediaEntry = mediaEntry;
                                        LocalSource entrySource = mediaEntry.localSource;
                                        // The item duration is the local source's imageDurationMs
                                        // converted to microseconds.
                                        itemBuilder.durationUs = entrySource == null ? -9223372036854775807L
                                                : MediaUtil.msToUs(entrySource.imageDurationMs);
                                        itemBuilder.frameRate = -2147483647;
                                        itemBuilder.effects = EffectChain.NONE;
                                        itemBuilder.speed = defaultSpeed;
                                        // Only a value equal to Boolean.TRUE mutes the clip; a
                                        // missing key or false keeps the audio.
                                        itemBuilder.muted = ObjectChecks.areEqual(clip.get("muted"), Boolean.TRUE);
                                        // Replaces the empty chain set above with no audio
                                        // processors and the shared colour matrix as the only
                                        // video effect.
                                        itemBuilder.effects = new EffectChain(ProcessorList.EMPTY, ListUtil.listOf(colorMatrix));
                                        // Speed 1.0 keeps the default speed object, so the later
                                        // speed stage passes the item through unchanged. Any other
                                        // allowed value gets a FixedPlaybackSpeed.
                                        if (speed != 1.0F) {
                                            itemBuilder.speed = new FixedPlaybackSpeed(speed);
                                        }
                                        editedItems.add(new EditedItem(itemBuilder));
                                    }
                                    // All clips go into one sequence, in list order, with the
                                    // track types given here.
                                    FixedSet trackTypes = FixedSet.of(2, 1, 2);
                                    SequenceBuilder sequenceBuilder = new SequenceBuilder(trackTypes);
                                    sequenceBuilder.items.addAll(editedItems);
                                    ItemSequence sequence = new ItemSequence(sequenceBuilder);
                                    // There are no further sequences, so the list holds exactly
                                    // one, which satisfies the at-least-one check below.
                                    FixedListBuilder sequencesBuilder = new FixedListBuilder(4);
                                    sequencesBuilder.add(sequence);
                                    AbstractCollection sequences = sequencesBuilder.build();
                                    CompositionSpec compositionBuilder = new CompositionSpec();
                                    Checks.requireArgument("The composition must contain at least one EditedMediaItemSequence.",
                                            !sequences.isEmpty());
                                    compositionBuilder.sequences = FixedList.copyOf(sequences);
                                    compositionBuilder.mixer = MixerSettings.DEFAULT;
                                    compositionBuilder.effects = EffectChain.NONE;
                                    CompositionSpec composition = compositionBuilder.build();
                                    // The cast holds only when primary is the activity, as set by
                                    // the channel-handler constructor.
                                    MainActivity activity = (MainActivity) this.primary;
                                    TransformerBuilder transformerBuilder = new TransformerBuilder(activity);
                                    // Output codecs are fixed to H.264 video and AAC audio. Each
                                    // MIME type is normalised and checked to be of the right kind
                                    // before it is stored.
                                    String videoMimeType = MimeUtil.normalize("video/avc");
                                    Checks.checkArgumentFormat(MimeUtil.isVideo(videoMimeType), "Not a video MIME type: %s", videoMimeType);
                                    transformerBuilder.videoMimeType = videoMimeType;
                                    String audioMimeType = MimeUtil.normalize("audio/mp4a-latm");
                                    Checks.checkArgumentFormat(MimeUtil.isAudio(audioMimeType), "Not an audio MIME type: %s", audioMimeType);
                                    transformerBuilder.audioMimeType = audioMimeType;
                                    // export itself never reports to result once it gets this far;
                                    // reporting is left to this listener, which receives both the
                                    // editor and the result.
                                    ExportListener listener = new ExportListener(this, result);
                                    transformerBuilder.listeners.add(listener);
                                    OutputSettings requestedSettings = transformerBuilder.settings;
                                    OutputSettingsBuilder settingsBuilder;
                                    // With no prior settings, a fresh builder with hdrMode -1 is
                                    // used. Otherwise the existing settings are copied, so only
                                    // the MIME types change.
                                    if (requestedSettings == null) {
                                        settingsBuilder = new OutputSettingsBuilder(0);
                                        settingsBuilder.hdrMode = -1;
                                    } else {
                                        settingsBuilder = requestedSettings.toBuilder();
                                    }
                                    String builderAudioMime = transformerBuilder.audioMimeType;
                                    if (builderAudioMime != null) {
                                        settingsBuilder.setAudioMimeType(builderAudioMime);
                                    }
                                    String builderVideoMime = transformerBuilder.videoMimeType;
                                    if (builderVideoMime != null) {
                                        settingsBuilder.setVideoMimeType(builderVideoMime);
                                    }
                                    // The built settings are stored back on the builder before the
                                    // support checks. checkStateFormat throws when the support
                                    // table lacks either MIME type for its track type.
                                    String settingsAudioMime = (transformerBuilder.settings = settingsBuilder.build()).audioMimeType;
                                    ComponentHolder mimeSupport = transformerBuilder.mimeSupport;
                                    if (settingsAudioMime != null) {
                                        int trackType = MimeUtil.trackType(settingsAudioMime);
                                        Checks.checkStateFormat(((MimeMultimap) mimeSupport.value).get(trackType).contains(settingsAudioMime),
                                                "Unsupported sample MIME type %s", settingsAudioMime);
                                    }
                                    String settingsVideoMime = transformerBuilder.settings.videoMimeType;
                                    if (settingsVideoMime != null) {
                                        int trackType = MimeUtil.trackType(settingsVideoMime);
                                        Checks.checkStateFormat(((MimeMultimap) mimeSupport.value).get(trackType).contains(settingsVideoMime),
                                                "Unsupported sample MIME type %s", settingsVideoMime);
                                    }
                                    // The session is built from the builder's fields and then
                                    // stored in current, so the editor keeps hold of the running
                                    // export.
                                    ExportSession session = new ExportSession(transformerBuilder.context, transformerBuilder.settings,
                                            transformerBuilder.defaultEffects, transformerBuilder.optionFlag, transformerBuilder.timeoutMs,
                                            transformerBuilder.listeners, transformerBuilder.loaderFactory, transformerBuilder.encoderFactory,
                                            transformerBuilder.muxerFactory, transformerBuilder.mimeSupport, transformerBuilder.looper,
                                            transformerBuilder.debugHolder);
                                    this.current = session;
                                    String outputPath = targetFile.getPath();
                                    // The session may only be started on its own looper. Any other
                                    // thread ends in StateErrors.fail, and nothing is started.
                                    if (Looper.myLooper() == session.looper) {
                                        long sessionTimeoutMs = session.timeoutMs;
                                        // A watchdog is scheduled only when the session has a
                                        // timeout. It runs the timeout task once, after timeoutMs
                                        // milliseconds.
                                        if (sessionTimeoutMs != -9223372036854775807L) {
                                            TimeoutTask timeoutTask = new TimeoutTask(session);
                                            Watchdog watchdog = new Watchdog(sessionTimeoutMs, timeoutTask);
                                            session.watchdog = watchdog;
                                            watchdog.future = watchdog.executor
                                                    .schedule(new TaskRunnable(1, timeoutTask), sessionTimeoutMs, TimeUnit.MILLISECONDS);
                                        }
                                        // The composition as requested is kept apart from the
                                        // adjusted composition that is actually started.
                                        session.requestedComposition = composition;
                                        ArrayList adjustedSequences = new ArrayList<>();
                                        FixedListIterator sequenceIterator = ((FixedList) composition.sequences).listIterator(0);
                                        while (sequenceIterator.hasNext()) {
                                            ItemSequence originalSequence = (ItemSequence) sequenceIterator.next();
                                            ArrayList adjustedItems = new ArrayList<>();
                                            FixedListIterator itemIterator = originalSequence.items.listIterator(0);
                                            while (itemIterator.hasNext()) {
                                                EditedItem item = (EditedItem) itemIterator.next();
                                                PlaybackSpeed itemSpeed = item.speed;
                                                // Identity comparison with the default speed object:
                                                // items built with speed 1.0 are reused as they are.
                                                if (itemSpeed == defaultSpeed) {
                                                    adjustedItems.add(item);
                                                    continue;
                                                }
                                                // Apply the clip speed to both the audio and the video track.
                                                SpeedAudioProcessor audioProcessor = new SpeedAudioProcessor(itemSpeed);
                                                // The video effect receives an adapter wrapping the
                                                // same audio processor, so both tracks work from one
                                                // speed object.
                                                DispatchAdapter timestampAdapter = new DispatchAdapter(27, audioProcessor);
                                                SpeedVideoEffect videoEffect = new SpeedVideoEffect(timestampAdapter, itemSpeed);
                                                EditedItemBuilder adjustedBuilder = item.toBuilder();
                                                Checks.checkArgument(audioProcessor.speed == itemSpeed);
                                                // Sets speedApplied on a copy made through
                                                // toBuilder; the original item in the requested
                                                // composition is left as it was.
                                                adjustedBuilder.speedApplied = true;
                                                FixedListBuilder audioBuilder = new FixedListBuilder(4);
                                                // The speed processor goes ahead of the item's
                                                // existing processors. Likewise, the speed effect is
                                                // placed before the colour matrix in the video
                                                // chain.
                                                audioBuilder.add(audioProcessor);
                                                audioBuilder.addAll(adjustedBuilder.effects.audioProcessors);
                                                ArrayFixedList audioChain = audioBuilder.build();
                                                FixedListBuilder videoBuilder = new FixedListBuilder(4);
                                                videoBuilder.add(videoEffect);
                                                videoBuilder.addAll(adjustedBuilder.effects.videoEffects);
                                                ArrayFixedList videoChain = videoBuilder.build();
                                                adjustedBuilder.effects = new EffectChain(audioChain, videoChain);
                                                adjustedItems.add(new EditedItem(adjustedBuilder));
                                            }
                                            // Every input item yields exactly one adjusted item,
                                            // so this check fails only for an empty input
                                            // sequence.
                                            Checks.checkArgument(!adjustedItems.isEmpty());
                                            FixedSet originalTypes = originalSequence.trackTypes;
                                            Integer autoType = -2;
                                            ItemSequence adjustedSequence;
                                            // For the sequence built above, the types come from
                                            // FixedSet.of(2, 1, 2), which lacks -2, so it takes
                                            // the else branch and keeps its types. The -2 branch
                                            // starts from {-2} and adds or removes audio (1) and
                                            // video (2) according to the sequence's audioTrack and
                                            // videoTrack flags.
                                            if (originalTypes.contains(autoType)) {
                                                SequenceBuilder builder = new SequenceBuilder();
                                                builder.trackTypes = new SingleSet(autoType);
                                                FixedCollectionBuilder itemsBuilder = new FixedListBuilder(4);
                                                itemsBuilder.addAll(adjustedItems);
                                                builder.items = itemsBuilder;
                                                boolean keepAudio = originalSequence.audioTrack;
                                                Integer audioType = 1;
                                                // -2 must still be in the set before each add or
                                                // remove.
                                                Checks.checkState(builder.trackTypes.contains(autoType));
                                                if (keepAudio) {
                                                    FixedSetBuilder typesBuilder = new FixedSetBuilder(4);
                                                    typesBuilder.addAll(builder.trackTypes);
                                                    typesBuilder.add(audioType);
                                                    builder.trackTypes = typesBuilder.build();
                                                } else {
                                                    Set types = builder.trackTypes;
                                                    SingleSet removed = new SingleSet(audioType);
                                                    Checks.requireNonNull(types, "set1");
                                                    // Removal is a set difference with the single audio
                                                    // type, copied into a fixed set.
                                                    builder.trackTypes = FixedSet.copyOf(new SetDifference(types, removed, 1));
                                                }
                                                boolean keepVideo = originalSequence.videoTrack;
                                                Integer videoType = 2;
                                                Checks.checkState(builder.trackTypes.contains(autoType));
                                                if (keepVideo) {
                                                    FixedSetBuilder typesBuilder = new FixedSetBuilder(4);
                                                    typesBuilder.addAll(builder.trackTypes);
                                                    typesBuilder.add(videoType);
                                                    builder.trackTypes = typesBuilder.build();
                                                } else {
                                                    Set types = builder.trackTypes;
                                                    SingleSet removed = new SingleSet(videoType);
                                                    Checks.requireNonNull(types, "set1");
                                                    builder.trackTypes = FixedSet.copyOf(new SetDifference(types, removed, 1));
                                                }
                                                adjustedSequence = new ItemSequence(builder);
                                            } else {
                                                SequenceBuilder builder = new SequenceBuilder(originalTypes);
                                                builder.items.addAll(adjustedItems);
                                                adjustedSequence = new ItemSequence(builder);
                                            }
                                            adjustedSequences.add(adjustedSequence);
                                        }
                                        // Only the sequences are replaced; everything else in the
                                        // composition carries over through toBuilder.
                                        CompositionSpec rebuilt = composition.toBuilder();
                                        rebuilt.setSequences(adjustedSequences);
                                        session.composition = rebuilt.build();
                                        session.outputPath = outputPath;
                                        // Progress is reset before start is called on the new
                                        // composition and output path.
                                        session.progress.reset();
                                        // Starts writing to the target path through a muxer
                                        // wrapper that shares the session's result builder, with a
                                        // start offset of 0.
                                        session.start(session.composition,
                                                new MuxerWrapper(session.outputPath, session.holder, session.resultBuilder, 0, null),
                                                session.resultBuilder, 0L);
                                    } else {
                                        StateErrors.fail("Transformer is accessed on the wrong thread.");
                                    }
                                    return;
                                }
                                Failures.fail("Failed requirement.");
                                return;
                            }
                            Failures.fail("Required value was null.");
                            return;
                        }
                        Failures.fail("Failed requirement.");
                        return;
                    }
                    Failures.fail("Required value was null.");
                    return;
                }
                Failures.fail("Failed requirement.");
                return;
            }
            Failures.fail("Required value was null.");
            return;
        }
        Failures.fail("Required value was null.");
    }

    /**
     * Returns one supplier per content type, creating it on first request and caching it in the
     * secondary map, so repeated calls return the same object. Types 0 to 3 bind the DASH,
     * SmoothStreaming, HLS and RTSP factory classes, and type 4 is built around this editor. Any
     * other value fails, with the number appended to the message. Only the RTSP supplier gets no
     * data source factory.
     */
    public FactorySupplier factorySupplier(int contentType) {
        HashMap suppliers = (HashMap) this.secondary;
        FactorySupplier cached = (FactorySupplier) suppliers.get(contentType);
        if (cached != null) {
            return cached;
        }
        SequenceBuilder dataSourceFactory = (SequenceBuilder) this.state;
        // A null state throws here, before anything is cached.
        Objects.requireNonNull(dataSourceFactory);
        FactorySupplier supplier;
        if (contentType != 0) {
            if (contentType != 1) {
                if (contentType != 2) {
                    if (contentType != 3) {
                        if (contentType != 4) {
                            Failures.fail(TextUtil.withNumber(contentType, "Unrecognized contentType: "));
                            return null;
                        }
                        supplier = new FactoryLoader(this, dataSourceFactory, 3);
                    } else {
                        Class factoryClass = RtspMediaSource$Factory.class.asSubclass(SourceFactory.class);
                        supplier = new ClassFactoryLoader(0, factoryClass);
                    }
                } else {
                    Class factoryClass = HlsMediaSource$Factory.class.asSubclass(SourceFactory.class);
                    supplier = new FactoryLoader(factoryClass, dataSourceFactory, 2);
                }
            } else {
                Class factoryClass = SsMediaSource$Factory.class.asSubclass(SourceFactory.class);
                supplier = new FactoryLoader(factoryClass, dataSourceFactory, 1);
            }
        } else {
            Class factoryClass = DashMediaSource$Factory.class.asSubclass(SourceFactory.class);
            supplier = new FactoryLoader(factoryClass, dataSourceFactory, 0);
        }
        suppliers.put(contentType, supplier);
        return supplier;
    }

    /**
     * Folds one report of actual output settings into current, overriding only the fields that
     * differ from the requested settings in tertiary. The counter in state must be positive on
     * entry and drops by one on each call. When it reaches zero and the merged result differs from
     * the request, a callback carrying the merged settings is posted to the event handler.
     * Example: the request is AVC and one report says HEVC, so current becomes HEVC, the counter
     * reaches 0, and the callback fires.
     */
    public synchronized void mergeSettings(OutputSettings settings) {
        Checks.checkState(((AtomicInteger) this.state).getAndDecrement() > 0);
        OutputSettingsBuilder builder = ((OutputSettings) this.current).toBuilder();
        // Fields are compared with the request, not with current, so a report that matches the
        // request never undoes a change from an earlier report.
        if (!Objects.equals(settings.audioMimeType, ((OutputSettings) this.tertiary).audioMimeType)) {
            builder.setAudioMimeType(settings.audioMimeType);
        }
        if (!Objects.equals(settings.videoMimeType, ((OutputSettings) this.tertiary).videoMimeType)) {
            builder.setVideoMimeType(settings.videoMimeType);
        }
        int hdrMode = settings.hdrMode;
        OutputSettings requested = (OutputSettings) this.tertiary;
        if (hdrMode != requested.hdrMode) {
            builder.hdrMode = hdrMode;
        }
        int codecLevel = settings.codecLevel;
        if (codecLevel != requested.codecLevel) {
            builder.codecLevel = codecLevel;
        }
        OutputSettings merged = builder.build();
        this.current = merged;
        // No callback is posted while reports are still expected, or when the final outcome equals
        // the request.
        if (((AtomicInteger) this.state).get() == 0 && !((OutputSettings) this.tertiary).equals(this.current)) {
            ((EventHandler) this.secondary).post(new CallbackRunnable(14, this, merged));
        }
    }

    @Override
    public long eventTime(int index) {
        return ((long[]) this.state)[index];
    }

    @Override
    public void onAuthenticationSucceeded(Object value) {
        ResultChecks.verify(value);
        MigrationCallback callback = (MigrationCallback) this.state;
        SecureStorage storage = (SecureStorage) this.current;
        try {
            Log.d("FlutterSecureStorage", "Step 5/6: Initializing current biometric cipher...");
            StorageCipher cipher = storage.cipherFactory.createCipher(storage.storageConfig, (Cipher) this.primary);
            Log.d("FlutterSecureStorage", "Step 6/6: Encrypting all data with current biometric cipher...");
            SecureStorage.reencryptAll((HashMap) this.secondary, (SharedPreferences) this.tertiary, cipher);
            // Switched only after re-encryption returns, so a failure keeps the earlier cipher in
            // place.
            storage.activeCipher = cipher;
            Log.i("FlutterSecureStorage", "Non-biometric→Biometric migration completed! Data now requires biometric authentication.");
            callback.onSuccess(null);
        } catch (Exception e) {
            Log.e("FlutterSecureStorage", "Failed to complete migration after authentication", e);
            callback.onError(e);
        }
    }

    @Override
    public void onAuthenticationFailed(Exception exc) {
        Log.e("FlutterSecureStorage", "Biometric authentication failed for migration", exc);
        ((MigrationCallback) this.state).onError(new Exception("Migration cancelled: Biometric authentication failed", exc));
    }

    @Override
    public List cuesAt(long timeUs) {
        TimedTextNode root = (TimedTextNode) this.primary;
        Map globalStyles = (Map) this.current;
        HashMap regionMap = (HashMap) this.secondary;
        HashMap imageMap = (HashMap) this.tertiary;
        ArrayList regionImages = new ArrayList<>();
        // Each image entry is a pair of region id and image id.
        root.collectImageCues(timeUs, root.regionId, regionImages);
        TreeMap regionTexts = new TreeMap<>();
        root.collectTextCues(timeUs, false, root.regionId, regionTexts);
        // Styles are applied after the text is collected, because they work on the builders
        // already in regionTexts.
        root.applyRegionStyles(timeUs, globalStyles, regionMap, root.regionId, regionTexts);
        ArrayList cues = new ArrayList<>();
        int size = regionImages.size();
        int index = 0;
        while (index < size) {
            Pair pair = (Pair) regionImages.get(index);
            index++;
            String encodedImage = (String) imageMap.get(pair.second);
            if (encodedImage == null) {
                continue;
            }
            // Images are stored as Base64 text and decoded with default flags into a new bitmap on
            // every call.
            byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            TextRegion region = (TextRegion) regionMap.get(pair.first);
            Objects.requireNonNull(region);
            // Image cues take line, anchor, position, width, height and vertical type from the
            // region; the other arguments are fixed values.
            cues.add(new CaptionCue(null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                    Integer.MIN_VALUE, -Float.MAX_VALUE, region.width, region.height, false, Color.BLACK,
                    region.verticalType, 0.0F, 0));
        }
        for (Map.Entry entry : (Set<Map.Entry>) regionTexts.entrySet()) {
            TextRegion region = (TextRegion) regionMap.get(entry.getKey());
            Objects.requireNonNull(region);
            CaptionCueBuilder cueBuilder = (CaptionCueBuilder) entry.getValue();
            CharSequence text = cueBuilder.text;
            Objects.requireNonNull(text);
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            // Text inside removed spans is cut first, so the whitespace passes below see only the
            // remaining text.
            for (RemovedTextSpan span : builder.getSpans(0, builder.length(), RemovedTextSpan.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // Collapse runs of spaces into a single space.
            for (int i = 0; i < builder.length(); i++) {
                if (builder.charAt(i) == ' ') {
                    int runEnd;
                    int runStart = runEnd = i + 1;
                    for (; runEnd < builder.length() && builder.charAt(runEnd) == ' '; runEnd++) {}
                    int extraSpaces = runEnd - runStart;
                    if (extraSpaces > 0) {
                        // Deletes only the spaces after the first one. For "a   b", the run at
                        // index 1 has two extras, and delete(1, 3) leaves "a b".
                        builder.delete(i, extraSpaces + i);
                    }
                }
            }
            // After collapsing, at most one leading space remains, so a single delete is enough.
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            // Drops the one space that may follow a newline, so "a\n b" becomes "a\nb".
            for (int i = 0; i < builder.length() - 1; i++) {
                if (builder.charAt(i) == '\n') {
                    int next = i + 1;
                    if (builder.charAt(next) == ' ') {
                        builder.delete(next, i + 2);
                    }
                }
            }
            // After collapsing, at most one trailing space remains.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Drops a space right before a newline, so "a \nb" becomes "a\nb". Across all the
            // passes, "a   b \n c " ends up as "a b\nc".
            for (int i = 0; i < builder.length() - 1; i++) {
                if (builder.charAt(i) == ' ') {
                    int next = i + 1;
                    if (builder.charAt(next) == '\n') {
                        builder.delete(i, next);
                    }
                }
            }
            // A single trailing newline is removed last, once the spaces around it are gone.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Text cues take line, line type, anchor, position, size (from the region width), text
            // size and vertical type from the region, overwriting whatever the builder held.
            cueBuilder.line = region.line;
            cueBuilder.lineType = region.lineType;
            cueBuilder.lineAnchor = region.lineAnchor;
            cueBuilder.position = region.position;
            cueBuilder.size = region.width;
            cueBuilder.textSize = region.textSize;
            cueBuilder.textSizeType = region.textSizeType;
            cueBuilder.verticalType = region.verticalType;
            cues.add(cueBuilder.build());
        }
        return cues;
    }

    @Override
    public int eventCount() {
        return ((long[]) this.state).length;
    }

    /**
     * Channel-handler setup: registers this editor on the "studio/movie-editor" channel, keeps a
     * main-looper handler and a single-thread executor, and routes incoming calls through an
     * adapter around this object. The messenger must not be null.
     */
    public MediaEditor(MainActivity activity, ComponentHolder messenger) {
        Objects.requireNonNull(messenger);
        this.primary = activity;
        MessageChannel channel = new MessageChannel(messenger, "studio/movie-editor");
        this.secondary = channel;
        this.tertiary = new Handler(Looper.getMainLooper());
        this.state = Executors.newSingleThreadExecutor();
        channel.setHandler(new DispatchAdapter(20, this));
    }

    /**
     * Settings-merge setup: current starts equal to the request, which gives the merge its
     * baseline, and the counter starts at zero.
     */
    public MediaEditor(CompositionSpec composition, ListenerSet listeners, EventHandler eventHandler, OutputSettings requested) {
        this.primary = listeners;
        this.secondary = eventHandler;
        this.tertiary = requested;
        this.current = requested;
        this.state = new AtomicInteger();
    }

    /**
     * Holds the setup objects. context, options and renderer are null-checked;
     * setupState and callback are not checked.
     */
    public MediaEditor(Context context, SetupOptions options, SetupState setupState, SetupCallback callback,
            io.flutter.embedding.engine.renderer.FlutterRenderer renderer) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(options);
        Objects.requireNonNull(renderer);
        this.primary = context;
        this.secondary = options;
        this.tertiary = setupState;
        this.state = callback;
        this.current = renderer;
    }

    /**
     * Source-factory setup: both maps start empty, and secondary becomes the cache that
     * factorySupplier fills per content type.
     */
    public MediaEditor(ExtractorFactory extractorFactory, LoaderFactory loaderFactory) {
        this.primary = extractorFactory;
        this.current = loaderFactory;
        this.secondary = new HashMap<>();
        this.tertiary = new HashMap<>();
    }

    /**
     * Migration setup: keeps the authenticated cipher, the values to re-encrypt, the preferences
     * and the callback used by the authentication callbacks.
     */
    public MediaEditor(SecureStorage storage, Cipher cipher, HashMap values, SharedPreferences preferences,
            MigrationCallback callback) {
        this.current = storage;
        this.primary = cipher;
        this.secondary = values;
        this.tertiary = preferences;
        this.state = callback;
    }
}
