package app.format;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads the byte order mark a text stream may start with (UTF-8, UTF-16BE or UTF-16LE). The
 * stream it gives starts after the mark; without one the charset name is null.
 */
public class EncodingDetector {
	private final PushbackInputStream stream;
	private String charsetName;

	public EncodingDetector(InputStream in) throws IOException {
		stream = new PushbackInputStream(in, 3);
		byte[] head = new byte[3];
		int count = 0;
		while (count < 3) {
			int n = stream.read(head, count, 3 - count);
			if (n < 0) {
				break;
			}
			count += n;
		}
		int skip = 0;
		if (count >= 3 && (head[0] & 0xff) == 0xef && (head[1] & 0xff) == 0xbb && (head[2] & 0xff) == 0xbf) {
			charsetName = "UTF-8";
			skip = 3;
		} else if (count >= 2 && (head[0] & 0xff) == 0xfe && (head[1] & 0xff) == 0xff) {
			charsetName = "UTF-16BE";
			skip = 2;
		} else if (count >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xfe) {
			charsetName = "UTF-16LE";
			skip = 2;
		}
		if (count > skip) {
			stream.unread(head, skip, count - skip);
		}
	}

	public String getCharsetName() {
		return charsetName;
	}

	public InputStream getStream() {
		return stream;
	}
}
