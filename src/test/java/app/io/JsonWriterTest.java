/*
 * Drives JsonWriter through DocumentWriter calls, collects the bytes in memory, then parses them
 * with Gson and checks the resulting tree. A comment call names the array that the following
 * elements go into, and a text element becomes a string member of its object. The assertions
 * depend on the exact order of the open, comment, flush, startDocument, endDocument and
 * closeElement calls, so reordering them changes the expected tree.
 */
package app.io;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import h.b.d.io.ByteSink;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/**
 * The JSON export: the calls ModelExporter makes for a binder with one class of two records come
 * out as one JSON document holding the records, their values and their links.
 */
public class JsonWriterTest {

	@Test
	public void aTreeExportParsesWithItsRecordsValuesAndLinks() {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The sink copies exactly length bytes of each buffer, so only the part the writer filled
		// is kept, and isOpen always answers true.
		DocumentWriter writer = new JsonWriter(new ByteSink() {
			public void write(byte[] data, int length) {
				bytes.write(data, 0, length);
			}

			public void close() {
			}

			public boolean isOpen() {
				return true;
			}
		});
		writer.writeHeader();
		writer.newLine();
		writer.openWithAttribute("Garden", "exportDate", "2026-12-15 03:00");
		// As the assertions show, both plants end up in an array named by this comment, in the
		// order they were written.
		writer.writeComment("Plant");
		writer.flush();
		// identificationCode must come back as the string 7, not as a number.
		writer.openWithThreeAttributes("plant", "id", "1", "identificationCode", "7", "lastChange", null);
		// The quotes and the newline test escaping: the parsed value must equal this string
		// exactly.
		writer.writeTextElement("name", "Rose \"red\"\nclimbing");
		// Links go under an array named by this comment, and each entry is an object that holds an
		// idref.
		writer.writeComment("neighbour");
		writer.flush();
		writer.writeTextElement("idref", "2");
		writer.startDocument();
		writer.endDocument();
		writer.closeElement();
		writer.startDocument();
		writer.flush();
		writer.openWithThreeAttributes("plant", "id", "2", "identificationCode", null, "lastChange", null);
		writer.writeTextElement("name", "Tulip");
		writer.closeElement();
		writer.startDocument();
		writer.endDocument();
		writer.closeElement();
		writer.finish();

		// The bytes are decoded as UTF-8 and parsed whole, so an unbalanced bracket or a bad
		// escape fails here, before any assertion runs.
		JsonObject root = JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8))
				.getAsJsonObject().getAsJsonObject("Garden");
		assertEquals("2026-12-15 03:00", root.get("exportDate").getAsString());
		JsonArray plants = root.getAsJsonArray("Plant");
		assertEquals(2, plants.size());
		JsonObject rose = plants.get(0).getAsJsonObject().getAsJsonObject("plant");
		assertEquals("Rose \"red\"\nclimbing", rose.get("name").getAsString());
		assertEquals("7", rose.get("identificationCode").getAsString());
		assertEquals("2", rose.getAsJsonArray("neighbour").get(0).getAsJsonObject().get("idref").getAsString());
		assertEquals("Tulip", plants.get(1).getAsJsonObject().getAsJsonObject("plant").get("name").getAsString());
	}
}
