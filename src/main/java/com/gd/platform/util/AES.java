/*
 * Turns text into Base64 of its AES/CBC/PKCS5Padding ciphertext and back. Both directions use the
 * same fixed 16-byte key and IV, so decode reads only text that encode produced.
 */
package com.gd.platform.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the kept purchase data for GDCoinDb and decodes it when read back: AES/CBC with the
 * SDK's key, as Base64 text.
 */
public class AES {
	private static final byte[] KEY = "gd.platform.coin".getBytes(StandardCharsets.UTF_8);
	private static final byte[] IV = "gd.coin.status.0".getBytes(StandardCharsets.UTF_8);

	public static String encode(String text) {
		try {
			byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
			// NO_WRAP keeps the Base64 on one line; decode reads it with the same flag.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Unlike encode, failures here are thrown as they are, so a caller can treat unreadable text
	 * as its own case.
	 */
	public static String decode(String text) throws Exception {
		byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(data, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws Exception {
		// A new Cipher is made on each call, since a Cipher holds state between init and doFinal.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return cipher;
	}
}
