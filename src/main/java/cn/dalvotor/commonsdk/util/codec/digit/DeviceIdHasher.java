package cn.dalvotor.commonsdk.util.codec.digit;

import com.dalvotor.utils.Encoder;

/**
 * Turns collected device text into a fixed-length device id (MD5 hex); see Encoder.
 */
public class DeviceIdHasher {
    /**
     * Equal text always gives the same id, so the collected inputs must stay stable.
     */
    public static String hash(String text) {
        return Encoder.md5(text);
    }
}
