package app.layout;

import app.core.ErrorReporter;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The indirect objects of one PDF: numbers them from 1, keeps stream data in a shared scratch file,
 * writes them in the order they were registered and records each one's byte offset (kept in the
 * object's generation slot) for the cross-reference table.
 */
public class PdfWriter {
	private final List<PdfObject> objects = new ArrayList<>();
	private final Map<Integer, PdfObject> byNumber = new HashMap<>();
	private int count;
	private int version;
	private int startOffset;
	private File scratchFile;
	private RandomAccessFile scratch;

	public static File createTempFile() {
		try {
			return File.createTempFile("pdf", ".tmp");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void logError(Throwable t) {
		ErrorReporter.report();
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Bytes already written before the header, added to every recorded offset.
	 */
	public void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}

	public PdfObject newObject() {
		PdfObject object = new PdfObject();
		object.setX(++count);
		object.setY(0);
		return object;
	}

	public void addObject(PdfObject object) {
		if (byNumber.put(object.getObjectNumber(), object) == null) {
			objects.add(object);
		}
	}

	public PdfObject getObject(int number) {
		return byNumber.get(number);
	}

	public int getObjectCount() {
		return count;
	}

	public int getFirstNumber() {
		return 1;
	}

	public RandomAccessFile getRandomAccessFile() {
		if (scratch == null) {
			scratchFile = createTempFile();
			try {
				scratch = new RandomAccessFile(scratchFile, "rw");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return scratch;
	}

	/**
	 * Text goes through out and raw bytes through dout, which counts every byte, so out is flushed
	 * before each offset is taken.
	 */
	public void writeObjects(PrintWriter out, DataOutputStream dout) throws IOException {
		for (PdfObject object : objects) {
			out.flush();
			object.setGeneration(startOffset + dout.size());
			object.setOpen(true);
			object.writeObject(out, dout, scratch);
		}
		out.flush();
	}

	public void cleanup() {
		for (PdfObject object : objects) {
			object.deleteTemp();
		}
		if (scratch != null) {
			try {
				scratch.close();
			} catch (IOException e) {
				logError(e);
			}
			scratchFile.delete();
			scratch = null;
		}
	}
}
