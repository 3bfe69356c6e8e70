/*
 * Encodes a key by passing it unchanged to KeyHasher.hash and returning that result.
 */
package cn.dalvotor.commonsdk.util.crypto;

public class KeyEncryptor {

	public static String encode(String key){
		return KeyHasher.hash(key);
	}
}
