/*
 * Hashes a string with MD5 and returns the digest as 32 uppercase hex characters, two per byte.
 */
package app.layout;

import java.security.MessageDigest;

public class Md5Util {
	private static char digits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	private static final String md5Hex(String src) {
		StringBuffer md5_buff = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The bytes come from the platform default charset.
			md.update(src.getBytes());
			byte[] md5_bytes = md.digest();
			int digit;
			for (byte b : md5_bytes) {
				// The 0xf mask drops sign extension, so byte -1 yields 'FF'.
				digit = b >> 4 & 0xf;
				md5_buff.append(digits[digit]);
				digit = b >> 0 & 0xf;
				md5_buff.append(digits[digit]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5_buff.toString();
	}

	public static String md5(String text) {
		return md5Hex(text);
	}
}
