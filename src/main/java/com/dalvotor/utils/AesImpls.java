package com.dalvotor.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesImpls {

    private static final String AES = "AES";
    public static final String KEY = "YOUR_AES_KEY_16B";// 默认密钥
    private static final String TAG = "AesUtil";

    /**
     * @param contents 明文
     * @return 返回密文
     */
    private static byte[] encrypt(byte[] contents, String pass) throws Exception {
        Cipher aesCipher = Cipher.getInstance(AES);
        aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pass.getBytes(),
                AES));
        return aesCipher.doFinal(contents);
    }


    private static byte[] decrypt(byte[] contents, String pass) throws Exception {
        Cipher aesCipher = Cipher.getInstance(AES);
        aesCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pass.getBytes(),
                AES));
        return aesCipher.doFinal(contents);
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
