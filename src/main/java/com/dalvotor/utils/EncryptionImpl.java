/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, exchanging ciphertext
 * as uppercase hex. The key is the password's bytes, and the IV is built from
 * StrUtil.getInvertedStr of the password. Plain text is zero-filled to a block multiple before
 * encryption, and trailing zero bytes are stripped after decryption. Both methods print the
 * exception and return null on any failure.
 */
package com.dalvotor.utils;

import com.dalvotor.utils.util.StrUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionImpl {
	public static String encrypt(String jsonStr, String pass) {
		/*
		 * 此处使用AES-CBC加密模式，key长度需符合AES要求。
		 */
		try {
			// 创建密码器
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();
			// 获取加密内容的字节数组
			byte[] byteContent = jsonStr.getBytes();
			// 根据密码器的块大小来计算补全数据(作用只要是补全除16不足位数的字节码为0)
			int plaintextLength = byteContent.length;
            if (plaintextLength % blockSize != 0) {
                // Rounds up to the next multiple of the block size; with 16-byte blocks, 20 bytes
                // becomes 32 and 32 stays 32.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
			byte[] plaintext = new byte[plaintextLength];
			// 执行补全0
			System.arraycopy(byteContent, 0, plaintext, 0, byteContent.length);

			// 生成加密秘钥
			SecretKeySpec skeySpec = new SecretKeySpec(pass.getBytes(), "AES");
			// CBC requires the IV to be exactly one block, 16 bytes, or init throws.
			String strKey = StrUtil.getInvertedStr(pass);
            //使用CBC模式，需要一个向量iv，这里用反转后的密码
			IvParameterSpec iv = new IvParameterSpec(strKey.getBytes());
			// 初始化为加密模式的密码器
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			// 执行操作
			byte[] result = cipher.doFinal(plaintext);
            //转为16进制字符串返回
			return bytesToHex(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String info, String pass) {
		try {
			// 将16进制字符串转成字节码
			byte[] encypdata = hexToBytes(info);
			// 这个加密类型要和上面加密的类型一样，创建密码器
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			// 生成加密秘钥
			SecretKeySpec skeySpec = new SecretKeySpec(pass.getBytes(), "AES");
			String strKey = StrUtil.getInvertedStr(pass);
            //使用CBC模式，需要一个向量iv，这里用反转后的密码
			IvParameterSpec iv = new IvParameterSpec(strKey.getBytes());
			// 初始化为解密模式的密码器
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			// 执行解密
			byte[] result = cipher.doFinal(encypdata);
			// 去掉加密时补全的0
			int length = result.length;
			// Strips every trailing zero byte, so text that itself ends in zero bytes loses them
			// too; all-zero output becomes an empty string.
			while (length > 0 && result[length - 1] == 0) {
				length--;
			}
			return new String(result, 0, length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * 描述:将二进制转换成16进制
	 * 
	 */
	public static String bytesToHex(byte buf[]) {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			String s = Integer.toHexString(buf[i] & 0xff);
			if (s.length() == 1) {
				s = "0" + s;
			}
			strbuf.append(s.toUpperCase());
		}
		return strbuf.toString();
	}

	/**
	 * 
	 * 描述:将16进制转换为二进制
	 * 
	 */
	public static byte[] hexToBytes(String hexStr) {
		// Empty input returns null rather than an empty array; an odd length drops the last
		// character because of the integer division.
		if (hexStr.length() < 1) {
			return null;
		}
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length() / 2; i++) {
			int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
			int low = Integer.parseInt(
					hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}

}
