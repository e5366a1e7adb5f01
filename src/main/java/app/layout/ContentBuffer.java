package app.layout;

import java.io.DataOutputStream;
import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The dictionary of an indirect object. Text given to append goes in as it is; entries given to
 * appendDict are merged by key, so a later value replaces an earlier one in place (the page tree
 * and its pages are written again whenever a page is added, and a compressed stream gets a new
 * Length).
 */
public class ContentBuffer {
	private final StringBuilder content = new StringBuilder();
	private final Map<String, String> entries = new LinkedHashMap<>();

	public void append(String text) {
		content.append(text);
	}

	public void appendDict(String text) {
		int i = skipSpace(text, 0);
		while (i < text.length()) {
			int keyEnd = endOfObject(text, i);
			int valueStart = skipSpace(text, keyEnd);
			int valueEnd = endOfObject(text, valueStart);
			// A number followed by a generation and R is one reference.
			int gen = skipSpace(text, valueEnd);
			int genEnd = endOfObject(text, gen);
			int r = skipSpace(text, genEnd);
			if (valueStart < text.length() && Character.isDigit(text.charAt(valueStart)) && gen < genEnd && isInteger(text, gen, genEnd)
				&& r < text.length() && text.charAt(r) == 'R' && endOfObject(text, r) == r + 1) {
				valueEnd = r + 1;
			}
			entries.put(text.substring(i, keyEnd), text.substring(valueStart, valueEnd));
			i = skipSpace(text, valueEnd);
		}
	}

	public boolean hasContent() {
		return content.length() > 0 || !entries.isEmpty();
	}

	public void write(PrintWriter out, DataOutputStream dout) {
		out.print("<<\n");
		out.print(content);
		for (Map.Entry<String, String> entry : entries.entrySet()) {
			out.print(entry.getKey() + " " + entry.getValue() + "\n");
		}
		out.print(">>\n");
	}

	private static boolean isInteger(String s, int from, int to) {
		for (int i = from; i < to; i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private static int skipSpace(String s, int i) {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
		return i;
	}

	/**
	 * The index just past the object starting at i: a dictionary, array, string, name or plain
	 * token.
	 */
	private static int endOfObject(String s, int i) {
		if (i >= s.length()) {
			return i;
		}
		char c = s.charAt(i);
		if (c == '<' && s.startsWith("<<", i) || c == '[' || c == '(') {
			int depth = 0;
			for (int j = i; j < s.length(); j++) {
				char d = s.charAt(j);
				if (c == '(') {
					if (d == '\\') {
						j++;
					} else if (d == '(') {
						depth++;
					} else if (d == ')' && --depth == 0) {
						return j + 1;
					}
				} else if (d == '(' || d == '<' && !s.startsWith("<<", j)) {
					j = endOfObject(s, j) - 1;
				} else if (s.startsWith("<<", j) || d == '[') {
					depth++;
					j += d == '[' ? 0 : 1;
				} else if (s.startsWith(">>", j) || d == ']') {
					j += d == ']' ? 0 : 1;
					if (--depth == 0) {
						return j + 1;
					}
				}
			}
			return s.length();
		}
		if (c == '<') {
			int end = s.indexOf('>', i);
			return end < 0 ? s.length() : end + 1;
		}
		int j = i + 1;
		while (j < s.length() && !Character.isWhitespace(s.charAt(j)) && "/[]<>()".indexOf(s.charAt(j)) < 0) {
			j++;
		}
		return j;
	}
}
