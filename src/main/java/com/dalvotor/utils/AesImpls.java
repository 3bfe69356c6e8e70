/*
 * Applies the same AES-GCM scheme as AESImpl: getEncString prefixes a random 12-byte IV, encrypts
 * and hex-encodes, while getDesString decodes the hex, splits off the IV and decrypts the rest.
 * Both catch all exceptions, print them and return null. KEY is a public default that callers may
 * pass as the key.
 */
package com.dalvotor.utils;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesImpls {

    private static final String AES = "AES";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * IV_LENGTH is both the GCM nonce size and the offset where ciphertext starts in the combined
     * array, so encrypt and decrypt must agree on it.
     */
    private static final int IV_LENGTH = 12;
    /**
     * Sixteen ASCII characters give a 16-byte, 128-bit AES key when passed through getBytes.
     */
    public static final String KEY = "YOUR_AES_KEY_16B";// 默认密钥
    private static final String TAG = "AesUtil";

    /**
     * @param contents 明文
     * @return 返回密文(随机 IV 在前)
     */
    private static byte[] encrypt(byte[] contents, String pass) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher aesCipher = Cipher.getInstance(TRANSFORMATION);
        aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pass.getBytes(),
                AES), new GCMParameterSpec(128, iv));
        // Total length is IV plus ciphertext plus the 128-bit tag, for example 12 + (20 + 16) = 48
        // bytes for 20 clear bytes.
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + aesCipher.getOutputSize(contents.length));
        aesCipher.doFinal(contents, 0, contents.length, result, IV_LENGTH);
        return result;
    }


    private static byte[] decrypt(byte[] contents, String pass) throws Exception {
        Cipher aesCipher = Cipher.getInstance(TRANSFORMATION);
        aesCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pass.getBytes(),
                AES), new GCMParameterSpec(128, contents, 0, IV_LENGTH));
        // Decrypts everything after the IV; the tag check throws on a wrong key or altered bytes,
        // and getDesString then returns null.
        return aesCipher.doFinal(contents, IV_LENGTH, contents.length - IV_LENGTH);
    }

    // 2进制转字符串
    private static String byte2hex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }

    // 字符转2进制
    private static byte[] hex2byte(byte[] b) {
        if ((b.length % 2) != 0) {
            throw new IllegalArgumentException("非法数据异常!");
        } else {

            byte[] b2 = new byte[b.length / 2];
            for (int n = 0; n < b.length; n += 2) {
                // Each pair of characters is parsed as one base-16 byte, e.g. "7F" to 127 and "FF"
                // to -1 after the byte cast; non-hex characters throw NumberFormatException.
                String item = new String(b, n, 2);
                b2[n / 2] = (byte) Integer.parseInt(item, 16);
            }
            return b2;
        }
    }


    public static String getDesString(String info, String key) {

        try {
            byte[] decrypt = null;
            String returnStr = null;
            decrypt = hex2byte(info.getBytes());
            decrypt = decrypt(decrypt, key);
            returnStr = new String(decrypt);
            return returnStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getEncString(String jsonStr, String key) {

        try {
            byte[] sourceData = jsonStr.getBytes();
            byte[] enByte = encrypt(sourceData, key);
            String enToHexString = byte2hex(enByte);
            return enToHexString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
