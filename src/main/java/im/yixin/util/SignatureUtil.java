/*
 * Reads an installed package's signing certificates and turns them into MD5 hex fingerprints, one
 * per certificate and each ending in "\n". An empty string comes back when there are none. It also
 * AES-encrypts strings to Base64.
 */
package im.yixin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SignatureUtil {

	public static String getSign(Context context, String packageName) {
		StringBuilder sb = new StringBuilder();
		Signature[] signature = getSignature(context, packageName);
		if (signature == null || signature.length == 0) {
			return sb.toString();
		}
		for (Signature data : signature) {
			sb.append(MD5.getMessageDigest(data.toByteArray()) + "\n");
		}

		return sb.toString();
	}

	public static Signature[] getSignature(Context context, String packageName) {
		// Returns null for a null or empty name, a failed lookup such as an uninstalled package,
		// or a null PackageInfo.
		if (packageName == null || packageName.length() == 0) {
			return null;
		}

		PackageInfo packageInfo = null;

		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		} catch (Exception ex) {
			return null;
		}
		if (packageInfo == null) {
			return null;
		}
		return packageInfo.signatures;
	}

	public static String encrypt(String cleartext, String encryptKey) throws Exception {
		if (encryptKey == null) {
			return null;
		} else if (encryptKey.length() != 16) {
			return null;
		}
		byte[] rawKey = encryptKey.getBytes("UTF-8");
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes("UTF-8"));
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] encrypted = cipher.doFinal(cleartext.getBytes("UTF-8"));
		// With PKCS5 padding, a 5-byte cleartext fills one 16-byte block, which encodes to 24
		// Base64 characters on a single line.
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
