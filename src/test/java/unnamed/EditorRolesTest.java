/*
 * Robolectric tests drive MediaEditor through three separate roles, each picked by which
 * constructor builds it. The first is a per-content-type cache of source-factory suppliers. The
 * second merges output settings and posts a fallback notice to listeners on the main looper once
 * the last expected report arrives. The third re-encrypts stored values after authentication
 * succeeds. Each test builds a fresh editor and reads its fields directly. A last test checks how
 * RemovedItem prints.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import androidx.media3.exoplayer.dash.DashMediaSource$Factory;
import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

@RunWith(RobolectricTestRunner.class)
public class EditorRolesTest {
    @Test
    public void factorySupplierCachesOneSupplierPerContentType() {
        // With null factories and no state set, lookup fails with a NullPointerException, and the
        // cache is still empty afterwards, so a failed lookup leaves no entry behind.
        MediaEditor editor = new MediaEditor((ExtractorFactory) null, (LoaderFactory) null);
        assertThrows(NullPointerException.class, () -> editor.factorySupplier(0));
        assertTrue(((HashMap) editor.secondary).isEmpty());
        // Assigning a SequenceBuilder to state is what lets the lookups below succeed.
        editor.state = new SequenceBuilder();
        // Content types 0, 1 and 2 map to DASH, SmoothStreaming and HLS loaders, 3 maps to a
        // class-based RTSP loader, and 4 yields a loader whose target is the editor itself.
        assertEquals(DashMediaSource$Factory.class, ((FactoryLoader) editor.factorySupplier(0)).target);
        assertEquals(SsMediaSource$Factory.class, ((FactoryLoader) editor.factorySupplier(1)).target);
        assertEquals(HlsMediaSource$Factory.class, ((FactoryLoader) editor.factorySupplier(2)).target);
        assertEquals(RtspMediaSource$Factory.class, ((ClassFactoryLoader) editor.factorySupplier(3)).factoryClass);
        assertSame(editor, ((FactoryLoader) editor.factorySupplier(4)).target);
        // A repeated lookup returns the same supplier object, so each type gets one supplier.
        assertSame(editor.factorySupplier(2), editor.factorySupplier(2));
        // Any type outside 0 to 4 throws, and the message carries the rejected number.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> editor.factorySupplier(7));
        assertEquals("Unrecognized contentType: 7", error.getMessage());
    }

    /**
     * Settings built here differ only in video MIME type, and equality compares their contents, as
     * the check against a freshly built instance further down relies on.
     */
    private static OutputSettings settings(String videoMimeType) {
        OutputSettingsBuilder builder = new OutputSettingsBuilder(-1);
        builder.setAudioMimeType("audio/mp4a-latm");
        builder.setVideoMimeType(videoMimeType);
        return builder.build();
    }

    /**
     * The editor counts outstanding reports in state and posts to one listener that logs under the
     * tag "ExportListener".
     */
    private static MediaEditor settingsMerge(OutputSettings requested, int reports) {
        ListenerSet listeners = new ListenerSet();
        listeners.add(new ExportListener(null, null));
        MediaEditor editor = new MediaEditor(new CompositionSpec(), listeners, new EventHandler(Looper.getMainLooper()), requested);
        ((AtomicInteger) editor.state).set(reports);
        return editor;
    }

    @Test
    public void mergedSettingsReachTheListenersAfterTheLastReport() {
        OutputSettings requested = settings("video/avc");
        MediaEditor editor = settingsMerge(requested, 2);
        // The first report lowers the count from 2 to 1 and records HEVC as current, but nothing
        // is posted while reports remain.
        editor.mergeSettings(settings("video/hevc"));
        assertEquals(1, ((AtomicInteger) editor.state).get());
        assertEquals("video/hevc", ((OutputSettings) editor.current).videoMimeType);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // The last report lowers the count to 0 and, although it equals the request, leaves the
        // earlier HEVC value in place.
        editor.mergeSettings(requested);
        assertEquals(0, ((AtomicInteger) editor.state).get());
        assertEquals(settings("video/hevc"), editor.current);
        // Idling the looper delivers the single posted message, which logs the requested and the
        // merged settings.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ExportListener");
        assertEquals(1, logs.size());
        assertEquals("Output settings fell back from " + requested + " to " + editor.current, logs.get(0).msg);
    }

    @Test
    public void settingsEqualToTheRequestPostNothingAndExtraReportsFail() {
        OutputSettings requested = settings("video/avc");
        MediaEditor editor = settingsMerge(requested, 1);
        // A single report equal to the request posts nothing and keeps the request as current.
        editor.mergeSettings(requested);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(requested, editor.current);
        // A report after the count has reached 0 is rejected.
        assertThrows(IllegalStateException.class, () -> editor.mergeSettings(requested));
    }

    /** Keeps how a migration ended. */
    private static final class Outcome implements MigrationCallback {
        /**
         * kind holds "success" or "error" for the callback that ran last; a later call overwrites
         * kind but keeps the other call's field.
         */
        String kind;
        Object value;
        Exception error;

        @Override
        public void onSuccess(Object value) {
            this.kind = "success";
            this.value = value;
        }

        @Override
        public void onError(Exception error) {
            this.kind = "error";
            this.error = error;
        }
    }

    @Test
    public void migrationReencryptsEveryValueAfterAuthentication() throws Exception {
        SecretKey key = KeyGenerator.getInstance("AES").generateKey();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The cipher is initialized for encryption before being handed over, which the success
        // path needs.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("secure", Context.MODE_PRIVATE);
        // earlier is kept so the test can check that migration replaces the active cipher.
        StorageCipher earlier = new StorageCipher(null);
        SecureStorage storage = new SecureStorage(new StorageCipherFactory(), new HashMap(), earlier);
        HashMap<String, String> values = new HashMap<>();
        values.put("token", "abc");
        values.put("user", "ann");
        Outcome outcome = new Outcome();
        new MediaEditor(storage, cipher, values, preferences, outcome).onAuthenticationSucceeded(null);

        assertEquals("success", outcome.kind);
        assertNull(outcome.value);
        assertNotNull(storage.activeCipher);
        assertNotSame(earlier, storage.activeCipher);
        for (String name : values.keySet()) {
            // Each stored value is Base64 text of a 16-byte IV followed by the ciphertext; "abc"
            // pads to one 16-byte block, giving 32 bytes in all.
            byte[] stored = Base64.decode(preferences.getString(name, null), Base64.DEFAULT);
            Cipher decrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decrypt.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(stored, 16)));
            byte[] plain = decrypt.doFinal(Arrays.copyOfRange(stored, 16, stored.length));
            assertEquals(values.get(name), new String(plain, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void migrationFailuresReachTheCallback() throws Exception {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("secure", Context.MODE_PRIVATE);
        StorageCipher earlier = new StorageCipher(null);
        SecureStorage storage = new SecureStorage(new StorageCipherFactory(), new HashMap(), earlier);
        HashMap<String, String> values = new HashMap<>();
        values.put("token", "abc");
        Outcome outcome = new Outcome();
        // This cipher is never initialized, so the migration fails, calls onError, writes nothing
        // and keeps the earlier cipher.
        MediaEditor editor = new MediaEditor(storage, Cipher.getInstance("AES/CBC/PKCS5Padding"), values, preferences, outcome);
        editor.onAuthenticationSucceeded(null);
        assertEquals("error", outcome.kind);
        assertSame(earlier, storage.activeCipher);
        assertNull(preferences.getString("token", null));

        Exception cause = new Exception("too many attempts");
        // A failed authentication wraps the cause in an error with a fixed cancellation message.
        editor.onAuthenticationFailed(cause);
        assertEquals("Migration cancelled: Biometric authentication failed", outcome.error.getMessage());
        assertSame(cause, outcome.error.getCause());
    }

    @Test
    public void removedItemPrintsItsEntry() {
        // The entry's text is wrapped as "Removed[...]".
        assertEquals("Removed[clip 7]", new RemovedItem(new TrackedEntry("clip 7")).toString());
    }
}
