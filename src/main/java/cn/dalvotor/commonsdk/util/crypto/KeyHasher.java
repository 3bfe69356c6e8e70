package cn.dalvotor.commonsdk.util.crypto;

import cn.dalvotor.commonsdk.util.Utils;

/**
 * Every third character of the text, at most 16: the AES key rule of the backend wire format.
 */
public class KeyHasher {
    /**
     * This must stay identical to the backend's rule, or the keys will not match.
     */
    public static String hash(String text) {
        return Utils.sampleEveryThirdChar(text);
    }
}
