/*
 * Encrypt XORs the UTF-8 bytes and Base64-encodes them without line breaks. Decrypt removes the
 * Base64 and applies the same XOR, so both sides need the same key string.
 */
package com.calbedor.ids;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 与IDS服务器之间请求和返回内容的加解密：UTF-8内容与密钥流逐字节异或后Base64编码。
 * 密钥流依次为 SHA-256(key + "0")、SHA-256(key + "1")……，加密解密是同一运算。
 */
public final class Encrypt {

	private Encrypt(){
	}

	public static String Encrypt(String data, String key){
		return Base64.encodeToString(xor(data.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
	}

	public static String Decrypt(String data, String key){
		// Base64.DEFAULT decoding also accepts input with line breaks; malformed Base64 makes the
		// decode throw IllegalArgumentException.
		return new String(xor(Base64.decode(data, Base64.DEFAULT), key), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] in, String key){
		byte[] out = new byte[in.length];
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			// Stays null for empty input, where the loop never runs and no digest is computed.
			byte[] block = null;
			for (int i = 0; i < in.length; i++) {
				// A new 32-byte block is hashed at i = 0, 32, 64 and so on. For example, byte 40
				// uses SHA-256(key + "1") at offset 8, because 40 / 32 = 1 and 40 % 32 = 8.
				if (i % 32 == 0) {
					block = digest.digest((key + i / 32).getBytes(StandardCharsets.UTF_8));
				}
				out[i] = (byte) (in[i] ^ block[i % 32]);
			}
		} catch (NoSuchAlgorithmException e) {
			// Rethrown unchecked, so callers of Encrypt and Decrypt need no catch.
			throw new IllegalStateException(e);
		}
		return out;
	}
}
