/*
 * Robolectric tests that drive MainActivity through its studio/movie-editor channel with
 * StartExample.send, which runs the main looper until a reply lands. Each test gets a fresh
 * temporary folder holding an empty source.mp4 and an out.mp4 path that does not exist yet. The
 * export tests build their argument maps from clip and exportArguments, then read the written
 * target back. The thumbnail tests register a duration and scaled frames for the source on the
 * shadow retriever before asking.
 */
package com.creatorstudio.studio;

import static com.creatorstudio.studio.StartExample.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelCall;
import unnamed.MessageChannel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private String source;
    private String target;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through its lifecycle to the resumed state before any call is
        // sent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        source = folder.newFile("source.mp4").getPath();
        // The target is only a path and is never created here, so the off-thread case can check
        // that no file appeared.
        target = new File(folder.getRoot(), "out.mp4").getPath();
    }

    /**
     * Twenty numbers, four rows of five, with 1 at positions 0, 6, 12 and 18. The list is a
     * mutable ArrayList so a test can overwrite one entry or take a shorter sublist.
     */
    private static List<Number> identity() {
        return new ArrayList<>(Arrays.asList(1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0));
    }

    /**
     * Start and end go in under the keys "a" and "b" in milliseconds; the export output shows them
     * times 1000, for example 2000 becomes 2000000.
     */
    private static Map<String, Object> clip(long startMs, long endMs, double speed) {
        Map<String, Object> clip = new HashMap<>();
        clip.put("a", startMs);
        clip.put("b", endMs);
        clip.put("speed", speed);
        return clip;
    }

    /**
     * Null values are stored as they are, so the missing-value cases send the key with a null
     * value.
     */
    private static Map<String, Object> exportArguments(String source, String target, List matrix, List clips) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("source", source);
        arguments.put("target", target);
        arguments.put("matrix", matrix);
        arguments.put("clips", clips);
        return arguments;
    }

    @Test
    public void startsAndAnswersOnItsChannel() throws Exception {
        assertEquals("com.creatorstudio.studio", activity.getPackageName());
        // An unknown method such as rotate answers notImplemented, and an export with no arguments
        // at all fails on its first required value.
        assertEquals("notImplemented", send(activity, "rotate", new HashMap()).kind);
        StartExample.Reply reply = send(activity, "export", new HashMap());
        assertEquals("error", reply.kind);
        assertEquals("Required value was null.", reply.message);
    }

    @Test
    public void exportWritesTheClipsInOrder() throws Exception {
        Map<String, Object> muted = clip(3000, 5000, 2.0);
        muted.put("muted", true);
        StartExample.Reply reply = send(activity, "export",
                exportArguments(source, target, identity(), List.of(clip(0, 2000, 1.0), muted)));
        assertEquals("success", reply.kind);
        assertNull(reply.value);
        // Each line is tab-separated: source, start and end in microseconds, speed, audio or
        // muted, then two more values. These are 0 and 2000000 for the first clip and 2000000 and
        // 1000000 for the second. The second clip's 2000 ms of source at speed 2.0 gives 1000000,
        // placed after the first clip's 2000000.
        assertEquals(List.of(source + "\t0\t2000000\t1.0\taudio\t0\t2000000",
                source + "\t3000000\t5000000\t2.0\tmuted\t2000000\t1000000"), Files.readAllLines(new File(target).toPath()));
    }

    @Test
    public void exportAnswersBadRequestsWithAnError() throws Exception {
        List clips = List.of(clip(0, 2000, 1.0));
        // One number short of the twenty that identity() gives.
        List<Number> short19 = identity().subList(0, 19);
        List<Number> withNaN = identity();
        withNaN.set(2, Double.NaN);
        List<Number> withInfinity = identity();
        withInfinity.set(2, Double.POSITIVE_INFINITY);
        // Each case nulls exactly one of source, target, matrix and clips.
        List<Map<String, Object>> missing = List.of(exportArguments(null, target, identity(), clips),
                exportArguments(source, null, identity(), clips), exportArguments(source, target, null, clips),
                exportArguments(source, target, identity(), null));
        // Cases with every value present that must still fail: a directory as the source, a target
        // equal to the source, a 19-number matrix, a NaN or infinite entry, no clips, speed 1.25,
        // an empty 3000 to 3000 range, and a negative start.
        List<Map<String, Object>> broken = List.of(exportArguments(folder.getRoot().getPath(), target, identity(), clips),
                exportArguments(source, source, identity(), clips), exportArguments(source, target, short19, clips),
                exportArguments(source, target, withNaN, clips), exportArguments(source, target, withInfinity, clips),
                exportArguments(source, target, identity(), List.of()),
                exportArguments(source, target, identity(), List.of(clip(0, 2000, 1.25))),
                exportArguments(source, target, identity(), List.of(clip(3000, 3000, 1.0))),
                exportArguments(source, target, identity(), List.of(clip(-1, 2000, 1.0))));
        for (Map<String, Object> arguments : missing) {
            assertEquals("Required value was null.", send(activity, "export", arguments).message);
        }
        for (Map<String, Object> arguments : broken) {
            assertEquals("Failed requirement.", send(activity, "export", arguments).message);
        }
        StartExample.Reply offThread = new StartExample.Reply();
        MessageChannel channel = (MessageChannel) ((Map) activity.messenger.value).get("studio/movie-editor");
        // Calls onMessage from a new thread instead of through send, so the handler runs off the
        // main looper.
        Thread thread = new Thread(() -> channel.onMessage(new ChannelCall("export",
                exportArguments(source, target, identity(), clips)), offThread));
        thread.start();
        // Joining first makes the reply's fields, set on that thread, visible before they are
        // checked.
        thread.join();
        assertEquals("Transformer is accessed on the wrong thread.", offThread.message);
        assertFalse(new File(target).exists());

        // A target whose parent folder does not exist must end in an error; only the kind is
        // checked.
        String unreachable = new File(folder.getRoot(), "missing/out.mp4").getPath();
        assertEquals("error", send(activity, "export", exportArguments(source, unreachable, identity(), clips)).kind);
    }

    @Test
    public void thumbnailsGiveAJpegForEachTwelfthWithAFrame() throws Exception {
        DataSource video = DataSource.toDataSource(source);
        // A 12000 ms duration splits into twelve 1000 ms slots. Frames are registered only at
        // 500000 and 11500000 microseconds, the middles of the first and last slots, at the 256 by
        // 256 bounds that RetrieverCompat asks for.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        Bitmap frame = Bitmap.createBitmap(256, 144, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addScaledFrame(video, 500_000, 256, 256, frame);
        ShadowMediaMetadataRetriever.addScaledFrame(video, 11_500_000, 256, 256, frame);
        List thumbnails = (List) send(activity, "thumbnails", Map.of("path", source)).value;
        assertEquals(12, thumbnails.size());
        for (int i = 0; i < 12; i++) {
            byte[] jpeg = (byte[]) thumbnails.get(i);
            if (i == 0 || i == 11) {
                // A JPEG begins with the bytes FF D8; the ten slots with no frame give null
                // entries.
                assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
            } else {
                assertNull(jpeg);
            }
        }
    }

    @Test
    public void thumbnailsOfAVideoWithoutDurationAnswerAnError() throws Exception {
        // No duration is registered for this source, so the call answers with an error.
        assertEquals("error", send(activity, "thumbnails", Map.of("path", source)).kind);
    }
}
