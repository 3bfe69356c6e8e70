/*
 * Encrypts strings with AES-GCM into uppercase hex and back. Encryption prepends a fresh random
 * 12-byte IV to the ciphertext and tag; decryption reads the IV from those first 12 bytes. The
 * public methods catch every failure, print it and return null.
 */
package com.dalvotor.utils;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@Deprecated
public class AESImpl {
    // 随机 IV 放在密文前
    private static byte[] encryptBytes(byte[] clearText, String key) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The key string's bytes are used directly, so their length must be a valid AES key size
        // (16, 24 or 32 bytes) or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new GCMParameterSpec(128, iv));
        // Output is laid out as IV, then ciphertext with the 16-byte tag; for example 5 clear
        // bytes give 12 + 21 = 33 bytes. copyOf pads the IV array with zeros that doFinal then
        // overwrites from offset 12.
        byte[] result = Arrays.copyOf(iv, iv.length + cipher.getOutputSize(clearText.length));
        cipher.doFinal(clearText, 0, clearText.length, result, iv.length);
        return result;
    }

    private static byte[] decryptBytes(byte[] encryptedText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new GCMParameterSpec(128, encryptedText, 0, 12));
        // GCM checks the tag here; a wrong key or altered data makes doFinal throw, which
        // decryptHex turns into null.
        return cipher.doFinal(encryptedText, 12, encryptedText.length - 12);
    }

    private static String bytesToHex(byte[] buf) {
        String result = "";
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending; single-digit results get
            // a leading zero, so 0x0A becomes 0A.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                result += ("0" + hex);
            } else {
                result += hex;
            }
        }
        return result.toUpperCase();
    }

    private static byte[] hexToBytes(byte[] buf) {
        // Odd-length input cannot form whole byte pairs and is rejected; the exception is caught
        // by decryptHex.
        if (buf.length % 2 != 0) {
            throw new IllegalArgumentException("非法数据异常");
        } else {
            byte[] result = new byte[buf.length / 2];
            for (int i = 0; i < buf.length; i += 2) {
                byte[] item = new byte[2];
                System.arraycopy(buf, i, item, 0, item.length);
                String itemString = new String(item);
                result[i / 2] = (byte) Integer.parseInt(itemString, 16);
            }
            return result;
        }
    }

    public static String decryptHex(String sourceDataHexString, String key) {
        try {
            byte[] sourceData = sourceDataHexString.getBytes();
            byte[] resultBytes = hexToBytes(sourceData);
            resultBytes = decryptBytes(resultBytes, key);
            String sourceDataString = new String(resultBytes);
            return sourceDataString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptToHex(String enContent, String key) {

        try {
            byte[] sourceData = enContent.getBytes();
            byte[] enByte = encryptBytes(sourceData, key);
            String enToHexString = bytesToHex(enByte);
            return enToHexString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
