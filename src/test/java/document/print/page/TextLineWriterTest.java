/*
 * Checks that a TextLineWriter given two plain fragments, with every style argument null or false,
 * writes them to a StringLineWriter once finish is called.
 */
package document.print.page;

import static org.junit.Assert.assertEquals;

import app.core.Language;
import h.b.d.io.StringLineWriter;

import org.junit.Test;

public class TextLineWriterTest {

	@Test
	public void fragmentsJoinIntoPlainLines() {
		StringLineWriter out = new StringLineWriter();
		TextLineWriter writer = new TextLineWriter(Language.EN, out);
		writer.appendText("Zoë Dupont", null, null, null, null, false, null, null, false, null, false);
		writer.appendText("Paris\nFrance", null, null, null, null, false, null, null, false, null, false);
		writer.finish();
		// The fragments meet with one space, and the newline inside the second fragment is kept as
		// it stands.
		assertEquals("Zoë Dupont Paris\nFrance", out.toString());
	}
}
