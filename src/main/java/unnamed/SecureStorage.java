/*
 * Encrypted key-value storage in shared preferences: the cipher factory, the storage's config and
 * the cipher that values are written with.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class SecureStorage {
    public final StorageCipherFactory cipherFactory;
    public final Map storageConfig;
    public StorageCipher activeCipher;

    public SecureStorage(StorageCipherFactory cipherFactory, Map storageConfig, StorageCipher activeCipher) {
        this.cipherFactory = cipherFactory;
        this.storageConfig = storageConfig;
        this.activeCipher = activeCipher;
    }

    /** Writes each value, encrypted with the cipher and Base64-encoded, under its key, in one commit. */
    public static void reencryptAll(Map values, SharedPreferences preferences, StorageCipher cipher) throws Exception {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry entry : (Iterable<Map.Entry>) values.entrySet()) {
            byte[] encrypted = cipher.encrypt(String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8));
            editor.putString((String) entry.getKey(), Base64.encodeToString(encrypted, Base64.NO_WRAP));
        }
        editor.commit();
    }
}
