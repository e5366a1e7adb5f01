package app.report.layout;

/**
 * Identifies the components of the font specifications
 */
public enum FontVariant {
	// use the standard font
	NORMAL,
	// use a symbol variation of the font
	SYMBOL,
	// use the light version of the font
	LIGHT,
	// use the thinner version of the font
	THIN,
	// use the black version of the font
	BLACK,
	// use the bold version of the font
	BOLD,
	// use the condensed version of the font
	CONDENSED,
	// indicates that a text or caption should be rendered in italics
	ITALIC;

	/**
	 * Only BOLD and ITALIC map; null and all other variants give null. "bold" is a font-weight
	 * value, "italic" a font-style value.
	 */
	public static String toCssValue(FontVariant variant) {
		if (variant == null) {
			return null;
		}
		switch (variant) {
		case BOLD:
			return "bold";
		case ITALIC:
			return "italic";
		default:
		}
		return null;
	}
}
