/*
 * Hands Base64 text and its flags straight to android.util.Base64.decode and returns the decoded
 * bytes.
 */
package ru.tornedor.nonogram.fixes;

public class Base64 {

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}
}
