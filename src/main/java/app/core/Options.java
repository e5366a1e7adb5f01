package app.core;

import h.b.d.io.BaseValueWriter;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Collects values as bytes (four per int, big-endian): a snapshot of a node (ConfigNode.toBytes),
 * or the input of a digest (update, digest).
 */
public final class Options extends BaseValueWriter {
	private final ByteArrayOutputStream bytes;

	public Options() {
		this(256);
	}

	public Options(int initialSize) {
		bytes = new ByteArrayOutputStream(initialSize);
	}

	@Override
	public void begin() {
		reset();
	}

	@Override
	public void close() {
	}

	public void reset() {
		bytes.reset();
	}

	@Override
	public void writeInt(int value) {
		super.writeInt(value);
	}

	@Override
	protected void writeRaw(int value) {
		bytes.write(value >> 24);
		bytes.write(value >> 16);
		bytes.write(value >> 8);
		bytes.write(value);
	}

	public void update(String text) {
		writeString(text);
	}

	public byte[] toByteArray() {
		return bytes.toByteArray();
	}

	/**
	 * The MD5 digest of what was written since the last reset.
	 */
	public byte[] digest() {
		try {
			return MessageDigest.getInstance("MD5").digest(bytes.toByteArray());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
