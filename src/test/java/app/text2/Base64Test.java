/*
 * Round-trips bytes through the app's Base64 coder, with standard padding.
 */
package app.text2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class Base64Test {
    @Test
    public void encodesWithPaddingAndDecodesBack() {
        byte[] data = "binder".getBytes(StandardCharsets.UTF_8);
        assertEquals("YmluZGVy", Base64.encodeToString(data));
        // Four bytes fill one 3-byte group and leave one over, which encodes to two characters and
        // two padding signs.
        assertEquals("YmluZA==", Base64.encodeToString("bind".getBytes(StandardCharsets.UTF_8)));
        assertArrayEquals("bind".getBytes(StandardCharsets.UTF_8), Base64.decode("YmluZA=="));
        byte[] all = new byte[256];
        // All 256 byte values, so every possible byte passes through encoding and decoding.
        for (int i = 0; i < all.length; i++) all[i] = (byte) i;
        assertArrayEquals(all, Base64.decode(Base64.encodeToString(all)));
    }
}
