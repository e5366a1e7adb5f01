package app.core;

import app.report.layout.FontVariant;

/**
 * Width arithmetic of the layouts. Text widths are counted in columns of the normal font: one per
 * character, two for a wide (East Asian) one. A column is AVERAGE_WIDTH of the font size wide, and
 * base sizes are given for the theme's normal font size, 14; a headline is set at the section
 * size, 18, and a detail at the small size, 10.
 */
public final class MathUtils {

	private static final double AVERAGE_WIDTH = 0.6;
	private static final int NORMAL_SIZE = 14;
	private static final int HEADLINE_SIZE = 18;
	private static final int DETAIL_SIZE = 10;

	private MathUtils() {
	}

	/** The columns text takes; 0 for null. */
	public static int textWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
			width += isWide(text.codePointAt(i)) ? 2 : 1;
		}
		return width;
	}

	public static int displayWidth(String text) {
		return textWidth(text);
	}

	public static int measureWidth(String text) {
		return textWidth(text);
	}

	public static int measureText(String text) {
		return textWidth(text);
	}

	/** The width of text at fontSize, in the units of the font size. */
	public static double textWidth(int fontSize, String text) {
		return textWidth(text) * fontSize * AVERAGE_WIDTH;
	}

	/** The number of digits in text. */
	public static int digitCount(String text) {
		int count = 0;
		for (int i = 0; text != null && i < text.length(); i++) {
			if (Character.isDigit(text.charAt(i))) {
				count++;
			}
		}
		return count;
	}

	/** A width in normal columns once set as a headline. */
	public static int emphasize(int width) {
		return ceilDiv(width * HEADLINE_SIZE, NORMAL_SIZE);
	}

	/** A width in normal columns once set as a detail. */
	public static int subdue(int width) {
		return ceilDiv(width * DETAIL_SIZE, NORMAL_SIZE);
	}

	/** A size given for the normal font, at fontSize. */
	public static double scale(int fontSize, int baseValue) {
		return (double) baseValue * fontSize / NORMAL_SIZE;
	}

	/** The width of the number counter written at fontSize. */
	public static int scaleValue(int fontSize, Integer counter) {
		return (int) Math.ceil(textWidth(fontSize, String.valueOf(counter)));
	}

	/** The width of columns characters at fontSize. */
	public static int columnOf(int fontSize, int columns) {
		return (int) Math.ceil(columns * fontSize * AVERAGE_WIDTH);
	}

	/** A width measured in the normal variant, once set in variant: bold is a tenth wider, condensed a fifth narrower. */
	public static int widthOf(FontVariant variant, int width) {
		if (variant == FontVariant.BOLD || variant == FontVariant.BLACK) {
			return ceilDiv(width * 11, 10);
		}
		if (variant == FontVariant.CONDENSED) {
			return ceilDiv(width * 4, 5);
		}
		return width;
	}

	public static int measureWidth(FontVariant variant, int width) {
		return widthOf(variant, width);
	}

	private static int ceilDiv(int a, int b) {
		return -Math.floorDiv(-a, b);
	}

	private static boolean isWide(int codePoint) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.HIRAGANA
				|| block == Character.UnicodeBlock.KATAKANA
				|| block == Character.UnicodeBlock.HANGUL_SYLLABLES
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS && codePoint < 0xFF61;
	}
}
