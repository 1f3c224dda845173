/*
 * Turns text into DES cipher text and back. Each call gets a new Cipher from getCipher, so calls
 * share no cipher state, not even across threads.
 */
package com.zenlanor.gamecenter.sdk.codecutil;

import android.util.Base64;

import com.zenlanor.cyanalytics.log.CYLog;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, so the same text always gives the same cipher text) with a key made from the first 8
 * bytes of the key string. Cipher text travels as Base64 text; on any failure "" is returned.
 */
public class DESCoder {
	private static final String ALGORITHM = "DES";

	public static String getEncryptString(String data, String key) {
		try {
			// Both directions use UTF-8, so getDecryptString gives back the exact text. A null
			// data or key throws inside the try and ends in the "" return.
			byte[] bytes = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			CYLog.printStackTrace(e);
			return "";
		}
	}

	public static String getDecryptString(String data, String key) {
		try {
			// A Base64 string that does not decode, or a key that fails the padding check, lands
			// in the catch and yields "".
			byte[] bytes = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			CYLog.printStackTrace(e);
			return "";
		}
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		// DESKeySpec throws when the key string has fewer than 8 UTF-8 bytes, and both callers
		// turn that into "".
		SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESKeySpec(key.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, secretKey);
		return cipher;
	}
}
