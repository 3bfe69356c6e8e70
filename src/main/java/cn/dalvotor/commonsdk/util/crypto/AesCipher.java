/*
 * Encrypts a string with AES in CBC mode without cipher padding, using the key's bytes as the AES
 * key and the reversed key as the IV, and returns the result as uppercase hex. The data is
 * zero-filled up to a whole block before encryption. toHex writes two hex digits per byte. If any
 * exception is thrown, encrypt prints the stack trace and returns null.
 */
package cn.dalvotor.commonsdk.util.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static String encrypt(String data, String key){
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = data.getBytes();
            int datalen = dataBytes.length;
            if(datalen % blockSize != 0){
                // Rounds the length up to the next block multiple: with 16-byte AES blocks, 20
                // bytes gives 20 % 16 = 4, so 12 is added for 32.
                datalen += (blockSize - (datalen % blockSize));
            }

            byte[] newdata = new byte[datalen];
            System.arraycopy(dataBytes, 0, newdata, 0, dataBytes.length);

            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            String iv = KeyUtils.reverse(key);
            // CBC init needs a 16-byte IV, so encryption only succeeds when the reversed key
            // encodes to 16 bytes.
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(newdata);
            return toHex(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String toHex(byte[] data){
        StringBuffer strBuff = new StringBuffer();

        for(int i = 0;i < data.length;i ++){
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff".
            String hexStr = Integer.toHexString(data[i] & 0xFF);
            if(hexStr.length() ==1){
                hexStr = "0" + hexStr;
            }

            strBuff.append(hexStr.toUpperCase());
        }

        return strBuff.toString();
    }
}
