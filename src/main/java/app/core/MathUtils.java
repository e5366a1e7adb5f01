package app.core;

import app.report.layout.FontVariant;

/**
 * Widths of text given in characters: a column of n characters at a font size is n ems wide
 * (columnOf), and an em holds about two average characters of a variant (widthOf).
 */
public final class MathUtils {

	private MathUtils() {
	}

	/**
	 * n characters at the given size, in ems times the size: 25 characters at 12 give 300.
	 */
	public static int columnOf(int fontSize, int characters) {
		return fontSize * characters;
	}

	/**
	 * The width in points of what columnOf measured: half of it for regular text (300 gives 150),
	 * a little more for bold or black text, a little less for light or condensed text.
	 */
	public static int widthOf(FontVariant variant, int measure) {
		if (variant == null) {
			return measure / 2;
		}
		switch (variant) {
		case BOLD:
		case BLACK:
			return measure * 11 / 20;
		case LIGHT:
		case THIN:
		case CONDENSED:
			return measure * 9 / 20;
		default:
			return measure / 2;
		}
	}
}
