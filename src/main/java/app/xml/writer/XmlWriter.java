/*
 * Streams XML to an OutputStream as UTF-8 through a PrintWriter. startElement pushes each tag name
 * onto openTags and endElement pops it, so ends close tags in reverse order of opening. writeTag
 * assembles a start or self-closing tag with up to seven key/value pairs; writeText escapes text
 * while write sends strings unchanged. Output may stay buffered until close, which flushes and
 * closes the stream.
 */
package app.xml.writer;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class XmlWriter {
	private final PrintWriter out;
	private final Stack<String> openTags;

	public XmlWriter(OutputStream os) {
		PrintWriter temp;
		try
		{
			// UTF-8 is a charset every Java platform must support, so the null fallback is not
			// expected to be taken.
			temp = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
		}
		catch (UnsupportedEncodingException e) {
			temp = null;
		}
		out = temp;
		openTags = new Stack<String>();
	}
	
	/**
	 * Replaces the five XML special characters with entities, e.g. a<b&c gives a&lt;b&amp;c; null
	 * stays null, which write then ignores.
	 */
	public static String escape(String s) {
		if (s == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		for (int i = 0, len = s.length(); i < len; ++i) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Empty elements are written as <name .../> and never pushed onto openTags, so no endElement
	 * call matches them.
	 */
	public void emptyElement(String name) {
		writeTag(false, name, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	public void emptyElement(String name, String key1, Object value1) {
		writeTag(false, name, key1, value1, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	public void emptyElement(String name, String key1, Object value1, String key2, Object value2) {
		writeTag(false, name, key1, value1, key2, value2, null, null, null, null, null, null, null, null, null, null);
	}

	public void emptyElement(String name, String key1, Object value1, String key2, Object value2, String key3, Object value3) {
		writeTag(false, name, key1, value1, key2, value2, key3, value3, null, null, null, null, null, null, null, null);
	}

	public void emptyElement(String name, String key1, Object value1, String key2, Object value2, String key3, Object value3, String key4, Object value4) {
		writeTag(false, name, key1, value1, key2, value2, key3, value3, key4, value4, null, null, null, null, null, null);
	}

	public void emptyElement(String name, String key1, Object value1, String key2, Object value2, String key3, Object value3, String key4, Object value4, String key5, Object value5, String key6, Object value6, String key7, Object value7) {
		writeTag(false, name, key1, value1, key2, value2, key3, value3, key4, value4, key5, value5, key6, value6, key7, value7);
	}

	public void endElement() {
		// Stack.pop throws EmptyStackException when no start tag is open.
		write("</" + openTags.pop() + ">");
	}

	public void startElement(String name) {
		// Stack.push returns its argument, so one expression records the name and writes it; the
		// name is not escaped.
		write("<" + openTags.push(name) + ">");
	}

	public void startElement(String name, String key1, Object value1) {
		writeTag(true, name, key1, value1, null, null, null, null, null, null, null, null, null, null, null, null);
	}

	public void startElement(String name, String key1, Object value1, String key2, Object value2) {
		writeTag(true, name, key1, value1, key2, value2, null, null, null, null, null, null, null, null, null, null);
	}

	/**
	 * isStart picks between an open tag that endElement must later close and a self-closing tag.
	 */
	public void writeTag(boolean isStart, String name, String key1, Object value1, String key2, Object value2, String key3, Object value3, String key4, Object value4, String key5, Object value5, String key6, Object value6, String key7, Object value7) {
		StringBuilder sb = new StringBuilder();
		if (isStart) {
			sb.append("<" + openTags.push(name));
		}
		else {
			sb.append("<" + name);
		}

		List<String> keyList = new ArrayList<String>();
		List<Object> valueList = new ArrayList<Object>();
		// A pair is written only when key and value are both non-null, so a null drops that
		// attribute; e.g. startElement("p", "id", 3, "x", null) writes <p id="3">.
		if (key1 != null && value1 != null) {
			keyList.add(key1);
			valueList.add(value1);
		}

		if (key2 != null && value2 != null) {
			keyList.add(key2);
			valueList.add(value2);
		}

		if (key3 != null && value3 != null) {
			keyList.add(key3);
			valueList.add(value3);
		}

		if (key4 != null && value4 != null) {
			keyList.add(key4);
			valueList.add(value4);
		}

		if (key5 != null && value5 != null) {
			keyList.add(key5);
			valueList.add(value5);
		}

		if (key6 != null && value6 != null) {
			keyList.add(key6);
			valueList.add(value6);
		}

		if (key7 != null && value7 != null) {
			keyList.add(key7);
			valueList.add(value7);
		}

		for (int i = 0; i < keyList.size(); ++i) {
			sb.append(' ');
			// Keys are written as given, without escaping.
			sb.append(keyList.get(i));
			sb.append('=');
			// Every value goes through String.valueOf and escape and is quoted, so "a<b" gives
			// key="a&lt;b".
			sb.append('"' + escape(String.valueOf(valueList.get(i))) + '"');
		}

		if (isStart) {
			sb.append('>');
		}
		else {
			sb.append("/>");
		}

		write(sb.toString());
	}

	public void write(String s) {
		if (s == null) {
			return;
		}

		// PrintWriter does not throw on I/O errors; it records them for checkError instead.
		out.print(s);
	}

	public void writeXmlDeclaration() {
		// XML allows the declaration only at the very start of the document, so this must come
		// before any other write.
		write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
	}

	public void writeText(String s) {
		// Escapes text before writing it; null writes nothing.
		write(escape(s));
	}

	public void close() {
		// Closing the PrintWriter also closes the OutputStream passed to the constructor.
		out.flush();
		out.close();
	}
}
