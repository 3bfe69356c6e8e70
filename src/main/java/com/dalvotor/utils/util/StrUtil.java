package com.dalvotor.utils.util;

import cn.dalvotor.commonsdk.util.crypto.KeyDeriver;

/**
 * String helpers for EncryptionImpl; the reversed key is the AES-CBC IV.
 */
public class StrUtil {
    public static String getInvertedStr(String text) {
        // Example: "abc" gives "cba".
        return KeyDeriver.reverse(text);
    }
}
