package h.b.d.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.layout.MemorySink;
import java.util.Arrays;
import org.junit.Test;

/** The rules a CSV line of an export follows: quoting, empty slots, separators, and the two encodings. */
public class CsvLineTest {

	private static String line(char separator, String... fields) {
		DelimitedJoiner joiner = new DelimitedJoiner(separator);
		for (String field : fields) {
			joiner.appendField(field);
		}
		return joiner.getText();
	}

	@Test
	public void fieldsAreQuotedOnlyWhenTheyHoldTheSeparatorAQuoteOrANewLine() {
		assertEquals("plain,\"a,b\",\"say \"\"hi\"\"\",\"two\nlines\"", line(',', "plain", "a,b", "say \"hi\"", "two\nlines"));
		// With another separator the comma needs no quotes, the separator does.
		assertEquals("a,b;\"c;d\"", line(';', "a,b", "c;d"));
		// An empty value keeps its slot.
		assertEquals("a,,c", line(',', "a", null, "c"));
	}

	@Test
	public void utf8StartsWithAByteOrderMarkAndAnsiWritesOneByteAccents() {
		MemorySink utf8 = new MemorySink();
		TextWriter writer = new TextWriter(utf8, false);
		writer.writeLine("é");
		writer.writeLine("x");
		assertArrayEquals(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF, (byte) 0xC3, (byte) 0xA9, '\r', '\n', 'x' }, utf8.bytes.toByteArray());

		MemorySink ansi = new MemorySink();
		writer = new TextWriter(ansi, true);
		writer.writeLine("é€");
		assertEquals("[-23, -128]", Arrays.toString(ansi.bytes.toByteArray()));
		assertEquals("é€", new String(ansi.bytes.toByteArray(), java.nio.charset.Charset.forName("windows-1252")));
	}
}
