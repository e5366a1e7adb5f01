package app.io;

/**
 * Writes a structured document (XML, JSON) element by element; the exporters write through it
 * whatever the format.
 */
public interface DocumentWriter
{
	void startDocument();

	void endDocument();

	void writeHeader();

	void openElement(String name);

	void openWithAttribute(String tagName, String name1, Object value1);

	void openWithThreeAttributes(String tagName, String name1, Object value1, String name2, Object value2,
		String name3, Object value3);

	void openWithFourAttributes(String tagName, String name1, Object value1, String name2, Object value2,
		String name3, Object value3, String name4, Object value4);

	void emptyWithAttribute(String tagName, String name1, Object value1);

	void closeElement();

	void writeTextElement(String name, String text);

	void writeComment(String text);

	void newLine();

	/** Whether newLine puts out line breaks and indentation. */
	boolean isIndenting();

	void flush();

	void finish();
}
