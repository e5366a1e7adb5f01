/*
 * Zeroes a whole byte array: byte 0 is cleared first, then each System.arraycopy pass copies the
 * zeroed prefix forward, doubling its length.
 */
package app.text2;

public class ByteArrays {
	public static void clearBytes(byte[] bytes) {
		int len = (bytes.length);
		if (len > 0) {
			bytes[0] = 0;
		}
		for (int i = 1; i < len; i += i) {
			System.arraycopy(bytes, 0, bytes, i, ((len - i) < i) ? (len - i) : i);
		}
	}
}
