package app.layout;

import app.format.WritableSink;

import java.io.ByteArrayOutputStream;

/**
 * A sink that keeps what a report writes, for reading it back.
 */
public class MemorySink implements WritableSink {
	public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	public boolean closed;

	@Override
	public ByteArrayOutputStream getOutputStream() {
		return bytes;
	}

	@Override
	public void write(byte[] data, int length) {
		bytes.write(data, 0, length);
	}

	@Override
	public void close() {
		closed = true;
	}

	@Override
	public boolean isOpen() {
		return true;
	}
}
