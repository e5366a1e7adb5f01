/*
 * Builds the document in memory as the renderer is called and writes it only at the end.
 * layoutColumns starts a row and fixes the column offsets, applyLayout opens each cell, writeRaw
 * and the print methods add runs and paragraphs, and cutPaper turns the row into body XML. A
 * pending paragraph stays in paragraph until closeParagraph moves it into the last cell, so every
 * cell or row change closes it first. printHeaderBlock ends the last row and emits the whole file
 * with its footer and page setup.
 */
package app.report.format.writer;

import app.barcode.PixelGrid;
import app.core.Language;
import app.format.WritableSink;
import app.report.layout.ArgbColor;
import app.report.layout.Color2;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.Insets;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import document.print.page.BorderStyle;
import document.print.page.PageDimensions;
import document.print.page.PageScale;
import document.print.page.PrintStyle;
import document.print.page.ReceiptRenderer;
import document.print.page.TextAnchor;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes a report as a WordprocessingML (Word 2003 XML) document: a row of one cell becomes
 * paragraphs, a row of several cells a one-row table; pictures are embedded as PNG.
 */
public class WordPageWriter extends ReceiptRenderer {
	/**
	 * Twips per point: page units are multiplied by this for Word's measures, so a width of 100 is
	 * written as 2000.
	 */
	private static final int TWIPS = 20;

	private final WritableSink output;
	private final boolean hideCounts;
	/**
	 * One twentieth of the shorter page side, used for all four margins: a 595 by 842 page gives
	 * 29, written as 580 twips, with the footer 290 twips from the edge.
	 */
	private final int margin;
	/**
	 * XML of every finished row in document order; printHeaderBlock wraps it into the document.
	 */
	private final StringBuilder body = new StringBuilder();
	/**
	 * Paragraph XML of each cell in the current row, matched by index with cellProperties.
	 */
	private final List<StringBuilder> cells = new ArrayList<>();
	private final List<String> cellProperties = new ArrayList<>();
	/**
	 * Runs of the paragraph being written, or null when none is open; it belongs to no cell until
	 * it is closed.
	 */
	private StringBuilder paragraph;
	/**
	 * Column start positions from the last layoutColumns; while this is null, columnWidth falls
	 * back to the available width.
	 */
	private int[] offsets;
	/**
	 * Set when any cell of the row has a border, which keeps a single-cell row as a table.
	 */
	private boolean bordered;
	private String footer;
	/**
	 * Counter that gives each embedded picture a unique binData name within the document.
	 */
	private int pictures;
	/**
	 * Alignment of the cell applyLayout last opened; closeParagraph applies it to every paragraph
	 * it closes after that.
	 */
	private TextAlignment paragraphAlignment;

	public WordPageWriter(PageDimensions size, boolean landscape, Language language, WritableSink output,
		boolean hideCounts) {
		super(size, landscape, language);
		this.output = output;
		this.hideCounts = hideCounts;
		this.margin = Math.min(getWidth(), getHeight()) / 20;
	}

	@Override
	public void layoutColumns(boolean equalAlignment, TextAlignment alignment, int[] widths, boolean[] isLayout) {
		// Begins a row. Anything still in cells or in the open paragraph is dropped, so the
		// previous row has to be ended with cutPaper first.
		offsets = computeColumnOffsets(alignment, widths, isLayout);
		cells.clear();
		cellProperties.clear();
		bordered = false;
		paragraph = null;
	}

	@Override
	public void applyLayout(TextAlignment alignment, BorderStyle border, PaletteColor background, PrintStyle style) {
		// Closing first puts the pending paragraph into the previous cell before the new cell
		// becomes the last one.
		closeParagraph();
		// The new cell's index is the current count, so it takes its own pair of offsets: offsets
		// {0, 100, 300} give 100 for the first cell and 200 for the second.
		int width = columnWidth(cells.size());
		Color2 fill = resolveStyle(background, style);
		StringBuilder properties = new StringBuilder("<w:tcW w:w=\"" + width * TWIPS + "\" w:type=\"dxa\"/>");
		if (border != null && border != BorderStyle.NONE) {
			// Border w:sz counts eighths of a point, so BOLD draws 1.5 pt and every other style
			// 0.5 pt.
			String side = border == BorderStyle.BOLD ? "12" : "4";
			String color = hex(getDocument().colorOf(getColor()));
			properties.append("<w:tcBorders>");
			// TOP draws only the upper edge; any other style except NONE boxes the cell.
			for (String edge : border == BorderStyle.TOP ? new String[] {"top"}
				: new String[] {"top", "left", "bottom", "right"}) {
				properties.append("<w:" + edge + " w:val=\"single\" w:sz=\"" + side + "\" w:color=\"" + color + "\"/>");
			}
			properties.append("</w:tcBorders>");
			bordered = true;
		}
		if (fill != null) {
			properties.append("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"" + hex(fill) + "\"/>");
		}
		// This empty builder becomes the current cell that later paragraphs close into.
		cells.add(new StringBuilder());
		cellProperties.add(properties.toString());
		paragraphAlignment = alignment;
	}

	@Override
	public void writeRaw(String text, HeadingLevel headingLevel, PaletteColor color, PaletteColor background2,
		boolean bold, Placement placement, boolean newLine, FontVariant variant, TextDecoration decoration,
		TextAnchor anchor, String suffix, Integer extent, TextAlignment alignment) {
		// Null or empty text adds nothing and opens no paragraph.
		if (text == null || text.isEmpty()) {
			return;
		}
		// Records whether this run opens the paragraph, because the first run gets no leading
		// space.
		boolean first = paragraph == null;
		StringBuilder p = openParagraph();
		StringBuilder run = new StringBuilder("<w:r><w:rPr>");
		// BOLD and BLACK both become Word bold; italic is applied only when the variant is not one
		// of those.
		if (variant == FontVariant.BOLD || variant == FontVariant.BLACK) {
			run.append("<w:b/>");
		} else if (variant == FontVariant.ITALIC) {
			run.append("<w:i/>");
		}
		if (decoration == TextDecoration.UNDERLINE) {
			run.append("<w:u w:val=\"single\"/>");
		} else if (decoration == TextDecoration.STRIKETHROUGH) {
			run.append("<w:strike/>");
		}
		Color2 foreground = getDocument().getTextColor(color);
		if (foreground != null) {
			run.append("<w:color w:val=\"" + hex(foreground) + "\"/>");
		}
		// w:sz counts half-points, so the measured size is doubled (11 becomes 22) and never goes
		// below 2.
		run.append("<w:sz w:val=\"" + Math.max(2, measureText(headingLevel == null ? HeadingLevel.NORMAL
			: headingLevel) * 2) + "\"/>");
		Color2 shade = getDocument().getActiveColor(background2);
		if (shade != null) {
			run.append("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"" + hex(shade) + "\"/>");
		}
		// Text written with the newLine flag follows the previous run directly; other runs are
		// spaced, as on the PDF page.
		String spacing = first || newLine ? "" : " ";
		// The added space is escaped together with the text, so both sit in the same preserved
		// w:t.
		run.append("</w:rPr><w:t xml:space=\"preserve\">" + escape(spacing + text) + "</w:t></w:r>");
		p.append(run);
	}

	@Override
	public void breakLine() {
		closeParagraph();
	}

	@Override
	public void feedPaper() {
		closeParagraph();
	}

	@Override
	public void cutPaper() {
		closeParagraph();
		// A lone cell with no border or shading is written as bare paragraphs; shading is detected
		// by the w:shd that applyLayout adds when there is a fill.
		if (cells.size() == 1 && !bordered && !cellProperties.get(0).contains("<w:shd")) {
			body.append(cells.get(0));
		} else if (!cells.isEmpty()) {
			// Any other row becomes a one-row table of automatic width, with one grid column per
			// cell sized like that cell.
			body.append("<w:tbl><w:tblPr><w:tblW w:w=\"0\" w:type=\"auto\"/></w:tblPr><w:tblGrid>");
			for (int i = 0; i < cells.size(); i++) {
				body.append("<w:gridCol w:w=\"" + columnWidth(i) * TWIPS + "\"/>");
			}
			body.append("</w:tblGrid><w:tr>");
			for (int i = 0; i < cells.size(); i++) {
				StringBuilder content = cells.get(i);
				body.append("<w:tc><w:tcPr>" + cellProperties.get(i) + "</w:tcPr>"
					+ (content.length() == 0 ? "<w:p/>" : content) + "</w:tc>");
			}
			body.append("</w:tr></w:tbl>");
		}
		// offsets and the alignment are kept, so a cell opened later under the same layout reuses
		// them.
		cells.clear();
		cellProperties.clear();
		bordered = false;
	}

	@Override
	public void finishPage() {
		cutPaper();
		// A paragraph that holds only a page break starts the next page.
		body.append("<w:p><w:r><w:br w:type=\"page\"/></w:r></w:p>");
	}

	@Override
	public void finish() {
		cutPaper();
		// The closing empty paragraph makes the body end with a paragraph even when the last row
		// was a table.
		body.append("<w:p/>");
	}

	/**
	 * Marks the spot a listing entry refers to.
	 */
	@Override
	public void printAmount(long amount) {
		// The bookmark name keeps the sign (see bookmark), while the id uses the magnitude. Start
		// and end are adjacent, so the bookmark marks a point rather than a range.
		String name = bookmark(amount);
		openParagraph().append("<w:bookmarkStart w:id=\"" + Math.abs(amount) + "\" w:name=\"" + name
			+ "\"/><w:bookmarkEnd w:id=\"" + Math.abs(amount) + "\"/>");
	}

	/**
	 * Adds the page number of the marked spot to the last cell, as the PDF writes it beside the
	 * entry.
	 */
	@Override
	public void printTimestamp(long value) {
		// With no cell in the row there is nowhere to put the page number, so nothing is written.
		if (cells.isEmpty()) {
			return;
		}
		closeParagraph();
		// The PAGEREF field shows the placeholder 1 until Word updates its fields, and \h makes it
		// a link to the bookmark.
		cells.get(cells.size() - 1).append("<w:p><w:pPr><w:jc w:val=\"right\"/></w:pPr><w:fldSimple w:instr=\" PAGEREF "
			+ bookmark(value) + " \\h \"><w:r><w:t>1</w:t></w:r></w:fldSimple></w:p>");
	}

	@Override
	public void printBarcode(String data) {
		// The value is only stored, for printHeaderBlock to put in the footer, so a later call
		// replaces an earlier one.
		footer = data;
	}

	/**
	 * A rule across the cell.
	 */
	@Override
	public void printImage(Insets margins, double scale, boolean centered) {
		closeParagraph();
		// The rule is the paragraph's bottom border. Its weight is scale times 4 eighths of a
		// point with a minimum of 2, so scale 1.5 gives 6, and margins supplies the colour through
		// hex.
		currentCell().append("<w:p><w:pPr><w:pBdr><w:bottom w:val=\"single\" w:sz=\"" + Math.max(2, (int) (scale * 4))
			+ "\" w:color=\"" + hex(margins) + "\"/></w:pBdr></w:pPr></w:p>");
	}

	@Override
	public void printCell(PixelGrid cell, PageScale scale) {
		// Called first so that a cell exists and cells.size() - 1 below cannot be -1.
		currentCell();
		double factor = computeScaledWidth(scale, columnWidth(cells.size() - 1), cell.getWidth(), cell.getHeight());
		// Pictures are numbered from 1 in call order, and the shape's imagedata refers back to the
		// binData by this name.
		String name = "wordml://" + (++pictures) + ".png";
		openParagraph().append("<w:r><w:pict><w:binData w:name=\"" + name + "\">"
			+ Base64.getEncoder().encodeToString(png(cell)) + "</w:binData><v:shape style=\"width:"
			+ (int) (cell.getWidth() * factor) + "pt;height:" + (int) (cell.getHeight() * factor)
			+ "pt\"><v:imagedata src=\"" + name + "\"/></v:shape></w:pict></w:r>");
	}

	@Override
	public void printHeaderBlock() {
		// Ends the last row so its cells are in body before the document is assembled.
		cutPaper();
		StringBuilder footerXml = new StringBuilder("<w:ftr w:type=\"odd\"><w:p>");
		if (footer != null) {
			footerXml.append("<w:r><w:t xml:space=\"preserve\">" + escape(footer) + "</w:t></w:r>");
		}
		// Unless counts are hidden, a tab and the PAGE / NUMPAGES fields follow the footer text,
		// each showing 1 until Word updates it.
		if (!hideCounts) {
			footerXml.append("<w:r><w:tab/></w:r><w:fldSimple w:instr=\" PAGE \"><w:r><w:t>1</w:t></w:r></w:fldSimple>"
				+ "<w:r><w:t xml:space=\"preserve\"> / </w:t></w:r><w:fldSimple w:instr=\" NUMPAGES \"><w:r><w:t>1</w:t>"
				+ "</w:r></w:fldSimple>");
		}
		footerXml.append("</w:p></w:ftr>");
		// Page size and margins are written in twips. orient is added only when the page is wider
		// than it is tall.
		String document = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
			+ "<?mso-application progid=\"Word.Document\"?>\n"
			+ "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\""
			+ " xmlns:v=\"urn:schemas-microsoft-com:vml\" xml:space=\"preserve\"><w:body>" + body
			+ "<w:sectPr>" + footerXml + "<w:pgSz w:w=\"" + getWidth() * TWIPS + "\" w:h=\"" + getHeight() * TWIPS
			+ (getWidth() > getHeight() ? "\" w:orient=\"landscape" : "") + "\"/><w:pgMar w:top=\"" + margin * TWIPS
			+ "\" w:right=\"" + margin * TWIPS + "\" w:bottom=\"" + margin * TWIPS + "\" w:left=\"" + margin * TWIPS
			+ "\" w:footer=\"" + margin * TWIPS / 2 + "\"/></w:sectPr></w:body></w:wordDocument>\n";
		OutputStream out = output.getOutputStream();
		// When the sink gives no stream, nothing is written and the sink is not closed.
		if (out != null) {
			byte[] bytes = document.getBytes(StandardCharsets.UTF_8);
			output.write(bytes, bytes.length);
			output.close();
		}
	}

	/**
	 * Word numbers its pages itself, so a new group of pages needs nothing here.
	 */
	@Override
	public void open() {
		// Only the pending paragraph is closed into the current cell; the row stays open.
		closeParagraph();
	}

	@Override
	public void close() {
		// Nothing to release before the document is written
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	protected int measureText(HeadingLevel level) {
		// Scales the level's measured size by 0.75; writeRaw then doubles the result into
		// half-points.
		return (int) (0.75F * level.measure(getDocument()));
	}

	@Override
	protected int getAvailableWidth() {
		// Page width less a margin on each side, matching the pgMar written by printHeaderBlock.
		return getWidth() - 2 * margin;
	}

	@Override
	protected int getAvailableHeight() {
		return getHeight() - 2 * margin;
	}

	private int columnWidth(int index) {
		// A column's width is the gap between consecutive offsets. With offsets {0, 100, 300},
		// index 1 gives 200, while index 2, an index past the end or missing offsets give the full
		// available width.
		return offsets == null || index + 1 >= offsets.length ? getAvailableWidth() : offsets[index + 1] - offsets[index];
	}

	private StringBuilder currentCell() {
		if (cells.isEmpty()) {
			// Opens a default cell with no alignment, border, background or style.
			applyLayout(null, null, null, null);
		}
		return cells.get(cells.size() - 1);
	}

	private StringBuilder openParagraph() {
		if (paragraph == null) {
			// Makes sure a cell exists, so closeParagraph always has somewhere to put the
			// paragraph.
			currentCell();
			paragraph = new StringBuilder();
		}
		return paragraph;
	}

	private void closeParagraph() {
		if (paragraph != null) {
			// Any alignment other than CENTER or RIGHT, null included, writes no jc, which leaves
			// Word's default alignment.
			String align = paragraphAlignment == TextAlignment.CENTER ? "center"
				: paragraphAlignment == TextAlignment.RIGHT ? "right" : null;
			currentCell().append("<w:p>" + (align == null ? "" : "<w:pPr><w:jc w:val=\"" + align + "\"/></w:pPr>")
				+ paragraph + "</w:p>");
			paragraph = null;
		}
	}

	private static String bookmark(long key) {
		// A negative key gets an underscore instead of a minus sign: -5 gives entry_5 and 5 gives
		// entry5, so the two names stay distinct.
		return "entry" + (key < 0 ? "_" + -key : String.valueOf(key));
	}

	private static String hex(Insets color) {
		// Drops the first character of toHex's result to leave the six hex digits Word's colour
		// attributes take; null gives auto.
		return color == null ? "auto" : Color2.toHex(color).substring(1);
	}

	private static String escape(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			// In element text only &, < and > need escaping, so quotes pass through unchanged.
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
			default:
				// Control characters other than tab are not allowed in XML 1.0.
				if (c >= ' ' || c == '\t') {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The grid as an 8-bit RGB PNG, alpha blended onto white.
	 */
	private static byte[] png(PixelGrid grid) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			// DeflaterOutputStream writes the zlib format that IDAT data requires, and closing it
			// finishes the stream before raw is read.
			try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
				ArgbColor pixel = new ArgbColor();
				for (int y = 0; y < grid.getHeight(); y++) {
					// Every PNG scanline starts with filter type 0, meaning no filter.
					deflater.write(0);
					for (int x = 0; x < grid.getWidth(); x++) {
						grid.getPixel(x, y, pixel);
						int a = pixel.getTop();
						// Blends onto white: alpha 255 keeps the channel and alpha 0 gives 255.
						deflater.write((pixel.getLeft() * a + 255 * (255 - a)) / 255);
						deflater.write((pixel.getBottom() * a + 255 * (255 - a)) / 255);
						deflater.write((pixel.getRight() * a + 255 * (255 - a)) / 255);
					}
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(png);
			// The fixed eight-byte PNG signature.
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(header);
			h.writeInt(grid.getWidth());
			h.writeInt(grid.getHeight());
			// Bit depth 8 and colour type 2 (RGB truecolour), followed by the default compression
			// and filter methods and no interlacing.
			h.write(new byte[] {8, 2, 0, 0, 0});
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		// The CRC covers the chunk type and data but not the length, as PNG defines it.
		crc.update(name);
		crc.update(data);
		out.writeInt(data.length);
		out.write(name);
		out.write(data);
		// The CRC's low 32 bits, written big-endian.
		out.writeInt((int) crc.getValue());
	}
}
