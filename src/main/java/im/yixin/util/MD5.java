/*
 * Computes MD5 digests of a byte array, either as the 16 raw bytes or as a 32-character lowercase
 * hex string; both methods print the stack trace and return null on any exception.
 */
package im.yixin.util;

import java.security.MessageDigest;

public final class MD5 {
    private MD5() {

    }

    public final static char[] hexDigitalArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    public static String getMessageDigest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digests = messageDigest.digest();

            int size = digests.length;
            char chars[] = new char[size * 2];
            int pos = 0;
            for (int i = 0; i < size; i++) {
                byte byteValue = digests[i];
                // The mask after the shift is needed because the byte is sign-extended to int: for
                // 0xA5 (-91), >>> 4 gives 0x0FFFFFFA and & 0x0f leaves 0xA, so this pair is 'a'
                // then '5'.
                chars[pos++] = hexDigitalArray[byteValue >>> 4 & 0x0f];
                chars[pos++] = hexDigitalArray[byteValue & 0x0f];
            }
            return new String(chars);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] getRawDigest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
