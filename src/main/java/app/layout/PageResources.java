package app.layout;

/**
 * The cross-reference table: one 20-byte line per object from the start number on, after the head
 * of the free list at object 0.
 */
public class PageResources {
	private final StringBuilder entries = new StringBuilder();
	private int start = 1;
	private int count;

	public void setStart(int start) {
		this.start = start;
	}

	public void addEntry(int offset, int generation, boolean inUse) {
		entries.append(String.format("%010d %05d %c \n", offset, generation, inUse ? 'n' : 'f'));
		count++;
	}

	public String format() {
		return "xref\n" + (start - 1) + " " + (count + 1) + "\n0000000000 65535 f \n" + entries;
	}
}
