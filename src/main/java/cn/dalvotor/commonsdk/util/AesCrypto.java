/*
 * Encrypts a string with AES and writes the ciphertext as uppercase hex, and reverses that for
 * decryption. encrypt passes the text bytes through aesEncrypt and then bytesToHex. decrypt passes
 * the hex through hexToBytes and aesDecrypt, then builds a string. The key is the raw bytes of the
 * key string. Text and key bytes both use the platform default charset. Both public methods catch
 * any failure, print its stack trace and return null, so callers must check for null.
 */
package cn.dalvotor.commonsdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Aes加密工具
 */
public class AesCrypto {

    /**
     * Masking with 0xFF turns negative bytes into 0–255, and single digits get a leading zero:
     * byte 0x0A gives "a", then "0a", and finally "0A" after upper-casing.
     */
    private String bytesToHex(byte[] bytes)
    {
        String str = "";
        for (int i = 0; ; i++)
        {
            if (i >= bytes.length)
                return str.toUpperCase();
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1)
                str = str + "0";
            str = str + hex;
        }
    }

    private byte[] aesEncrypt(byte[] data, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES");
        // The key string's bytes are the key itself, so their count must be a valid AES key length
        // (16, 24 or 32) or init throws; plain "AES" uses the provider's default mode and padding.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return cipher.doFinal(data);
    }

    private byte[] hexToBytes(byte[] hex)
    {
        // Two hex characters make one byte, so an odd count cannot be split into pairs and is
        // rejected before any parsing.
        if ((hex.length % 2) != 0)
            throw new IllegalArgumentException("非法数据异常!");
        byte[] bytes = new byte[hex.length / 2];
        for (int i = 0; ; i += 2)
        {
            if (i >= hex.length)
                return bytes;
            // Each pair is parsed in base 16, e.g. "3F" gives 63; a non-hex pair throws
            // NumberFormatException, which decrypt catches and turns into null.
            String str = new String(hex, i, 2);
            bytes[(i / 2)] = ((byte)Integer.parseInt(str, 16));
        }
    }

    private byte[] aesDecrypt(byte[] data, String key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        return cipher.doFinal(data);
    }

    public String decrypt(String hex, String key)
    {
        try
        {
            return new String(aesDecrypt(hexToBytes(hex.getBytes()), key));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public String encrypt(String text, String key)
    {
        try
        {
            return bytesToHex(aesEncrypt(text.getBytes(), key));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
