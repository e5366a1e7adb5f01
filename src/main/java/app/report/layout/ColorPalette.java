package app.report.layout;

/**
 * The default colours of the bands of a highlight (left, middle, right), used while the picture
 * gives none: a neutral run from black through grey to white.
 */
public final class ColorPalette {
	public static final Color2 FIRST = Color2.BLACK;
	public static final Color2 SECOND = new Color2(128, 128, 128);
	public static final Color2 THIRD = Color2.WHITE;

	private ColorPalette() {
	}
}
