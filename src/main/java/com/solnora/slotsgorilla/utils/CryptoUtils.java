package com.solnora.slotsgorilla.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for AppUtils.encrypt/decrypt. The key is the SHA-256 of the seed; the ciphertext is the
 * random IV followed by the AES-GCM output, as Base64 text. GCM checks the key, so a wrong seed or
 * text that is not ciphertext throws instead of giving garbage.
 */
public class CryptoUtils {

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	/**
	 * Decrypt reads exactly this many leading bytes as the IV, so both sides must use the same
	 * length.
	 */
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	public String encrypt(String text, String seed) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A fresh IV on every call makes the same text and seed give different output each time.
		// GCM must never reuse an IV under one key.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key(seed), new GCMParameterSpec(TAG_BITS, iv));
		byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		// Output is 12 IV bytes, then the text bytes, then 16 tag bytes. "coins=1500" (10 bytes)
		// gives 38 bytes, which is 52 Base64 characters.
		return Base64.encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array(), Base64.NO_WRAP);
	}

	public String decrypt(String text, String seed) throws Exception {
		byte[] data = Base64.decode(text, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key(seed), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
		// Data shorter than the IV makes this throw rather than return.
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}

	private static SecretKeySpec key(String seed) throws Exception {
		// SHA-256 gives 32 bytes, so the key is always AES-256 whatever the seed's length.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, "AES");
	}
}
