/*
 * Big-endian conversion between an int and four bytes, plus a Long parser that returns null
 * instead of throwing.
 */
package app.text2;

public class Numbers {
    public static void writeInt(int val, byte[] dest, int offset) {
        // Most significant byte first: 0x01020304 writes 01, 02, 03, 04 starting at offset.
        dest[offset] = (byte) (val >> 24);
        dest[offset + 1] = (byte) (val >> 16);
        dest[offset + 2] = (byte) (val >> 8);
        dest[offset + 3] = (byte) val;
    }

    public static int readInt(byte[] src, int offset) {
        int val = 0;
        for (int i = 0; i < 4; ++i) {
            val <<= 8;
            // Masking with 0xff stops sign extension; without it byte 0xFF would set every higher
            // bit of val.
            val |= (((int) src[offset + i]) & 0xff);
        }
        return val;
    }

    public static Long parseLong(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
