/*
 * Encrypts storage values with the authenticated cipher it was made for, putting the cipher's IV,
 * where it has one, in front of the ciphertext.
 */
package unnamed;

import javax.crypto.Cipher;

public final class StorageCipher {
    private final Cipher cipher;

    public StorageCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    public byte[] encrypt(byte[] input) throws Exception {
        byte[] ciphertext = cipher.doFinal(input);
        byte[] iv = cipher.getIV();
        if (iv == null) {
            return ciphertext;
        }
        byte[] output = new byte[iv.length + ciphertext.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(ciphertext, 0, output, iv.length, ciphertext.length);
        return output;
    }
}
