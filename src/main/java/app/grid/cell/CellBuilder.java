/*
 * Mutable format record for one cell: text, fill colours, border, line break, font, decoration,
 * underline and a link to another builder. Instances come from a shared static pool instead of
 * being allocated each time. obtain rewinds the pool before taking an item; createChild takes the
 * next pooled item and stores it in this builder's parent field. Every item handed out has all its
 * properties reset to null or false, so callers must set everything they need.
 */
package app.grid.cell;

import app.core.CachedIterator;
import app.barcode.PixelGrid;
import app.report.layout.FontVariant;
import app.report.layout.TextDecoration;
import app.report.layout.PaletteColor;

public final class CellBuilder {
	/**
	 * Resetting every field here means a pooled builder never carries settings over from an
	 * earlier use.
	 */
	private static final CachedIterator<CellBuilder> POOL = new CachedIterator<CellBuilder>() {
		@Override
		public CellBuilder nextItem() {
			CellBuilder result = super.nextItem();
			result.setText(null);
			result.setForegroundFill(null);
			result.setBackgroundFill(null);
			result.setBorder(null);
			result.setLineBreak(false);
			result.setFont(null);
			result.setDecoration(null);
			result.setUnderline(false);
			result.setParent(null);
			return result;
		}
		
		@Override
		protected CellBuilder create() {
			return new CellBuilder();
		}		
	};
	
	private String text;
	private PaletteColor foregroundFill;
	private PaletteColor backgroundFill;
	private PixelGrid border;
	private boolean lineBreak;
	private FontVariant font;
	private TextDecoration decoration;
	private boolean underline;
	private CellBuilder parent;
		
	public static CellBuilder obtain() {
		POOL.rewind();
		return POOL.nextItem();
	}
	
	public CellBuilder createChild() {
		// The new item becomes this builder's parent link; calling this again replaces the link
		// with a fresh pooled item.
		parent = POOL.nextItem();
		return parent;
	}
	
	public PaletteColor getBackgroundFill() {
		return backgroundFill;
	}
	
	public PaletteColor getForegroundFill() {
		return foregroundFill;
	}

	public CellBuilder getParent() {
		return parent;
	}

	public PixelGrid getBorder() {
		return border;
	}

	public String getText() {
		return text;
	}

	public FontVariant getFont() {
		return font;
	}

	public TextDecoration getDecoration() {
		return decoration;
	}

	public boolean isLineBreak() {
		return lineBreak;
	}
	
	/**
	 * Compared by identity with WHITE, so a null foreground gives false.
	 */
	public boolean hasWhiteForeground() {
		return foregroundFill == PaletteColor.WHITE;
	}

	public boolean isUnderline() {
		return underline;
	}
	
	public void setBackgroundFill(PaletteColor fill) {
		backgroundFill = fill;
	}

	public void setForegroundFill(PaletteColor fill) {
		foregroundFill = fill;
	}

	public void setLineBreak(boolean lineBreak) {
		this.lineBreak = lineBreak;
	}
	
	public void setParent(CellBuilder parent) {
		this.parent = parent;
	}

	public void setBorder(PixelGrid border) {
		this.border = border;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFont(FontVariant font) {
		this.font = font;
	}

	public void setDecoration(TextDecoration decoration) {
		this.decoration = decoration;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
}
