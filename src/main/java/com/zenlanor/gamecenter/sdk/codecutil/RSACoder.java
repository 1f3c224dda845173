/*
 * Checks signatures and unwraps data with an RSA public key. Both public methods rebuild the key
 * from its text through getPublicKey. decryptByPublicKey passes the input to one cipher a
 * modulus-sized block at a time and joins the plain blocks in input order.
 */
package com.zenlanor.gamecenter.sdk.codecutil;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key given as Base64 text of its X.509 encoding. Signatures are SHA1withRSA and
 * travel as Base64 text; data is decrypted block by block with PKCS#1 padding.
 */
public class RSACoder {
	public static final String KEY_ALGORITHM = "RSA";
	public static final String SIGNATURE_ALGORITHM = "SHA1withRSA";
	private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

	/**
	 * Decodes Base64 text and is used for both the key text and the signature text.
	 */
	public static byte[] decryptBASE64(String key) {
		return Base64.decode(key, Base64.DEFAULT);
	}

	/**
	 * Returns whether sign (Base64) is a signature of data made with the private key of publicKey.
	 */
	public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		signature.initVerify(getPublicKey(publicKey));
		signature.update(data);
		// A signature that does not match gives false. A key that cannot be parsed throws from
		// getPublicKey before any data is read.
		return signature.verify(decryptBASE64(sign));
	}

	/**
	 * Decrypts data that was encrypted with the private key of the given public key.
	 */
	public static byte[] decryptByPublicKey(byte[] data, String key) throws Exception {
		PublicKey publicKey = getPublicKey(key);
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		// The block size is the modulus length in bytes, rounded up. A 1024-bit key gives (1024 +
		// 7) / 8 = 128, so a 256-byte input takes two doFinal calls of 128 bytes each.
		int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each doFinal resets the cipher, so one instance serves every block. An empty input skips
		// the loop and returns an empty array.
		for (int offset = 0; offset < data.length; offset += blockSize) {
			out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
		}
		return out.toByteArray();
	}

	private static PublicKey getPublicKey(String key) throws Exception {
		// The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding. Otherwise
		// generatePublic throws, and the exception goes to the caller.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decryptBASE64(key));
		return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(keySpec);
	}
}
