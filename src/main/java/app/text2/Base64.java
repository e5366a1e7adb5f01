package app.text2;

/**
 * Provides Base64 encoding and decoding.
 */
public class Base64 {
	/**
	 * Standard alphabet: A–Z, a–z, 0–9, '+', '/'.
	 */
	private static char[] ALPHABET;

	private static byte [] DECODE_TABLE;

	static {
		int i;
		char c;
		int j = 0;

		ALPHABET = new char [64];
		c = 'A';
		for (i = 0; i <= 25; i++)
			ALPHABET[j++] = c++;
		c = 'a';
		for (i = 0; i <= 25; i++)
			ALPHABET[j++] = c++;
		c = '0';
		for (i = 0; i <= 9; i++)
			ALPHABET[j++] = c++;
		ALPHABET[j++] = '+';
		ALPHABET[j++] = '/';

		// Covers ASCII only. -1 marks every character outside the alphabet, including '='.
		DECODE_TABLE = new byte [128];
		for (i = 0; i < DECODE_TABLE.length; i++)
			DECODE_TABLE[i] = -1;
		for (i = 0; i < 64; i++)
			DECODE_TABLE[ALPHABET[i]] = (byte) i;
	}

	/**
	 * Decodes Base64 data into octets.
	 * 
	 * @param in
	 *            data to decode
	 * @return decoded data
	 */
	public static byte[] decode(String in) {
		return decode(in.toCharArray());
	}

	/**
	 * Decodes Base64 data into octets.
	 * 
	 * @param in
	 *            data to decode
	 * @return decoded data
	 */
	public static byte[] decode(char[] in) {
		return decode(in, 0, in.length);
	}

	/**
	 * Decodes Base64 data into octets.
	 * 
	 * @param in
	 *            data to decode
	 * @param offset
	 *            offset in array where decoding should start
	 * @param length
	 *            how many characters should be decoded
	 * @return decoded data
	 */
	public static byte[] decode(char[] in, int offset, int length) {
		// Input must be padded. The length is checked before padding is stripped.
		if ((length % 4) != 0) {
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		}
		while ((length > 0) && (in[offset + length - 1] == '=')) {
			length--;
		}
		// Each '=' removes one output byte. Eight characters give 6 bytes; "TWE=" strips to 3
		// characters, giving 9/4 = 2 bytes.
		int olen = (length * 3) / 4;
		byte[] out = new byte[olen];
		int end = offset + length;
		int o = 0;
		while (offset < end) {
			char i0 = in[offset++];
			char i1 = in[offset++];
			// Missing characters of the final group count as 'A' (value 0). Their bits fall only
			// into bytes that are not written.
			char i2 = offset < end ? in[offset++] : 'A';
			char i3 = offset < end ? in[offset++] : 'A';
			// This check keeps the DECODE_TABLE lookups within its 128 entries.
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			int b0 = DECODE_TABLE[i0];
			int b1 = DECODE_TABLE[i1];
			int b2 = DECODE_TABLE[i2];
			int b3 = DECODE_TABLE[i3];
			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			out[o++] = (byte) o0;
			// Stops a short final group from writing past olen.
			if (o < olen) {
				out[o++] = (byte) o1;
			}
			if (o < olen) {
				out[o++] = (byte) o2;
			}
		}
		return out;
	}

	/**
	 * Encodes {@code in} as Base64, without any line breaks.
	 * 
	 * @throws NullPointerException if {@code in} is null
	 */
	public static char[] encode(byte[] in) {
		return encode(in, 0, in.length);
	}

	/**
	 * Encodes {@code len} bytes of {@code in}, starting at {@code offset}, as Base64,
	 * without any line breaks.
	 * 
	 * @throws NullPointerException if {@code in} is null
	 */
	public static char[] encode(byte[] in, int offset, int len) {
		// Number of non-padding characters. For len 4, (16+2)/3 = 6 of 8 characters, so two '='.
		// For len 5, 7 of 8, so one '='. For len 6, 8 of 8.
		int olen = ((len * 4 + 2) / 3);
		char[] out = new char[((len + 2) / 3) * 4];
		int end = offset + len;
		int o = 0;
		while (offset < end) {
			// Masking maps negative bytes to 0–255 before shifting.
			int i0 = (int) in[offset++] & 0xff;
			int i1 = offset < end ? (int) in[offset++] & 0xff : 0;
			int i2 = offset < end ? (int) in[offset++] & 0xff : 0;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3F;
			out[o++] = ALPHABET[o0];
			out[o++] = ALPHABET[o1];
			out[o] = o < olen ? ALPHABET[o2] : '=';
			o++;
			out[o] = o < olen ? ALPHABET[o3] : '=';
			o++;
		}
		return out;
	}

	public static String encodeToString(byte[] src) {
		return new String(encode(src));
	}
}
