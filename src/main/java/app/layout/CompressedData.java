/*
 * Inflates a held zlib block into a new byte array, 4096 bytes at a time, until the stream ends.
 */
package app.layout;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A zlib (Flate) block, such as the packed metrics of a font file.
 */
public class CompressedData {
	private final byte[] data;

	public CompressedData(byte[] data) {
		this.data = data;
	}

	public byte[] decompress() throws DataFormatException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
		byte[] buf = new byte[4096];
		while (!inflater.finished()) {
			int n = inflater.inflate(buf);
			// All input was given at once, so needing more input or a dictionary means no further
			// progress; the loop ends and the bytes inflated so far are returned.
			if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
				break;
			}
			out.write(buf, 0, n);
		}
		inflater.end();
		return out.toByteArray();
	}
}
