package document.print.page;

import app.core.Language;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;

/**
 * {@link PrinterWriter} which writes plain lines of text. Fragments on the same
 * line are joined with spaces; all formatting is dropped.
 */
public class TextLineWriter extends PrinterWriter {
	/**
	 * Text of the line being built; it is empty between lines.
	 */
	private String line = "";

	public TextLineWriter(Language language, h.b.d.io.LineWriter writer) {
		super(language, writer);
	}

	@Override
	public void finish() {
		// A partial line is written before finishing. An empty buffer writes nothing, so no extra
		// blank line is added.
		if (!line.isEmpty()) {
			emitNewlines(false);
		}
		
		// Runs after the flush, so the last line reaches the printer before the superclass
		// finishes.
		super.finish();
	}

	@Override
	protected void writeFragment(String letters, HeadingLevel renderSize, FontVariant variant, PaletteColor fontColor,
			PaletteColor backColor, boolean first, TextDecoration decoration, TextAlignment alignment, boolean tabbed,
			Object linkData, Integer orderIndex, boolean endLine) {
		// No space is added for a first fragment or into an empty buffer, so "a" then "b" give "a
		// b" and a line never starts with a space.
		if (!first && !line.isEmpty()) {
			line += " ";
		}
		
		line += letters;
	}

	/**
	 * Writes the buffered text as a line, followed by an empty line if asked.
	 */
	@Override
	protected void emitNewlines(boolean includeBlankLine) {
		getPrinter().writeLine(line);
		// Cleared before the optional blank line, so the next fragment starts a fresh line.
		line = "";
		
		if (includeBlankLine) {
			getPrinter().writeLine("");
		}
	}

}
