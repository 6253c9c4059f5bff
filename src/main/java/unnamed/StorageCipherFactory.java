/*
 * Makes the StorageCipher of a secure storage from its config and an authenticated cipher.
 */
package unnamed;

import java.util.Map;

import javax.crypto.Cipher;

public final class StorageCipherFactory {
    public StorageCipher createCipher(Map storageConfig, Cipher cipher) {
        return new StorageCipher(cipher);
    }
}
