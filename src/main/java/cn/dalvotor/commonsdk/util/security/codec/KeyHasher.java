package cn.dalvotor.commonsdk.util.security.codec;

import cn.dalvotor.commonsdk.util.Utils;

/**
 * AES key of a backend answer: every third character of the text, at most 16 (same rule as the
 * request key in ReportParams).
 */
public class KeyHasher {
    /**
     * The result is never longer than 16 characters, however long the text is.
     */
    public static String hash(String text) {
        return Utils.sampleEveryThirdChar(text);
    }
}
