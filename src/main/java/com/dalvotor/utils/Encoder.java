/*
 * Hashes strings to lowercase hex digests, either with a caller-named MessageDigest algorithm or
 * with MD5. Null input returns null, and an unknown algorithm name surfaces as a RuntimeException
 * wrapping the lookup error.
 */
package com.dalvotor.utils;

import java.security.MessageDigest;

public class Encoder {

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
		'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Custom hashWithAlgorithm method.
     *
     * @param algorithm the Hash algorithm string
     * @param src the string will be hashed.
     * @return String hashed string
     */
    public static String hashWithAlgorithm(String algorithm, String src) {
        if (src == null) {
            return null;
        }

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            // getBytes uses the platform default charset, so the same text hashes identically only
            // where that charset matches.
            md.update(src.getBytes());
            byte[] mdBytes = md.digest();

            return bytesToHex(mdBytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * @param src
	 *            需要加密的字符串
	 * @return 加密后的需要字符串
	 */

	public static String md5(String src) {
		if (src == null) {
			return null;
		} else {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(src.getBytes());
				byte[] bytes = md.digest();

				return bytesToHex(bytes);
			} catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		}
	}

    private static String bytesToHex(byte[] bytes)
    {
        final int bytesLen = bytes.length;
        StringBuilder builder = new StringBuilder(bytesLen * 2);
        for (int i = 0; i < bytesLen; ++i)
        {
            // The high nibble is taken by shifting and masking, which strips sign extension; byte
            // 0xA5 yields 'a' then '5'.
            builder.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]).append(HEX_DIGITS[bytes[i] & 0x0f]);
        }

        return builder.toString();
    }

}
