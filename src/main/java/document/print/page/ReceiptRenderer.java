/*
 * Abstract receipt renderer that turns semantic requests such as sections, separators, borders,
 * labels and headers into calls on abstract output methods like applyLayout, writeRaw and
 * layoutColumns, which subclasses implement. Each instance holds the page size (swapped when
 * landscape), a language for rendering Text, a theme for color lookups, and a print style and
 * accent color that change how the helpers style their output. The style switches treat a null
 * style as MEDIUM, so every branch gets a concrete style. computeColumnOffsets, computeScaledWidth
 * and fitsWidth derive geometry from the subclass's measureText, getAvailableWidth and
 * getAvailableHeight.
 */
package document.print.page;

import app.barcode.PixelGrid;
import app.core.Distribution;
import app.core.Language;
import app.core.MathUtils;
import app.report.layout.CachingTheme;
import app.report.layout.Color2;
import app.report.layout.DefaultTheme;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.Insets;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import app.report.layout.Theme;
import app.text.phrase.Text;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ReceiptRenderer {

	/**
	 * These are static and not final, so every instance and subclass shares and can change them.
	 */
	protected static PaletteColor baseColor = PaletteColor.GREY;
	protected static int spacing = 10;
	protected static int gap = 3;
	private PrintStyle printStyle;
	private PaletteColor color;
	private int indent;
	private final int width;
	private final int height;
	private final Language context;
	private final CachingTheme document;

	public abstract void applyLayout(TextAlignment alignment, BorderStyle border, PaletteColor background, PrintStyle style);

	/**
	 * Calls applyLayout with every argument null; subclasses decide what a null layout means.
	 */
	public final void reset() {
		this.applyLayout((TextAlignment) null, (BorderStyle) null, (PaletteColor) null, (PrintStyle) null);
	}

	public final void applyBorder(TextAlignment alignment, BorderStyle border) {
		this.applyLayout(alignment, border, (PaletteColor) null, (PrintStyle) null);
	}
	
	public final void writeColumns(int... widths) {
		this.layoutColumns(true, TextAlignment.LEFT, widths, null);
	}
	
	public final void writeColumnsMasked(int[] widths, boolean[] layout) {
		this.layoutColumns(true, TextAlignment.LEFT, widths, layout);
	}

	public final void addSeparator(TextAlignment alignment) {
		this.addSeparator(alignment, null, false);
	}

	public final void addSeparator(TextAlignment alignment, PaletteColor color) {
		this.addSeparator(alignment, color, false);
	}

	/**
	 * LIGHT, MEDIUM and DARK all draw a borderless band in the given color using the LIGHT style.
	 * GRID ignores the color and draws a THIN border, or no border when thin is true.
	 */
	public final void addSeparator(TextAlignment alignment, PaletteColor color, boolean thin) {
		PrintStyle style = this.getPrintStyle();
		switch (style) {
			case LIGHT:
				this.applyLayout(alignment, BorderStyle.NONE, color, PrintStyle.LIGHT);
				break;
			case MEDIUM:
				this.applyLayout(alignment, BorderStyle.NONE, color, PrintStyle.LIGHT);
				break;
			case DARK:
				this.applyLayout(alignment, BorderStyle.NONE, color, PrintStyle.LIGHT);
				break;
			case GRID:
				this.applyLayout(alignment, thin ? BorderStyle.NONE : BorderStyle.THIN, null, null);
				break;
			default:
				break;
		}
	}

	public final void addOptionalSeparator(TextAlignment alignment, boolean thin) {
		this.addSeparator(alignment, null, thin);
	}

	public final void writeColumnsAligned(TextAlignment alignment, int... widths) {
		this.layoutColumns(false, alignment, widths, null);
	}

	public final void writeColumnsAlignedMasked(TextAlignment alignment, int[] widths, boolean[] layout) {
		this.layoutColumns(false, alignment, widths, layout);
	}

	public final void writeColumnsLeft(int... widths) {
		this.layoutColumns(false, TextAlignment.LEFT, widths, null);
	}
	
	public final void writeColumnsLeftMasked(int[] widths, boolean[] layout) {
		this.layoutColumns(false, TextAlignment.LEFT, widths, layout);
	}
	
	/**
	 * Every style gets a TOP border; GRID passes a null style and the others pass LIGHT.
	 */
	public final void addTopBorder(TextAlignment alignment) {
		PrintStyle style = this.getPrintStyle();
		switch (style) {
			case LIGHT:
				this.applyLayout(alignment, BorderStyle.TOP, null, PrintStyle.LIGHT);
				break;
			case MEDIUM:
				this.applyLayout(alignment, BorderStyle.TOP, null, PrintStyle.LIGHT);
				break;
			case DARK:
				this.applyLayout(alignment, BorderStyle.TOP, null, PrintStyle.LIGHT);
				break;
			case GRID:
				this.applyLayout(alignment, BorderStyle.TOP, null, null);
				break;
			default:
				break;
		}
	}

	/**
	 * LIGHT gets no border, and the other styles get THIN; applyBorder passes null background and
	 * style.
	 */
	public final void addThinBorder(TextAlignment alignment) {
		PrintStyle style = this.getPrintStyle();
		switch (style) {
			case LIGHT:
				this.applyBorder(alignment, BorderStyle.NONE);
				break;
			case MEDIUM:
				this.applyBorder(alignment, BorderStyle.THIN);
				break;
			case DARK:
				this.applyBorder(alignment, BorderStyle.THIN);
				break;
			case GRID:
				this.applyBorder(alignment, BorderStyle.THIN);
				break;
			default:
				break;
		}
	}
	
	/**
	 * DARK fills the band with getColor and writes bold white text, ignoring variant; LIGHT and
	 * GRID use no background and write in getColor; MEDIUM uses getColor for both the background
	 * and the text.
	 */
	public final void writeSection(TextAlignment alignment, Text label, FontVariant variant) {
		if (variant == null) {
			variant = FontVariant.NORMAL;
		}
		PrintStyle style = this.getPrintStyle();
		switch (style) {
			case DARK: {
				this.applyLayout(alignment, BorderStyle.NONE, this.getColor(), PrintStyle.DARK);
				this.writeLabel(label, HeadingLevel.DETAIL, PaletteColor.WHITE, FontVariant.BOLD);
				break;
			}
			case LIGHT:
			case GRID: {
				this.applyLayout(alignment, BorderStyle.NONE, null, null);
				this.writeLabel(label, HeadingLevel.DETAIL, this.getColor(), variant);
				break;
			}
			case MEDIUM: {
				this.applyLayout(alignment, BorderStyle.NONE, this.getColor(), PrintStyle.MEDIUM);
				this.writeLabel(label, HeadingLevel.DETAIL, this.getColor(), variant);
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * A null baseColor gives null before style is looked at; otherwise style must be non-null,
	 * since a switch on a null enum throws NullPointerException. DARK uses the theme's full color,
	 * MEDIUM its disabled color, LIGHT that disabled color lightened by 0.7, and GRID gets null.
	 */
	protected Color2 resolveStyle(PaletteColor baseColor, PrintStyle style) {
		Color2 color = null;
		if (baseColor == null) {
			return color;
		}
		switch (style) {
			case DARK: {
				color = this.getDocument().colorOf(baseColor);
				break;
			}
			case LIGHT: {
				color = this.getDocument().getDisabledColor(baseColor).lighten(0.7);
				break;
			}
			case MEDIUM: {
				color = this.getDocument().getDisabledColor(baseColor);
				break;
			}
			default:
				break;
		}
		return color;
	}
	
	protected int getIndent() {
		return this.indent;
	}
	
	/**
	 * Returns null if any layout flag is true, widths is null or any width is zero; otherwise it
	 * returns a copy of widths. For example, {4, 0, 6} gives null, while {4, 6} with layout
	 * {false, false} gives {4, 6}.
	 */
	public int[] filterWidths(int[] widths, boolean[] layout) {
		List<Integer> mapped = new ArrayList<>();
		if (layout != null) {
			for (int i = 0; i < layout.length; ++i) {
				if (layout[i] == true) {
					return null;
				}
			}
		}
		if (widths != null) {
			for (int i = 0; i < widths.length; ++i) {
				int width = widths[i];
				if (width == 0) {
					return null;
				}
				mapped.add(width);
			}
			int[] result = new int[mapped.size()];
			for (int i = 0; i < mapped.size(); ++i) {
				result[i] = mapped.get(i);
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Null text is ignored; the string is written as given, with bold and newLine off and NORMAL
	 * decoration.
	 */
	public final void writeText(String text, HeadingLevel headingLevel, PaletteColor color, FontVariant variant) {
		if (text == null) {
			return;
		}
		this.writeRaw(
				text, headingLevel, color, null, 
				false, null, false, variant, 
				TextDecoration.NORMAL, null, null, null, null
		);
	}
	
	/**
	 * Text given as a phrase is rendered in the renderer's language, then written as writeText
	 * writes a string (not capitalized, unlike writeLabel).
	 */
	public final void writeText(Text text, HeadingLevel headingLevel, PaletteColor color, FontVariant variant) {
		if (text == null) {
			return;
		}
		this.writeText(text.render(this.getContext()), headingLevel, color, variant);
	}
	
	/**
	 * A null page size falls back to A4, and landscape swaps width and height. Colors are resolved
	 * through a CachingTheme that has a DefaultTheme as its provider.
	 */
	protected ReceiptRenderer(PageDimensions pageSize, boolean landscape, Language context) {
		if (pageSize == null) {
			pageSize = PageSize.A4;
		}
		if (landscape == false) {
			this.width = pageSize.getWidth();
			this.height = pageSize.getHeight();
		}
		else {
			this.width = pageSize.getHeight();
			this.height = pageSize.getWidth();
		}
		this.context = context;
		this.document = new CachingTheme();
		this.document.setProvider(new DefaultTheme());			
	}
	
	public final void writeLabel(Text text) {
		this.writeLabel(text, HeadingLevel.NORMAL, FontVariant.NORMAL);
	}
	
	public final void writeLabel(Text text, HeadingLevel level, FontVariant variant) {
		this.writeLabel(text, level, PaletteColor.BLACK, variant);
	}
	
	/**
	 * Renders in the renderer's language and capitalizes the first letter; golden, silver and
	 * bronze go to writeRaw in the heading, color and variant positions.
	 */
	public final void writeLabel(Text text, HeadingLevel golden, PaletteColor silver, FontVariant bronze) {
		if (text == null) {
			return;
		}
		String label = text.render(this.getContext());
		label = StringUtils.capitalizeFirst(label);
		this.writeRaw(
				label, golden, silver, null, 
				false, null, false, bronze, 
				TextDecoration.NORMAL, null, null, null, null
		);
	}

	public final void writeSpacer() {
		// Four spaces written with newLine set to true.
		this.writeRaw(
				"    ", HeadingLevel.NORMAL, PaletteColor.BLACK, null, 
				false, null, true, FontVariant.NORMAL, 
				TextDecoration.NORMAL, null, null, null, null
		);
	}

	/**
	 * The SUMMARY scales give n text sizes over pageWidth, and the SUMMARY_PORTRAIT scales give 2n
	 * text sizes over textWidth. Any other scale multiplies its factor by a shrink that fits
	 * textWidth into the smallest of the page width, 600 and margin.
	 */
	protected final double computeScaledWidth(PageScale scale, Integer margin, int textWidth, int pageWidth) {
		double result;
		double scaledWidth;
		double itemWidth;
	
		double textSize = this.measureText(HeadingLevel.NORMAL);
		double doubleTextSize = textSize * 2;
		
		if (scale == PageScale.SUMMARY) {
			itemWidth = textSize * (double) 1;
			result = itemWidth / (double) pageWidth;
		}
		else if (scale == PageScale.DOUBLE_SUMMARY) {
			itemWidth = doubleTextSize;
			result = itemWidth / (double) pageWidth;
		}
		else if (scale == PageScale.TRIPLE_SUMMARY) {
			itemWidth = textSize * (double) 3;
			result = itemWidth / (double) pageWidth;
		}
		else if (scale == PageScale.SUMMARY_PORTRAIT) {
			scaledWidth = doubleTextSize * (double) 1;
			result = scaledWidth / (double) textWidth;
		}
		else if (scale == PageScale.SUMMARY_PORTRAIT_DOUBLE) {
			scaledWidth = doubleTextSize * (double) 2;
			result = scaledWidth / (double) textWidth;
		}
		else if (scale == PageScale.SUMMARY_PORTRAIT_TRIPLE) {
			scaledWidth = doubleTextSize * (double) 3;
			result = scaledWidth / (double) textWidth;
		}
		else {
			double baseScale = scale.getFactor();
			int maxWidth = Math.min(this.getWidth(), 600);
			if (margin != null) {
				maxWidth = Math.min(maxWidth, margin);
			}
			// For example, with factor 1, textWidth 800, page width 1000 and no margin, maxWidth
			// is 600 and shrink is 0.75.
			double shrink = textWidth >= maxWidth ? maxWidth * 1f / textWidth : 1.0;
			result = baseScale * shrink;
		}
		scaledWidth = pageWidth * result; 
		// Caps the scaled width at 90% of the available height: with result 0.75, pageWidth 400
		// and available height 300, the scaled width of 300 exceeds the limit of 270, so the
		// result becomes 0.675.
		double limit = this.getAvailableHeight() * 0.9;
		if (scaledWidth > limit) {
			result = result * ( limit / scaledWidth );
		}
		return result;
	}

	/**
	 * Returns the start offset of each column followed by the end offset of
	 * the last one. Widths too large for the available width are set to zero
	 * in the given array.
	 */
	protected final int[] computeColumnOffsets(TextAlignment alignment, int[] widths, boolean[] layout) {
		int available = this.getAvailableWidth();
		// No widths means a single flexible column that takes the whole available width.
		if (widths == null || widths.length == 0) {
			widths = new int[] {0};
			layout = new boolean[] {false};
		}
		int length = widths.length;
		int[] columnWidths = new int[length];
		int remaining = available;
		int flexible = 0;
		for (int i = 0; i < length; ++i) {
			int width = widths[i];
			if (width != 0 && width > 0) {
				// A positive width is a count of NORMAL text columns converted to pixels plus
				// padding on both sides. If that reaches the available width, the column is zeroed
				// in the caller's array and treated as flexible.
				int pixels = MathUtils.widthOf(FontVariant.NORMAL, MathUtils.columnOf(this.measureText(HeadingLevel.NORMAL), width))
						+ this.getPadding() * 2;
				if (pixels >= available) {
					widths[i] = 0;
					columnWidths[i] = 0;
				}
				else {
					columnWidths[i] = pixels;
					remaining -= pixels;
					// A fixed column is flexible only when its layout flag is set; it then keeps
					// its pixels and also receives a share.
					if (layout == null || i >= layout.length || !layout[i]) {
						continue;
					}
				}
			}
			else {
				columnWidths[i] = 0;
			}
			flexible++;
		}
		if (flexible > 0 && remaining > 0) {
			// The space left over is split into one part per flexible column, handed out in column
			// order.
			int[] shares = Distribution.split(remaining, flexible);
			int share = 0;
			for (int i = 0; i < length; ++i) {
				int width = widths[i];
				// && binds tighter than ||, so a column takes a share when its layout flag is set
				// or when its width is zero.
				if (layout != null && i < layout.length && layout[i] || width == 0) {
					columnWidths[i] += shares[share];
					share++;
				}
			}
		}
		int total = 0;
		for (int i = 0; i < length; ++i) {
			total += columnWidths[i];
		}
		int offset;
		// Leftover width positions the block: with 300 available and a total of 240, RIGHT starts
		// at 60, CENTER at 30 and anything else at 0.
		if (total < available) {
			switch (alignment) {
				case RIGHT:
					offset = available - total;
					break;
				case CENTER:
					offset = (available - total) / 2;
					break;
				default:
					offset = 0;
					break;
			}
		}
		else {
			offset = 0;
		}
		int[] offsets = new int[length + 1];
		offsets[0] = offset;
		for (int i = 0; i < length; ++i) {
			// offsets[i + 1] starts at 0, so += simply assigns. For example, offset 30 and column
			// widths {100, 140} give {30, 130, 270}.
			offsets[i + 1] += offsets[i] + columnWidths[i];
		}
		return offsets;
	}
	
	public abstract void printAmount(long amount);
	public abstract void printTimestamp(long value);

	public abstract void writeRaw(
			String text, HeadingLevel headingLevel, 
		PaletteColor color, PaletteColor background, 
		boolean bold, Placement placement, 
		boolean newLine, FontVariant variant, 
		TextDecoration decoration, TextAnchor anchor, 
		String suffix,	Integer extent, TextAlignment alignment
	);
	protected final Theme getDocument() {
		return this.document;
	}
	protected final Language getContext() {
		return this.context;
	}
	public abstract void printHeaderBlock();
	public PaletteColor getColor() {
		// Falls back to DocumentBuilder.blueColor until setColor is given a non-null color.
		return this.color == null ? DocumentBuilder.blueColor : this.color;
	}
	public abstract void breakLine ();
	public abstract boolean isReady();
	protected abstract int measureText(HeadingLevel level);
	protected abstract int getAvailableWidth();
	public abstract void layoutColumns(
	boolean equalAlignment, 
		TextAlignment alignment, int[] widths, 
		boolean[] isLayout);
	public abstract void open();
	public abstract void close();
	public abstract void finish();
	public abstract void printImage(Insets margins, double scale, boolean centered);
	protected int getHeight() {
		return this.height;
	}
	public int getWidth() {
		return this.width;
	}
	/**
	 * 
	 * @return Length between contents margin
	 */
	protected abstract int getAvailableHeight();
	public abstract void feedPaper();
	public abstract void finishPage();
	public abstract void printBarcode(String data);
	public abstract void cutPaper();
	public abstract void printCell(PixelGrid cell, PageScale scale);
	
	public final boolean fitsWidth(int width, int pad) {
		// Returns true when the pixel width of width text columns is more than the available width
		// minus twice the padding per pad. For example, with 300 available, padding 2 and pad 1,
		// it is true above 296 pixels.
		return getAvailableWidth() - getPadding() * 2 * pad
				< MathUtils.widthOf(FontVariant.NORMAL, MathUtils.columnOf(measureText(HeadingLevel.NORMAL), width));
	}
	
    /**
     * Returns the padding added on each side of a column when laying out
     * columns. Subclasses can override this.
     */
    protected int getPadding() {
        return 2;
    }
	
	public void setIndent(int i) {
		this.indent = i;
	}
	
	public PrintStyle getPrintStyle() {
		// A null style reads as MEDIUM.
		return this.printStyle == null ? PrintStyle.MEDIUM : this.printStyle; 
	}

	public void setPrintStyle(PrintStyle printStyle) {
		this.printStyle = printStyle;
	}
	
	public void setColor(PaletteColor color) {
		this.color = color;
	}
	
	public final void writeHeader(Text text) {
		// text must not be null, since there is no null check before render, unlike writeLabel.
		// The label is written at BOOK level in getColor, and the line is then broken, the paper
		// fed and cut.
		this.layoutColumns(true, TextAlignment.LEFT, null, null);
		this.reset();
		String label = text.render(this.getContext());
		label = StringUtils.capitalizeFirst(label);
		this.writeRaw(
				label, HeadingLevel.BOOK, this.getColor(), null, 
				false, null, false, FontVariant.NORMAL, 
				TextDecoration.NORMAL, null, null, null, null
		);
		this.breakLine();
		this.feedPaper();
		this.cutPaper();
	}
	
	public final void end() {
		// Only delegates to the subclass's finish.
		this.finish();
	}
}
