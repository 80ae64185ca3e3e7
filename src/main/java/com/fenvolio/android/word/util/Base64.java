/*
 * Static, stateless helpers: padded standard Base64 encoding, lower-case hex encoding, and hex
 * decoding back to a string.
 */
package com.fenvolio.android.word.util;

/**
 * Base64 (RFC 4648, padded, no line breaks) and hex encoding of bytes.
 */
public class Base64 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	private static final String HEX = "0123456789abcdef";

	public static byte[] encode(byte[] data) {
		// The capacity is the exact output length, since each started group of three bytes gives
		// four characters; for example, 4 bytes give (4+2)/3*4 = 8.
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) b |= (data[i + 1] & 0xff) << 8;
			if (i + 2 < data.length) b |= data[i + 2] & 0xff;
			out.append(ALPHABET[b >> 18 & 63]).append(ALPHABET[b >> 12 & 63]);
			// A missing second or third byte becomes '=', so "M" (0x4D) encodes as "TQ==".
			out.append(i + 1 < data.length ? ALPHABET[b >> 6 & 63] : '=');
			out.append(i + 2 < data.length ? ALPHABET[b & 63] : '=');
		}
		return out.toString().getBytes();
	}

	public static String enCodeHexString(byte[] data) {
		StringBuilder out = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Masking after the shift drops the sign extension of negative bytes, so 0xAB gives
			// "ab".
			out.append(HEX.charAt(b >> 4 & 15)).append(HEX.charAt(b & 15));
		}
		return out.toString();
	}

	public static String deCodeHexString(byte[] hex) {
		byte[] out = new byte[hex.length / 2];
		for (int i = 0; i < out.length; i++) {
			// Each two-character pair is parsed as one hex byte, and an odd last character is
			// ignored.
			out[i] = (byte) Integer.parseInt(new String(hex, i * 2, 2), 16);
		}
		return new String(out);
	}
}
