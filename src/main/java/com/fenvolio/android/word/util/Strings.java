/*
 * Reads an InputStream to its end as UTF-8 text in 4096-char chunks and returns the whole text as
 * one String.
 */
package com.fenvolio.android.word.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * String helpers.
 */
public class Strings {

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String toString(InputStream input) {
		StringBuilder out = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			char[] buffer = new char[4096];
			int read;
			while ((read = reader.read(buffer)) != -1) {
				out.append(buffer, 0, read);
			}
			reader.close();
		} catch (IOException e) {
			// An I/O failure is rethrown as an unchecked RuntimeException, and on that path the
			// reader is not closed.
			throw new RuntimeException(e);
		}
		return out.toString();
	}
}
