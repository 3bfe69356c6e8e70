/*
 * Reversibly encodes text as a run of "%"-prefixed decimal numbers. Each number is one UTF-8 byte
 * plus the matching byte of a fixed key string that repeats. decode pulls every run of digits out
 * of the input, subtracts the same key bytes in order and rebuilds UTF-8 text. Both directions
 * return the input unchanged on an encoding error, and decode also does so for null, empty or
 * digit-free input.
 */
package cn.dalvotor.commonsdk.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCodec {

    private static final Pattern digitPattern = Pattern.compile("\\d+");

    public static String encode(String text) {
        try {
            final byte[] bytes = text.getBytes("utf-8");
            final byte[] keyBytes = "www.sdkvendor.example".getBytes();
            final StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Example: text byte 65 with key byte 100 gives "%165"; sums range from 0 to 510,
                // so the numbers vary in length and decode relies on the separators.
                stringBuilder.append("%" + ((bytes[i] & 0xff) + (keyBytes[(i % keyBytes.length)] & 0xff)));
            }
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String decode(String text) {
        if(text == null || text.length() == 0) { return text; }
        final Matcher matcher = digitPattern.matcher(text);
        final List<Integer> list = new ArrayList<Integer>();
        while(matcher.find()) {
            try {
                // A digit run too large for an int throws, and the whole input is then returned
                // unchanged.
                list.add(Integer.valueOf(matcher.group()));
            } catch (Exception e) {
                e.printStackTrace();
                return text;
            }
        }
        if(list.size() > 0) {
            try {
                final byte[] bytes = new byte[list.size()];
                final byte[] keyBytes = "www.sdkvendor.example".getBytes();
                for (int i = 0; i < bytes.length; i++) {
                    final int relateIndex = i % keyBytes.length;
                    // The byte cast keeps the low 8 bits, so 165 - 100 gives back 65; the i-th
                    // number must pair with the same key position used when encoding.
                    bytes[i] = (byte) (list.get(i) - (keyBytes[relateIndex] & 0xff));
                }
                return new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

}
