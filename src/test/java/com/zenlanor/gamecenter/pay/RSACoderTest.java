/*
 * Checks RSACoder against a fresh 1024-bit RSA pair. verify must accept only a SHA1withRSA
 * signature made by the matching private key over unchanged data. decryptByPublicKey must reverse
 * private-key PKCS#1 encryption done block by block.
 */
package com.zenlanor.gamecenter.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.zenlanor.gamecenter.sdk.codecutil.RSACoder;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RSA check the store key passes through, with a key pair made here (not Constants.PUBLIC_KEY). */
@RunWith(RobolectricTestRunner.class)
public class RSACoderTest {

	@Test
	public void verifyTakesOnlyTheKeyHoldersSignatureAndDecryptRecoversData() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		// The second pair is a wrong signer with the same key size.
		KeyPair pair = generator.generateKeyPair(), other = generator.generateKeyPair();
		String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
		// 300 bytes exceed one block, so decryption must join several blocks; the byte values
		// simply count up and wrap past 255.
		byte[] data = new byte[300];
		for (int i = 0; i < data.length; i++) data[i] = (byte) i;

		assertTrue(RSACoder.verify(data, publicKey, sign(data, pair.getPrivate())));
		assertFalse(RSACoder.verify(data, publicKey, sign(data, other.getPrivate())));
		byte[] changed = data.clone();
		changed[7]++;
		// One changed byte with the original signature must fail verification.
		assertFalse(RSACoder.verify(changed, publicKey, sign(data, pair.getPrivate())));

		// data longer than one RSA block, encrypted block by block with the private key
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
		ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
		// A 1024-bit key gives 128-byte blocks, and PKCS#1 padding takes 11 bytes, leaving 117 per
		// block. So 300 bytes split into 117, 117 and 66, giving three 128-byte blocks, 384 bytes
		// in all.
		for (int offset = 0; offset < data.length; offset += 117) {
			encrypted.write(cipher.doFinal(data, offset, Math.min(117, data.length - offset)));
		}
		assertArrayEquals(data, RSACoder.decryptByPublicKey(encrypted.toByteArray(), publicKey));
	}

	private static String sign(byte[] data, PrivateKey key) throws Exception {
		// verify accepts the right key's signature only if its algorithm matches SHA1withRSA, as
		// the true assertion requires.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(data);
		// The signature goes to verify in the same Base64 form as the key.
		return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
	}
}
