package app.format;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the byte order mark a text stream may start with: the charset it names (UTF-8, UTF-16),
 * or null when there is none, and the stream positioned after it.
 */
public final class EncodingDetector {
    private final InputStream stream;
    private final String charsetName;

    public EncodingDetector(InputStream input) throws IOException {
        BufferedInputStream in = new BufferedInputStream(input);
        in.mark(3);
        byte[] head = new byte[3];
        int length = 0;
        while (length < head.length) {
            int read = in.read(head, length, head.length - length);
            if (read < 0)
                break;
            length += read;
        }
        in.reset();
        String name = null;
        int skip = 0;
        if (length >= 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf) {
            name = "UTF-8";
            skip = 3;
        } else if (length >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
            name = "UTF-16BE";
            skip = 2;
        } else if (length >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
            name = "UTF-16LE";
            skip = 2;
        }
        for (int i = 0; i < skip; i++)
            in.read();
        this.stream = in;
        this.charsetName = name;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public InputStream getStream() {
        return stream;
    }
}
