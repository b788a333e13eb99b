/*
 * Holds the SDK's cipher helpers. DES/ECB/PKCS5 with a key cut or zero-padded to 8 UTF-8 bytes
 * turns text into lowercase hex and back; encrypt and the two-argument decrypt log and return null
 * on any failure. createKeyPair draws two 512-bit primes, returns the private exponent and modulus
 * for public exponent 0x10001, and bumps a shared counter. sign raises the text's UTF-8 bytes to
 * the private exponent, and the three-argument decrypt raises a signature to the public exponent
 * to get the text back.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import com.fentenix.device.util.Digest;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 支付SDK的加解密：DES（密钥取前8字节，不足补0，密文为十六进制）、MD5摘要、
 * 以及RSA式的签名与还原（十六进制的指数与模数，公钥指数为 10001）
 */
public final class DesProxy {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final BigInteger PUBLIC_EXPONENT = new BigInteger("10001", 16);
	/**
	 * Counts generated pairs: -1 before any, 0 after the first; shared by all callers and held
	 * only in memory, so it starts again at -1 in a new process.
	 */
	private static int keyIndex = -1;

	private DesProxy() {
	}

	/**
	 * 一对签名密钥：主键为私钥指数，副键为模数（十六进制）
	 */
	public static final class KeyPair {
		private final String primary;
		private final String secondary;

		private KeyPair(String primary, String secondary) {
			this.primary = primary;
			this.secondary = secondary;
		}

		public String getPrimary() {
			return primary;
		}

		public String getSecondary() {
			return secondary;
		}
	}

	/** 生成一对新的签名密钥，其序号由 getKeyIndex() 读出 */
	public static synchronized KeyPair createKeyPair() {
		SecureRandom random = new SecureRandom();
		BigInteger p = BigInteger.probablePrime(512, random);
		BigInteger q = BigInteger.probablePrime(512, random);
		BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
		// e must share no factor with (p-1)(q-1) for modInverse to exist; otherwise new primes are
		// drawn by a recursive call, and this frame returns before the counter moves, so one
		// successful pair bumps it exactly once.
		if (!phi.gcd(PUBLIC_EXPONENT).equals(BigInteger.ONE)) {
			return createKeyPair();
		}
		keyIndex++;
		// Private exponent d = e^-1 mod phi and modulus n = p*q, both in lowercase hex; n has
		// about 1024 bits.
		return new KeyPair(PUBLIC_EXPONENT.modInverse(phi).toString(16), p.multiply(q).toString(16));
	}

	/** 最近生成的密钥序号，没有时为 -1 */
	public static synchronized int getKeyIndex() {
		return keyIndex;
	}

	public static String encrypt(String data, String key) {
		try {
			return toHex(des(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8)));
		} catch (Exception e) {
			Logger.error("DES encrypt: " + e);
			return null;
		}
	}

	public static String decrypt(String data, String key) {
		try {
			return new String(des(Cipher.DECRYPT_MODE, key).doFinal(fromHex(data)), UTF8);
		} catch (Exception e) {
			Logger.error("DES decrypt: " + e);
			return null;
		}
	}

	/** MD5摘要，小写十六进制 */
	public static String digest(String data) {
		// String.valueOf makes a null argument hash as the text "null".
		return Digest.hash(String.valueOf(data));
	}

	/** 用私钥指数对文本签名：文本按UTF-8作为整数，签名 = 文本^pri mod mod */
	public static String sign(String data, String pri, String mod) {
		// Signum 1 reads the bytes as a non-negative number; it must be smaller than the modulus
		// for the three-argument decrypt to give the same text back.
		BigInteger m = new BigInteger(1, data.getBytes(UTF8));
		return m.modPow(new BigInteger(pri, 16), new BigInteger(mod, 16)).toString(16);
	}

	/** 用公钥指数还原签名过的文本 */
	public static String decrypt(String sign, String pub, String mod) {
		byte[] bytes = new BigInteger(sign, 16).modPow(new BigInteger(pub, 16), new BigInteger(mod, 16))
				.toByteArray();
		// toByteArray puts a leading zero byte in front when the top bit is set, e.g. text
		// starting with byte 0xC3 comes back as 00 C3 ..., so that zero is skipped.
		int start = bytes.length > 1 && bytes[0] == 0 ? 1 : 0;
		return new String(bytes, start, bytes.length - start, UTF8);
	}

	private static Cipher des(int mode, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] given = (key == null ? "" : key).getBytes(UTF8);
		// Only the first 8 bytes of a long key count; a shorter key leaves the rest zero, e.g.
		// "12345" becomes 31 32 33 34 35 00 00 00.
		System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
		return cipher;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			// Two lowercase digits per byte, high nibble first; the 0xf mask handles negative
			// bytes, e.g. -1 gives "ff".
			text.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return text.toString();
	}

	private static byte[] fromHex(String hex) {
		// Two digits per byte; with an odd length the last digit is ignored, and a non-hex pair
		// throws NumberFormatException, which decrypt catches.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
