/*
 * Builds a key by sampling characters from a raw string, and reverses strings, both by appending
 * one character at a time. Each method prints the stack trace and returns null if an exception is
 * thrown.
 */
package cn.dalvotor.commonsdk.util.crypto;

public class KeyDeriver {
    public static String deriveKey(String keyRaw){
        try {
            keyRaw = keyRaw + keyRaw + keyRaw + keyRaw;
            String key = new String();

            int length = keyRaw.length();
            // The raw text is repeated four times, then every seventh character is taken until 16
            // are collected. A 10-character input gives 40 characters, sampled at 0, 7, ..., 35,
            // for only 6 characters. Reaching 16 needs an input of at least 27 characters.
            for(int i = 0;i <= length - 1 && key.length() < 16;i += 7){
                key +=keyRaw.charAt((i));
            }
            return key;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String reverse(String key){
        try {
            String newKey = new String();
            int length = key.length();
            for(int i = 0;i < length;i ++){
                newKey +=key.charAt(length - 1 - i);
            }

            return newKey;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
