/*
 * Lays out receipt-style print commands onto PDF pages through a PdfDocument2 renderer.
 * layoutColumns splits the writable width into column offsets, applyLayout opens each column in
 * turn, and text, image and rule commands queue chunks in pendingItems until flushItems positions
 * them and moves them into drawQueue through addEntry. cutPaper then ends a row: it adds each
 * column's fill and borders, starts a new page when the row would pass contentBottom, draws the
 * queued elements and advances cursorY, pageHeight and segmentHeight, which all methods share.
 * printHeaderBlock runs last: it turns anchors into internal links, draws footers and page
 * counters, and writes the document to the output sink.
 */
package app.layout;

import app.format.WritableSink;
import app.barcode.BarcodeCodec;
import app.barcode.PixelGrid;
import app.core.Language;
import app.core.MathUtils;
import app.core.DocumentInfo;
import app.core.ErrorReporter;
import app.report.layout.Color2;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.Insets;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import app.text2.DebugUtil;
import document.print.page.BorderStyle;
import document.print.page.Duplex;
import document.print.page.PageDimensions;
import document.print.page.PageScale;
import document.print.page.PrintStyle;
import document.print.page.ReceiptRenderer;
import document.print.page.TextAnchor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageLayout extends ReceiptRenderer {

	/**
	 * Draws nothing: draw only records the y position and current page count, which
	 * printHeaderBlock later uses as the source of an internal link.
	 */
	static class Anchor extends SizedElement {

		public int page;
		public int top;
		/**
		 * Link area height, taken in printTimestamp as rowHeight minus twice the padding.
		 */
		public int height3;
		/**
		 * Matched against keys recorded by printAmount to find the link's target page.
		 */
		public long key;

		@Override
		public void draw(PageLayout table, int x, int y) {
			top = y;
			page = table.getRenderer().getPageCount();
		}

	}

	/**
	 * Set by printBarcode and drawn in every page footer when showNotes is on.
	 */
	protected String header;

	/**
	 * Column boundaries: column i spans offsets[i] to offsets[i + 1], and blockIndex picks the
	 * pair used by the next applyLayout.
	 */
	private int[] offsets;

	private Text column;

	private final float scale;

	private final Duplex layoutFlags;

	private int pageIndex;

	private final boolean showNotes;

	private final boolean showLineNumbers;

	private final boolean hideCounts;

	/**
	 * Height already used on the current page; zero means the page top, where addSpacing ignores
	 * spacing and cutPaper drops the leading.
	 */
	private int pageHeight;

	private int rowHeight;

	/**
	 * Height of the text flushed into the current column, reset by each applyLayout and used by
	 * feedPaper to grow rowHeight.
	 */
	private int textHeight;

	private int blockIndex;

	private int cursorY;

	/**
	 * Spacing gathered since the last drawn row; leading keeps the first amount of it so it can be
	 * removed at a page top.
	 */
	private int segmentHeight;

	private int leading;

	private final WritableSink output;

	private final PdfDocument2 renderer;

	/**
	 * Floating layout: rows only reserve height, and entries are also copied to deferredItems so
	 * they can be redrawn at the top of a new page.
	 */
	private boolean sticky;

	private final List<Chunk> pendingItems;

	private final int margin;

	private final int contentBottom;

	private final int pageBottom;

	private int xOffset;

	private int contentWidth;

	private final List<Text> decorations;

	private int savedSegmentHeight;

	private int stickyRowHeight;

	private final List<SizedElement> deferredItems;

	private final List<Anchor> anchors;

	/**
	 * Maps a key given to printAmount to the page count at that moment.
	 */
	private final Map<Long, Integer> anchorPages;

	/**
	 * Horizontal gap between adjacent chunks, skipped before spacers; scale 2.0 gives 6.
	 */
	private final int itemGap;

	private final List<SizedElement> drawQueue;

	private String pendingLabel;

	public PageLayout(PageDimensions pageDimensions, boolean insetOnly, float scale, Duplex layoutFlags,
		boolean showNotes, boolean showLineNumbers, boolean hideCounts, WritableSink output, Language language,
		BarcodeCodec encoder, DocumentInfo symbols, boolean compact,
		boolean noBlockBreaks, PixelGrid divider, String headerLabel) {
		super(pageDimensions, insetOnly, language);
		this.scale = scale;
		this.layoutFlags = layoutFlags;
		this.pageIndex = 1;
		this.showNotes = showNotes;
		this.showLineNumbers = showLineNumbers;
		this.hideCounts = hideCounts;
		this.output = output;
		this.renderer = new PdfDocument2(getWidth(), getHeight(), encoder, symbols, compact, noBlockBreaks,
			divider, headerLabel);
		this.pendingItems = new ArrayList<>();
		// Margin is one twentieth of the shorter side, for example 30 on a 600 by 800 page.
		this.margin = Math.min(getWidth(), getHeight()) / 20;
		this.contentBottom = getHeight() - getTopInset() - getBottomInset();
		// Draw positions are computed as pageBottom minus a downward offset from the top inset.
		this.pageBottom = getHeight() - getTopInset();
		this.decorations = new ArrayList<>();
		this.deferredItems = new ArrayList<>();
		this.anchors = new ArrayList<>();
		this.anchorPages = new HashMap<>();
		this.itemGap = (int) (scale * 3);
		this.drawQueue = new ArrayList<>();
		// Starts with the full writable width at the top of the first page.
		setGeometry(0, 0, 1);
	}

	/**
	 * Spacing first drops any deferred floating entries, so they are not redrawn after a gap.
	 */
	protected void addSpacing(int elementSizeSum) {
		clearDeferred();
		if (pageHeight == 0) {
			return;
		}
		pageHeight += elementSizeSum;
		if (segmentHeight == 0) {
			leading = elementSizeSum;
		}
		segmentHeight += elementSizeSum;
	}

	@Override
	public void breakLine() {
		// A plain line break adds single padding below the line; feedPaper adds double padding and
		// lets the tallest column set the row height.
		flushItems(false);
	}

	@Override
	public void feedPaper() {
		flushItems(true);
		rowHeight = Math.max(rowHeight, textHeight);
	}

	/**
	 * Ends a row: the row height grows by the indent on both sides before borders are sized from
	 * it.
	 */
	@Override
	public void cutPaper() {
		if (getIndent() > 0) {
			rowHeight += getIndent() * 2;
		}
		for (Text text : decorations) {
			int styleValue;
			// Border style becomes a line width: NONE gives 0, BOLD gives 2, any other style gives
			// 1.
			switch (text.getBorderStyle()) {
				case NONE:
					styleValue = 0;
					break;
				case BOLD:
					styleValue = 2;
					break;
				default:
					styleValue = 1;
					break;
			}
			int x0 = text.getX() - getPadding();
			int y0 = segmentHeight - getIndent();
			int w = text.getWidth();
			// Keeps the box inside the content width, less the padding.
			if (text.getX() + w > contentWidth - getPadding()) {
				w = contentWidth - x0;
			}
			int h = rowHeight;
			if (text.getFillColor() != null && rowHeight > 0) {
				// The fill is inserted at the front of drawQueue, so it is drawn before the text
				// that sits on it.
				addEntry(new BoxElement(w, h, true, text.getFillColor(), 0).setSize(x0, y0), true);
			}
			if (text.getBorderStyle() == BorderStyle.TOP) {
				switch (getPrintStyle()) {
					case GRID:
						addEntry(new Box(w, 0, getDocument().getSelectedColor(baseColor),
							styleValue).setSize(x0, y0), false);
						break;
					case MEDIUM:
					case DARK:
						addEntry(new Box(w, 0, getDocument().getSelectedColor(getColor()),
							styleValue).setSize(x0, y0), false);
						break;
					default:
						break;
				}
			} else {
				if (styleValue > 0) {
					addEntry(new BoxElement(w, h, false, getDocument().getSelectedColor(baseColor),
						styleValue).setSize(x0, y0), false);
				}
			}
			if (text.getBorderColor() != null) {
				// A leading of up to 3 stretches the vertical border upward to close the gap
				// above; a larger leading is not bridged.
				int overlap2 = leading;
				if (overlap2 > 3) {
					overlap2 = 0;
				}
				SizedElement entry = new BoxElement(0, h + overlap2, false, text.getBorderColor(),
					2);
				addEntry(entry.setSize(x0 - 1, y0 - overlap2), false);
			}
		}
		if (sticky) {
			stickyRowHeight = rowHeight;
		}
		decorations.clear();
		// For example cursorY 700, segmentHeight 10, indent 0 and rowHeight 100 give 810, which
		// reaches a contentBottom of 800 and starts a new page.
		boolean overlaps = cursorY + segmentHeight - getIndent() + rowHeight >= contentBottom;
		if (overlaps) {
			newPage();
			int inset = getLeftInset();
			// Floating entries still held since the last spacing are redrawn at the new page top,
			// and the cursor moves below them by the last floating row height.
			if (!sticky && segmentHeight == 0 && !deferredItems.isEmpty()) {
				for (SizedElement entry : deferredItems) {
					entry.draw(this, xOffset + inset + entry.getX(),
						pageBottom - entry.getY() + savedSegmentHeight - getIndent());
				}
				pageHeight = stickyRowHeight;
				segmentHeight = stickyRowHeight;
				cursorY = stickyRowHeight;
			}
		}
		// A floating row only reserves height; its entries stay in drawQueue and are drawn with
		// the next non-floating row, their y already including this height.
		if (sticky && pageHeight != 0) {
			pageHeight += rowHeight;
			segmentHeight += rowHeight;
		} else {
			int inset = getLeftInset();
			if (pendingLabel != null) {
				int height = rowHeight - getPadding() * 2;
				int offsetY = pageBottom - (cursorY + segmentHeight + height);
				getRenderer().addUriLink(inset + xOffset, offsetY - getScaledPadding(),
					contentWidth, height,
					pendingLabel);
				pendingLabel = null;
			}
			if (pageHeight == 0 && leading > 0) {
				// At the top of a page the leading is dropped
				cursorY -= leading;
				segmentHeight -= leading;
			}
			// Each entry's y is measured down from pageBottom by cursorY and the indent.
			for (SizedElement entry : drawQueue) {
				entry.draw(this, xOffset + inset + entry.getX(),
					pageBottom - entry.getY() - cursorY - getIndent());
			}
			drawQueue.clear();
			if (pageHeight == 0) {
				pageHeight = segmentHeight + rowHeight;
			} else {
				pageHeight += rowHeight;
			}
			cursorY = pageHeight;
			segmentHeight = 0;
			leading = 0;
		}
		rowHeight = 0;
		// The renderer is told the row is done after every row.
		getRenderer().finish();
	}

	@Override
	protected int measureText(HeadingLevel headingLevel) {
		// For example scale 2.0 and a heading measure of 12 give a size of 18.
		return (int) (scale * 0.75F * headingLevel.measure(getDocument()));
	}

	@Override
	protected int getAvailableWidth() {
		return contentWidth;
	}

	@Override
	protected int getAvailableHeight() {
		return getHeight() - getTopInset() - getBottomInset();
	}

	@Override
	public void open() {
		getRenderer().closePage();
	}

	@Override
	public void printBarcode(String data) {
		header = data;
	}

	@Override
	public void applyLayout(TextAlignment alignment, BorderStyle style,
		PaletteColor color, PrintStyle scheme) {
		textHeight = 0;
		Color2 docColor = resolveStyle(color, scheme);
		// Needs layoutColumns to have filled offsets first; each call takes the next boundary
		// pair, so blockIndex + 1 must stay inside offsets.
		this.column = new Text(offsets[blockIndex], offsets[blockIndex + 1] -
			offsets[blockIndex], alignment, style, docColor);
		decorations.add(column);
		blockIndex++;
	}

	@Override
	public void printAmount(long entry) {
		anchorPages.put(entry, getRenderer().getPageCount());
	}

	@Override
	public void printTimestamp(long entry) {
		int height = rowHeight - getPadding() * 2;
		Anchor anchor = new Anchor();
		anchor.height3 = height;
		anchor.key = entry;
		anchors.add(anchor);
		// The anchor sits at the bottom of the link area, one link height below the current
		// segment.
		anchor.setSize(0, segmentHeight + height);
		addEntry(anchor, false);
	}

	protected void addItem(Chunk chunk) {
		// Sums padding, pending widths and gaps; for example padding 2 with chunks 40 and 30 and
		// gap 6 gives 78, and a new 20-wide chunk needs 78 + 6 + 20 + 2 = 106, so a 100-wide
		// column flushes the line first.
		int segmentWidth = getPadding();
		boolean first = true;
		for (Chunk pendingItem : pendingItems) {
			if (!first && !pendingItem.isSpacer()) {
				segmentWidth += itemGap;
			}
			segmentWidth += pendingItem.getWidth();
			first = false;
		}
		if ((int) ((!first && !chunk.isSpacer() ? segmentWidth + itemGap : segmentWidth) + chunk.getWidth())
			+ getPadding() > column.getWidth()) {
			flushItems(true);
		}
		pendingItems.add(chunk);
	}

	public void drawImage(int x, int y, int width, int height, PixelGrid image) {
		PdfImage pdfImage = getRenderer().createImage(image, width, height);
		// The image is lowered by the scaled padding, matching text placement.
		getRenderer().drawImageBox(x, y - getScaledPadding(), width, height, pdfImage, false);
	}

	@Override
	public void layoutColumns(boolean floating, TextAlignment alignment,
		int[] widths, boolean[] hidden) {
		this.sticky = floating;
		this.offsets = computeColumnOffsets(alignment, widths, hidden);
		blockIndex = 0;
		// A floating layout starts a fresh deferred list and saves the segment height so redrawn
		// entries keep their offset.
		if (floating) {
			deferredItems.clear();
			savedSegmentHeight = segmentHeight;
		}
	}

	/**
	 * Runs once all rows are laid out, since anchor pages and page counts must be final.
	 */
	@Override
	public void printHeaderBlock() {
		for (Anchor anchor : anchors) {
			Integer page = anchorPages.get(anchor.key);
			// Anchors whose key printAmount never recorded get no link.
			if (page == null) {
				continue;
			}
			selectPage(anchor.page - 1);
			int width = getWidth() - getLeftInset() - getRightInset();
			int inset = getLeftInset();
			// The page number marker goes in the extra right margin that showLineNumbers reserves.
			if (showLineNumbers) {
				int xPos = inset + width;
				getRenderer().drawTextLine(xPos, anchor.top, measureText(HeadingLevel.NORMAL),
					"\u203A " + page, getDocument().getSelectedColor(getColor()), FontVariant.NORMAL);
			}
			int xPos = 0;
			int yPos = anchor.top - getScaledPadding();
			int w = width + getLeftInset() + getRightInset();
			int h = anchor.height3;
			int pageIntValue = page.intValue() - 1;
			getRenderer().addInternalLink(xPos, yPos, w, h, pageIntValue);
		}
		// Groups pages: a finished page starts a new group. With five pages where only pages 0 and
		// 3 are finished, items goes from [0] to [0, 3, 2].
		int pages = getRenderer().getPageCount();
		List<Integer> items = new ArrayList<>();
		items.add(0);
		for (int pageOffset = 0; pageOffset < pages; pageOffset++) {
			PdfPage pageRef = selectPage(pageOffset);
			if (pageRef.isFinished()) {
				items.add(1);
			} else {
				int last = items.get(items.size() - 1);
				items.set(items.size() - 1, last + 1);
			}
		}
		int index = 0;
		int next = 1;
		// index walks the groups built above and next numbers pages within the current group.
		if (showNotes) {
			for (int pageOffset = 0; pageOffset < pages; pageOffset++) {
				PdfPage pageRef = selectPage(pageOffset);
				if (pageRef.isFinished()) {
					index++;
					next = 1;
				}
				int width = getWidth() - getLeftInset() - getRightInset();
				int inset = getLeftInset();
				int count = items.get(index);
				int rowHeight;
				// Rule thickness follows the print style: 1 for MEDIUM, scale times 3 for DARK,
				// none otherwise.
				switch (getPrintStyle()) {
					case MEDIUM:
						rowHeight = 1;
						break;
					case DARK:
						rowHeight = (int) (scale * 3);
						break;
					default:
						rowHeight = 0;
						break;
				}
				if (rowHeight > 0) {
					getRenderer().fillRect(inset - getPadding(),
						getHeight() - getTopInset(), width, rowHeight,
						getDocument().getSelectedColor(getColor()));
					getRenderer().fillRect(inset - getPadding(),
						getBottomInset() - 5 - rowHeight,
						width, rowHeight, getDocument()
							.getSelectedColor(getColor()));
				}

				// Footer text sits below the bottom rule, inside the space getBottomInset adds.
				int y = getBottomInset() - rowHeight - (int) (scale * 12) - 5;
				if (header != null) {
					getRenderer().drawTextLine(inset, y, measureText(HeadingLevel.NORMAL),
						header, getDocument().getSelectedColor(getColor()),
						FontVariant.NORMAL);
				}
				if (!hideCounts) {
					String text = Integer.toString(next) + " / " + Integer.toString(count);
					int textSize = measureText(HeadingLevel.NORMAL);
					FontVariant variant = FontVariant.NORMAL;
					CidFont font = getRenderer().getFont(variant, textSize);
					int textWidth = (int) Math.ceil(font.getTextWidth(text));
					int xPos = inset + width - textWidth - getPadding();
					// The counter is shown only when the group has more than one page.
					if (count > 1) {
						getRenderer().drawTextLine(xPos, y, measureText(HeadingLevel.NORMAL),
							text, getDocument().getSelectedColor(getColor()), variant);
					}
				}
				next++;
			}
		}
		// Writes the finished PDF; write errors go to ErrorReporter and the sink is closed either
		// way.
		if (openOutput() != null) {
			try {
				DataOutputStream outStream = new DataOutputStream(openOutput());
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(outStream));
				getRenderer().writeTo(writer, outStream);
				writer.close();
			} catch (UnsupportedEncodingException e) {
				ErrorReporter.report();
			} catch (IOException e) {
				ErrorReporter.report();
			}
			output.close();
			DebugUtil.collect();
		}
	}

	/**
	 * Raising pageIndex keeps the side-dependent insets right for the new page.
	 */
	protected void newPage() {
		getRenderer().initialize();
		cursorY = 0;
		pageHeight = 0;
		pageIndex++;
	}

	protected OutputStream openOutput() {
		return output.getOutputStream();
	}

	public PdfDocument2 getRenderer() {
		return renderer;
	}

	protected int getBottomInset() {
		// Extra scale times 10 at the bottom makes room for the footer.
		return margin + (showNotes ? (int) (scale * 10) : 0);
	}

	protected int getLeftInset() {
		// Front side pages get 30 more on the left, back side pages 30 more on the right, plus 20
		// on the right for line number markers.
		return margin + (layoutFlags.isFrontSide(pageIndex) ? 30 : 0);
	}

	protected int getRightInset() {
		return margin + (showLineNumbers ? 20 : 0) + (layoutFlags.isBackSide(pageIndex) ?
			30 : 0);
	}

	protected int getTopInset() {
		return margin;
	}

	/**
	 * Returns the width the pending line already takes, including padding and indent, with one
	 * more gap unless trailingBreak is set.
	 */
	protected int measureY(boolean trailingBreak) {
		int measuredWidth = getPadding() + getIndent();
		boolean first = true;
		for (Chunk item : pendingItems) {
			if (!first && !item.isSpacer()) {
				measuredWidth += itemGap;
			}
			measuredWidth += item.getWidth();
			first = false;
		}
		return !trailingBreak ? measuredWidth + itemGap : measuredWidth;
	}

	@Override
	public void printImage(Insets insets, double thickness, boolean insetOnly) {
		// A short 50-wide rule when insetOnly, otherwise the full column width.
		int w = insetOnly ? 50 : column.getWidth();
		addItem(new Underline(w, (float) thickness, insets));
	}

	protected int getUsableWidth() {
		return column.getWidth() - getIndent();
	}

	protected int getScaledPadding() {
		return (int) (scale * getPadding());
	}

	@Override
	public void finishPage() {
		newPage();
		clearDeferred();
	}

	@Override
	public void printCell(PixelGrid encode, PageScale physicalSize) {
		double preferredWidth = computeScaledWidth(physicalSize, column.getWidth(), encode.getWidth(),
			encode.getHeight());
		addItem(new ImageElement(encode, (float) preferredWidth));
	}

	@Override
	public void finish() {
		addSpacing(ReceiptRenderer.spacing);
	}

	@Override
	public void close() {
		// Do nothing
	}

	@Override
	public boolean isReady() {
		return true;
	}

	protected PdfPage selectPage(int pageNumber) {
		// Renderer pages are 0-based, pageIndex 1-based, so insets match the selected page.
		pageIndex = pageNumber + 1;
		return getRenderer().selectPage(pageNumber);
	}

	/**
	 * Arguments are fractions of the writable area: width 500 with anchorX 0.5 and segment 0.5
	 * gives xOffset 250 and contentWidth 250; anchorY 0.25 of a contentBottom of 720 gives 180.
	 */
	public void setGeometry(double anchorX, double anchorY, double segment) {
		double writableWidth = getWidth() - getLeftInset() - getRightInset();
		xOffset = (int) (anchorX * writableWidth);
		contentWidth = (int) (writableWidth * segment);
		pageHeight = (int) (contentBottom * anchorY);
		cursorY = pageHeight;
		segmentHeight = 0;
		leading = 0;
		clearDeferred();
		savedSegmentHeight = 0;
		stickyRowHeight = 0;
	}

	protected void addEntry(SizedElement entry, boolean inset) {
		// Inset entries are prepended so they draw behind the rest; floating rows mirror every
		// entry into deferredItems.
		if (inset) {
			drawQueue.add(0, entry);
			if (sticky) {
				deferredItems.add(0, entry);
			}
		} else {
			drawQueue.add(entry);
			if (sticky) {
				deferredItems.add(entry);
			}
		}
	}

	protected void clearDeferred() {
		deferredItems.clear();
	}

	@Override
	public void writeRaw(String text, HeadingLevel size, PaletteColor fg,
		PaletteColor bg, boolean annotation, Placement decoration,
		boolean wrap, FontVariant variant, TextDecoration emphasis,
		TextAnchor position, String tag,
		Integer counter, TextAlignment decorationColor) {
		// Null or empty text adds nothing.
		if (text == null) {
			return;
		}
		int length = text.length();
		if (length == 0) {
			return;
		}
		int textSize = measureText(size);
		boolean pending = !pendingItems.isEmpty();
		CidFont font = getRenderer().getFont(variant, textSize);
		// The narrow no-break space is swapped for a plain space before measuring and output.
		String wrappedText = text.replace('\u202F', ' ');
		// With a counter the text gets a fixed width from MathUtils and is added unsplit, after
		// flushing the line if it would not fit.
		if (counter != null) {
			int textWidth = measureText(size);
			textWidth = MathUtils.columnOf(textWidth, counter);
			int itemWidth = MathUtils.widthOf(variant, textWidth);
			int segmentWidth = measureY(wrap) + itemWidth;
			if (segmentWidth >= getUsableWidth()) {
				flushItems(false);
			}
			pendingItems.add(new TextElement(wrappedText, textSize,
				getDocument().getTextColor(fg), annotation ?
				getDocument().getSelectedColor(bg) : getDocument().getActiveColor(bg),
				decoration, variant, emphasis, wrap, itemWidth, tag, decorationColor));
			return;
		}
		int charIndex = 0;
		// Each pass takes as many characters as fit on the current line and cuts at a space, a
		// line break or the overflow point.
		while (charIndex < length) {
			boolean overflowedText = false;
			int wrapIndex = -1;
			int nlIndex = -1;
			int available = measureY(wrap);
			float charWidth = 0;
			int charOffset;
			for (charOffset = charIndex; charOffset < length; charOffset++) {
				char ch = wrappedText.charAt(charOffset);
				if (ch == '\r' || ch == '\n') {
					nlIndex = charOffset;
					break;
				}
				charWidth += font.charWidth(ch);
				// Overflow happens as soon as the running width reaches the usable width.
				if (available + charWidth >= getUsableWidth()) {
					overflowedText = true;
					break;
				}
				boolean whitespace = Character.isSpaceChar(ch);
				if (whitespace) {
					wrapIndex = charOffset;
				}
			}
			int endIndex;
			// Breaks after the last space seen; that space is consumed but left out of the
			// segment.
			if (overflowedText && wrapIndex >= 0) {
				charOffset = wrapIndex;
				endIndex = charOffset + 1;
			} else if (nlIndex >= 0) {
				charOffset = nlIndex;
				endIndex = charOffset + 1;
				int skipIndex = endIndex;
				if (endIndex < length) {
					char ch = wrappedText.charAt(endIndex);
					if (ch == '\r' || ch == '\n') {
						skipIndex = endIndex + 1;
					}
				}
				// A second line break is only skipped when it ends the text
				if (skipIndex == length) {
					endIndex = length;
				}
			} else {
				// With no break point and other items already on the line, the line is flushed and
				// the pass retried on an empty line.
				if (pending && overflowedText) {
					flushItems(false);
					pending = false;
					continue;
				}
				endIndex = !overflowedText ? length : charOffset;
				charOffset = endIndex;
			}
			String segment = wrappedText.substring(charIndex, charOffset);
			float segmentWidth = font.getTextWidth(segment);
			pendingItems.add(new TextElement(segment, textSize, getDocument().getTextColor(fg),
				annotation ? getDocument().getSelectedColor(bg) :
					getDocument().getActiveColor(bg), decoration, variant,
				emphasis, wrap, segmentWidth, tag, null));
			if (endIndex < length || nlIndex >= 0) {
				// More text follows or a line break was read, so the line is ended here
				flushItems(false);
				pending = false;
			}
			// When nothing was consumed, the index still moves one character on so the loop ends.
			charIndex = endIndex == charIndex ? endIndex + 1 : endIndex;
		}
	}

	/**
	 * Line height is the tallest chunk, at least scale times 10; alignment then sets the start x
	 * within the column.
	 */
	protected void flushItems(boolean longItem) {
		boolean first = true;
		int segmentWidth = 0;
		float physicalHeight = 0;
		for (Chunk item : pendingItems) {
			if (!first && !item.isSpacer()) {
				segmentWidth += itemGap;
			}
			segmentWidth += item.getWidth();
			physicalHeight = Math.max(Math.max(physicalHeight, (int) (scale * 10)),
				item.getHeight());
			first = false;
		}
		float x = column.getX();
		switch (column.getAlignment()) {
			case RIGHT:
				x = column.getX() + column.getWidth() - segmentWidth - getPadding() * 2;
				break;
			case CENTER:
				x = column.getX() + (column.getWidth() - segmentWidth) / 2 - getPadding();
				break;
			default:
				break;
		}
		first = true;
		for (Chunk item : pendingItems) {
			if (!first && !item.isSpacer()) {
				x += itemGap;
			}
			// y counts down from the segment top by the text already in the column plus this
			// line's height.
			item.setPosition((int) x, textHeight + (int) physicalHeight + segmentHeight);
			x += item.getWidth();
			first = false;
		}
		if (physicalHeight > 0) {
			textHeight += physicalHeight;
			// Padding after the line: with scale 2 and padding 2, a break adds 4 and a paper feed
			// adds 8.
			textHeight += longItem ? getScaledPadding() * 2 : getScaledPadding();
		}
		for (Chunk item : pendingItems) {
			addEntry(item, false);
		}
		pendingItems.clear();
	}

}
