package cn.dalvotor.commonsdk.util.security.codec;

import com.dalvotor.utils.Encryption;

/**
 * Decrypts the backend's hex "d" field (AES/CBC/NoPadding, IV = reversed key); see Encryption.
 */
public class CipherUtil {
    /**
     * Pure delegation: the rules for the key, bad hex or a wrong key are those of
     * Encryption.decrypt.
     */
    public static String decrypt(String hex, String key) {
        return Encryption.decrypt(hex, key);
    }
}
