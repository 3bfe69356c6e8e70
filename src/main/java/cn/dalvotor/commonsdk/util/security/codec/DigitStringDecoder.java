package cn.dalvotor.commonsdk.util.security.codec;

import cn.dalvotor.commonsdk.util.StringCodec;

/**
 * Decodes the "%NNN" digit string that the backend sends as "ts" (wire codec); see StringCodec.
 */
public class DigitStringDecoder {
    /**
     * Pure delegation: empty or malformed digit strings behave as StringCodec.decode makes them.
     */
    public static String decode(String digits) {
        return StringCodec.decode(digits);
    }
}
