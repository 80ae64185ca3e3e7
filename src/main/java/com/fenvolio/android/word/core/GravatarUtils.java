package com.fenvolio.android.word.core;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;

public class GravatarUtils {
	public static final String HASH_ALGORITHM = "MD5";
	public static final String CHARSET = "CP1252";
	public static final int HASH_LENGTH = 32;

	private static String digest(String value) {
		MessageDigest digest;

		try {
			byte[] bytes;

			digest = MessageDigest.getInstance(HASH_ALGORITHM);
			bytes = digest.digest(value.getBytes(CHARSET));

			// The 1 signum makes the digest bytes read as a positive number. toString(16) drops
			// leading zeros, so a digest starting with byte 0x0a gives 31 hex chars, not 32.
			String hex = new BigInteger(1, bytes).toString(16);

			// Pads back to exactly 32 hex chars. A 30-char result gets two '0' chars in front.
			int length = HASH_LENGTH - hex.length();
			if (length != 0) {
				char[] zeros = new char[length];
				Arrays.fill(zeros, '0');
				hex = new StringBuilder(HASH_LENGTH).append(zeros).append(hex)
						.toString();
			}

			return hex;
		} catch (NoSuchAlgorithmException e) {
			// Returns null when MD5 or CP1252 is unavailable on the platform, so callers must
			// handle null here too.
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/**
	 * <p>
	 * Computes the gravatar hash from the specified email.
	 *
	 * @param email
	 *            An email to be converted into a Gravatar hash.
	 *
	 * @return A String gravatar hash for the email address.
	 */
	public static String getHash(String email) {
		if (!TextUtils.isEmpty(email)) {
			// Locale.US keeps lowercasing the same on every device locale. Whitespace-only input
			// becomes empty and yields null.
			String normalized = email.trim().toLowerCase(Locale.US);
			if (normalized.length() > 0) {
				return digest(normalized);
			}
		}

		return null;
	}

}
