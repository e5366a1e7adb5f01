package app.io;

import h.b.d.io.ByteSink;
import h.b.d.io.TextWriter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes the exporters' documents as JSON (UTF-8, no byte order mark). An element is a member
 * holding an object, its attributes and text elements are members of that object; writeComment
 * opens a member holding an array, flush and startDocument open and close one entry of it, and
 * endDocument closes the array.
 */
public class JsonWriter extends TextWriter implements DocumentWriter {

	/** One entry per open object or array: true until its first value is written. */
	private final Deque<boolean[]> scopes = new ArrayDeque<>();

	public JsonWriter(ByteSink output) {
		super(output, false);
	}

	@Override
	public void writeHeader() {
		writeText("{");
		scopes.push(new boolean[] { true });
	}

	@Override
	public void startDocument() {
		close('}');
	}

	@Override
	public void endDocument() {
		close(']');
	}

	@Override
	public void flush() {
		separate();
		writeText("{");
		scopes.push(new boolean[] { true });
	}

	@Override
	public void openElement(String name) {
		openWithFourAttributes(name, null, null, null, null, null, null, null, null);
	}

	@Override
	public void openWithAttribute(String tagName, String name1, Object value1) {
		openWithFourAttributes(tagName, name1, value1, null, null, null, null, null, null);
	}

	@Override
	public void openWithThreeAttributes(String tagName, String name1, Object value1, String name2, Object value2,
			String name3, Object value3) {
		openWithFourAttributes(tagName, name1, value1, name2, value2, name3, value3, null, null);
	}

	@Override
	public void openWithFourAttributes(String tagName, String name1, Object value1, String name2, Object value2,
			String name3, Object value3, String name4, Object value4) {
		member(tagName);
		writeText("{");
		scopes.push(new boolean[] { true });
		attribute(name1, value1);
		attribute(name2, value2);
		attribute(name3, value3);
		attribute(name4, value4);
	}

	@Override
	public void emptyWithAttribute(String tagName, String name1, Object value1) {
		openWithAttribute(tagName, name1, value1);
		closeElement();
	}

	@Override
	public void closeElement() {
		close('}');
	}

	@Override
	public void writeTextElement(String name, String text) {
		attribute(name, text);
	}

	@Override
	public void writeComment(String text) {
		member(text);
		writeText("[");
		scopes.push(new boolean[] { true });
	}

	@Override
	public void newLine() {
		writeText("\n");
	}

	@Override
	public boolean isIndenting() {
		return true;
	}

	/** Closes the document's outer object and the file. */
	@Override
	public void finish() {
		while (!scopes.isEmpty()) {
			close('}');
		}
		close();
	}

	private void attribute(String name, Object value) {
		if (name == null || value == null) {
			return;
		}
		member(name);
		if (value instanceof Number || value instanceof Boolean) {
			writeText(value.toString());
		} else {
			writeText(quote(value.toString()));
		}
	}

	private void member(String name) {
		separate();
		writeText(quote(name) + ":");
	}

	private void separate() {
		boolean[] first = scopes.peek();
		if (first == null) {
			return;
		}
		if (!first[0]) {
			writeText(",");
		}
		first[0] = false;
	}

	private void close(char bracket) {
		if (!scopes.isEmpty()) {
			scopes.pop();
		}
		writeText(String.valueOf(bracket));
	}

	public static String quote(String text) {
		StringBuilder buffer = new StringBuilder(text.length() + 2);
		buffer.append('"');
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
			case '"':
				buffer.append("\\\"");
				break;
			case '\\':
				buffer.append("\\\\");
				break;
			case '\n':
				buffer.append("\\n");
				break;
			case '\r':
				buffer.append("\\r");
				break;
			case '\t':
				buffer.append("\\t");
				break;
			default:
				if (ch < 0x20) {
					buffer.append(String.format("\\u%04x", (int) ch));
				} else {
					buffer.append(ch);
				}
			}
		}
		return buffer.append('"').toString();
	}
}
