package cn.dalvotor.commonsdk.util.security.crypto;

import com.dalvotor.utils.Encryption;

/**
 * Encrypts a request body for the backend (AES/CBC/NoPadding, IV = reversed key, hex); see
 * Encryption.
 */
public class CipherUtil {
    /**
     * The key must be the one the backend decrypts with. The output is hex.
     */
    public static String encrypt(String data, String key) {
        return Encryption.encrypt(data, key);
    }
}
