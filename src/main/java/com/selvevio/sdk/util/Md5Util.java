/*
 * Computes the MD5 hash of a string's default-charset bytes as a 32-character lowercase hex
 * string, reusing one shared digest and buffer under a class-wide lock.
 */
package com.selvevio.sdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	private Md5Util() {
	}

	private static MessageDigest digest;

	private static StringBuilder hexBuffer;

	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}
		hexBuffer = new StringBuilder();
	}

	/**
	 * Synchronized because the static digest and builder are shared by all callers; each byte
	 * yields two characters, e.g. 0x0A gives "0a" through the zero padding.
	 */
	public static synchronized String md5(String encryptString) {
		digest.reset();
		digest.update(encryptString.getBytes());
		byte[] messageDigest = digest.digest();
		hexBuffer.setLength(0);
		for (int i = 0; i < messageDigest.length; i++) {
			int c = messageDigest[i] & 0xFF;
			if (c < 16) {
				hexBuffer.append('0');
			}
			hexBuffer.append(Integer.toHexString(c));
		}
		return hexBuffer.toString();
	}

}
