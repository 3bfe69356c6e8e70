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

    private String bytesToHex(byte[] paramArrayOfByte)
    {
        String str = "";
        for (int i = 0; ; i++)
        {
            if (i >= paramArrayOfByte.length)
                return str.toUpperCase();
            String str2 = Integer.toHexString(paramArrayOfByte[i] & 0xFF);
            if (str2.length() == 1)
                str = str + "0";
            str = str + str2;
        }
    }

    private byte[] aesEncrypt(byte[] paramArrayOfByte, String paramString)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher localCipher = Cipher.getInstance("AES");
        localCipher.init(1, new SecretKeySpec(paramString.getBytes(), "AES"));
        return localCipher.doFinal(paramArrayOfByte);
    }

    private byte[] hexToBytes(byte[] paramArrayOfByte)
    {
        if ((paramArrayOfByte.length % 2) != 0)
            throw new IllegalArgumentException("非法数据异常!");
        byte[] arrayOfByte = new byte[paramArrayOfByte.length / 2];
        for (int i = 0; ; i += 2)
        {
            if (i >= paramArrayOfByte.length)
                return arrayOfByte;
            String str = new String(paramArrayOfByte, i, 2);
            arrayOfByte[(i / 2)] = ((byte)Integer.parseInt(str, 16));
        }
    }

    private byte[] aesDecrypt(byte[] paramArrayOfByte, String paramString)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher localCipher = Cipher.getInstance("AES");
        localCipher.init(2, new SecretKeySpec(paramString.getBytes(), "AES"));
        return localCipher.doFinal(paramArrayOfByte);
    }

    public String decrypt(String paramString1, String paramString2)
    {
        try
        {
            String str = new String(aesDecrypt(hexToBytes(paramString1.getBytes()), paramString2));
            return str;
        }catch (Exception localException){
            localException.printStackTrace();
            return null;
        }
    }

    public String encrypt(String paramString1, String paramString2)
    {
        try
        {
            String str = bytesToHex(aesEncrypt(paramString1.getBytes(), paramString2));
            return str;
        }catch (Exception localException){
            localException.printStackTrace();
            return null;
        }
    }
}
