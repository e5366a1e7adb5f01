/*
 * Text decoration styles with their CSS values; NORMAL and null map to null.
 */
package app.report.layout;

/**
 * Supported text decorations.
 */
public enum TextDecoration {
	NORMAL, UNDERLINE, STRIKETHROUGH;

	public static String toCssValue(TextDecoration decoration) {
		if (decoration == null) {
			return null;
		}
		switch (decoration) {
		case STRIKETHROUGH:
			return "strikethrough";
		case UNDERLINE:
			return "underline";
		}
		return null;
	}
}
