package com.dalvotor.utils;

/**
 * Static facade over EncryptionImpl. Every method forwards unchanged, including its null results
 * on failure.
 */
public class Encryption {
	/**
	 * 加密
	 * 
	 * @param jsonStr
	 *            加密字符串
	 * @param pass
	 *            生成秘钥的密码
	 * @return 加密16进制字符串
	 */
    public static String encrypt(String jsonStr, String pass) {
		return EncryptionImpl.encrypt(jsonStr, pass);
	}

	/**
	 * 解密
	 * 
	 * @param info
	 *            16进制字符串
	 * @param pass
	 *            解密秘钥
	 * @return 解密后的字符串
	 */
    public static String decrypt(String info, String pass) {
		return EncryptionImpl.decrypt(info, pass);
	}

	/**
	 *
	 * 描述:将二进制转换成16进制
	 */
	public static String parseByte2HexStr(byte buf[]) {
		return EncryptionImpl.bytesToHex(buf);
	}

	/**
	 *
	 * 描述:将16进制转换为二进制
	 */
    public static byte[] parseHexStr2Byte(String hexStr) {
		return EncryptionImpl.hexToBytes(hexStr);
	}
}
