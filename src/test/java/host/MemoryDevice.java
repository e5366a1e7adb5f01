/*
 * Keeps a binder file in one byte array that grows as blocks are written: the header is the first
 * 128 bytes, and each 128-byte block sits at its byte offset after the header.
 */
package host;

import crypt.store.BlockDevice;
import java.util.Arrays;

/** A binder file kept in memory: a 128-byte header, then the blocks. */
public final class MemoryDevice implements BlockDevice {
	private byte[] bytes = new byte[128];

	public boolean create() { return true; }
	public void dispose() { }
	public void writeHeader(byte[] buffer) { System.arraycopy(buffer, 0, bytes, 0, 128); }
	public void close() { }
	public void delete(boolean value) { bytes = new byte[128]; }
	public void readHeader(byte[] header) { System.arraycopy(bytes, 0, header, 0, 128); }
	public boolean exists() { return true; }
	public long getLength() { return (bytes.length - 128L) / 128L; }
	public void readBlock(long offset, byte[] block) {
		Arrays.fill(block, (byte) 0);
		int from = (int) offset + 128;
		// Reading past the end gives zeros: a block that is only partly stored copies just the
		// stored part.
		System.arraycopy(bytes, Math.min(from, bytes.length), block, 0, Math.max(0, Math.min(128, bytes.length - from)));
	}
	public String getId() { return "binder1.gnbp"; }
	public void writeBlock(long offset, byte[] block) {
		// Writing offset 0 on a new device grows the array to 256 bytes, so getLength then gives
		// 1.
		if (bytes.length < offset + 256) {
			bytes = Arrays.copyOf(bytes, (int) offset + 256);
		}
		System.arraycopy(block, 0, bytes, (int) offset + 128, 128);
	}
	public void setLength(long length) { bytes = Arrays.copyOf(bytes, (int) (length * 128L + 128L)); }
}
