package app.layout;

import java.io.DataOutputStream;
import java.io.PrintWriter;

/**
 * The keywords around an object that has no dictionary: it is written as an empty (null) object.
 */
public class ObjectMarkers {
	private String start;
	private String end;
	private boolean startLine;
	private boolean endLine;

	public void setStart(String keyword, boolean newLine) {
		start = keyword;
		startLine = newLine;
	}

	public void setEnd(String keyword, boolean newLine) {
		end = keyword;
		endLine = newLine;
	}

	public void write(PrintWriter out, DataOutputStream dout) {
		out.print(start + (startLine ? "\n" : " ") + "null\n" + end + (endLine ? "\n" : " "));
	}
}
