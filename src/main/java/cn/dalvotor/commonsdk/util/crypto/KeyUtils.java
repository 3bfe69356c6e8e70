/*
 * deriveKey and reverse call the KeyDeriver methods of the same name and return their results
 * unchanged.
 */
package cn.dalvotor.commonsdk.util.crypto;

import java.util.regex.Pattern;

public class KeyUtils {
	private static final Pattern DIGITS_PATTERN = Pattern.compile("\\d+");

	public static String deriveKey(String key){
		return KeyDeriver.deriveKey(key);
	}
	
	public static String reverse(String key){
		return KeyDeriver.reverse(key);
	}
}
