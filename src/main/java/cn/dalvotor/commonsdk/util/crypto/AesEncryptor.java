/*
 * Passes AES encryption straight to AesCipher.encrypt and returns its hex string or null.
 */
package cn.dalvotor.commonsdk.util.crypto;

public class AesEncryptor {
	/**
	 * aes加密.
	 */
	public static String encrypt(String data,String key){
		return AesCipher.encrypt(data, key);
	}
}
