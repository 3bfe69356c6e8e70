package cn.dalvotor.commonsdk.util.codec.digit;

import com.dalvotor.utils.Encoder;

/**
 * Turns collected device text into a fixed-length device id (MD5 hex); see Encoder.
 */
public class DigitStringDecoder {
    public static String decode(String text) {
        return Encoder.md5(text);
    }
}
