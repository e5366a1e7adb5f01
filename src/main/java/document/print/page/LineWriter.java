/*
 * Turns styled text requests into calls on two abstract hooks, writeFragment and emitNewlines,
 * which subclasses implement for a concrete output. Every append method goes through appendLines,
 * which fills in default styles, flushes line breaks queued by startIndent and then splits the
 * text on CR and LF. Queued breaks wait in pendingNewlines until the next text or border arrives,
 * so startIndent must be called before the append it applies to. appendBorder flushes the same
 * queue before passing a pixel grid to onCell.
 */
package document.print.page;

import app.barcode.PixelGrid;
import app.core.Language;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.SpaceBreakMode;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import app.text.phrase.Text;
import app.text2.StringUtils;

/**
 * Writes formatted text fragment by fragment. Text is split on embedded
 * carriage returns and line feeds so every line is written as its own
 * fragment.
 */
public abstract class LineWriter {

	protected final String tab = "\t";
	protected final String separator = ",";
	private final StringBuilder buffer = new StringBuilder();
	/**
	 * Number of startIndent calls since the last write; one becomes a line break and two or more
	 * become a paragraph break.
	 */
	private int pendingNewlines;
	private boolean atLineStart = true;
	/**
	 * When false, appendLines replaces a null heading, variant or color with NORMAL, NORMAL and
	 * BLACK; when true, the nulls reach writeFragment.
	 */
	private final boolean useDefaults;
	private final Language context;
	
	protected LineWriter(Language context) {
		this(context, false);
	}
	
	protected LineWriter(Language context, boolean useDefaults) {
		this.context = context;
		this.useDefaults = useDefaults;
	}
	
	protected Language getContext() {
		return context;
	}

	public final LineWriter appendText(
			String text, HeadingLevel headingLevel, FontVariant variant, PaletteColor color, 
			PaletteColor background, boolean bold, TextDecoration decoration, 
			TextAlignment alignment, boolean wrap, Integer extent, boolean overwrite
	) {
		return this.appendLines(
				text, headingLevel, variant, color, background, bold, 
				decoration, alignment, wrap, null, extent, overwrite
		);
	}

	protected final LineWriter appendLines(
			String text, HeadingLevel headingLevel, FontVariant variant, PaletteColor color, 
			PaletteColor background, boolean bold, TextDecoration decoration, 
			TextAlignment alignment, boolean wrap, Object payload, Integer extent, boolean overwrite
	) {
		if (text == null) {
			return this;
		}
		if (!useDefaults) {
			headingLevel = headingLevel == null ? HeadingLevel.NORMAL : headingLevel;
			variant = variant == null ? FontVariant.NORMAL : variant;
			color = color == null ? PaletteColor.BLACK : color;
		}
		// Queued breaks are flushed before any text, and the text is then written with bold set,
		// which writeFragment receives as its newLine flag. For example, two startIndent calls
		// followed by appendText give one emitNewlines(true).
		int newlines = this.pendingNewlines;
		if (newlines > 0) {
			this.emitNewlines(newlines > 1);
			this.pendingNewlines = 0;
			bold = true;
		}
		if (!atLineStart) {
			bold = true;
		}
		// Separator, tab and space text go out as one fragment with overwrite off; separator and
		// tab are matched with ==, by object identity.
		if (text == separator || text == tab || SpaceBreakMode.isSpace(text)) {
			this.writeFragment(text, headingLevel, variant, color, background, bold, decoration, alignment, wrap, payload, extent, false);
		}
		else {
			buffer.setLength(0);
			boolean pendingBreak = false;
			boolean sawBreak = false;
			int length = text.length();
			// The loop runs to length inclusive so the last segment is flushed at i == length,
			// which means empty text writes one empty fragment.
			for (int i = 0; i < length + 1; ++i) {
				boolean newline = i == length;
				if (!newline) {
					char ch = text.charAt(i);
					if (ch == '\r' || ch == '\n') {
						// A break with nothing buffered is skipped, so "a\n\nb" and "a\r\nb" both
						// give a single break between a and b.
						if (buffer.length() == 0) {
							continue;
						}
						newline = true;
						sawBreak = true;
					}
					else {
						buffer.append(ch);
					}
				}
				if (newline) {
					// Breaks are emitted lazily before the next fragment: "a\nb" writes a,
					// emitNewlines(false), b, and "a\n" writes a, a break, then an empty fragment.
					if (pendingBreak) {
						this.emitNewlines(false);
						pendingBreak = false;
					}
					String fragment = buffer.toString();
					writeFragment(fragment, headingLevel, variant, color, background, bold, decoration, alignment, wrap, payload, extent, overwrite);
					buffer.setLength(0);
				}
				// a line break is emitted before the next written line
				if (sawBreak) {
					pendingBreak = true;
					sawBreak = false;
				}
			}
		}
		atLineStart = true;
		return this;
	}

	public final LineWriter appendLine(String text, HeadingLevel headingLevel, FontVariant variant, PaletteColor color,
			boolean bold, TextAlignment alignment, boolean wrap) {
		this.appendLines(
				text, headingLevel, variant, color, 
				null, bold, null, alignment, 
				wrap, null, null, false
		);
		return this;
	}
	
	public final LineWriter appendLabel(
			Text text, HeadingLevel headingLevel, FontVariant variant, 
			PaletteColor color, boolean bold, TextDecoration decoration, 
			TextAlignment alignment
	) {
		// text must not be null because it is rendered in the writer's language before appendLines
		// can check it; the first letter is then capitalized.
		String label = text.render(this.getContext());
		label = StringUtils.capitalizeFirst(label);
		return this.appendLines(
				label, headingLevel, variant, color, 
				null, bold, decoration, alignment, //wrap & payload
				false, null, null, false
		);
	}
	
	public final LineWriter appendColoredLabel(Text text, HeadingLevel headingLevel, PaletteColor color) {
		return this.appendLabel(text, headingLevel, null, color, false, null, null);
	}
	
	public final LineWriter appendPlainLabel(Text text, PaletteColor color) {
		return this.appendLabel(text, null, null, color, false, null, null);
	}
	
	public final LineWriter startIndent() {
		// Queues a break only at a line start, and the next appendLines or appendBorder uses up
		// the count.
		if (atLineStart) {
			this.pendingNewlines += 1;
		}
		return this;
	}

	/**
	 * Another name callers give startIndent.
	 */
	public LineWriter newLine() {
		return startIndent();
	}

	public final LineWriter appendSized(
			String text, HeadingLevel headingLevel, FontVariant variant, PaletteColor color, 
			boolean bold, TextAlignment alignment, boolean wrap, Integer extent
	) {
		this.appendLines(
				text, headingLevel, variant, color, 
				null, bold, null, alignment, 
				wrap, null, extent, false
		);
		return this;
	}

	/**
	 * Does nothing by default; PrinterWriter closes its connection here.
	 */
	public void finish() {}
	
	protected abstract void emitNewlines(boolean paragraphBreak);

	protected void onCell(PixelGrid cell, PageScale scale) {
	}
	
	protected abstract void writeFragment(
			String text, HeadingLevel headingLevel, FontVariant variant, 
			PaletteColor color, PaletteColor background, boolean newLine, 
			TextDecoration decoration, TextAlignment alignment, boolean wrap, 
			Object payload, Integer extent, boolean overwrite
	);

	/**
	 * A null grid is ignored; otherwise any queued breaks become a single paragraph break before
	 * onCell, whatever their count.
	 */
	public final void appendBorder(PixelGrid cell, PageScale scale) {
		if (cell == null) {
			return;
		}
		if (pendingNewlines > 0) {
			emitNewlines(true);
			pendingNewlines = 0;
		}
		atLineStart = true;
		onCell(cell, scale);
	}
	
}
