package cn.dalvotor.commonsdk.util.codec.text;

import com.dalvotor.utils.Encoder;

/**
 * Stable, file-name-safe cache name for a URL (MD5 hex); see Encoder.
 */
public class CacheNameHasher {
    /**
     * Changing this rule orphans every entry already cached under the old names.
     */
    public static String hash(String url) {
        return Encoder.md5(url);
    }
}
