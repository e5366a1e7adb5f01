/*
 * Enumerates palette slots, mixing role slots such as form background or button border with plain
 * hues, and converts hues to CSS colour names. Both converters return null for a null input and
 * for every role slot. They differ only on YELLOW, which toCssName names and toBasicName does not.
 */
package app.report.layout;

/**
 * Palette colors.
 */
public enum PaletteColor {
	FORM_BACKGROUND,
	BUTTON_BORDER,
	WEBLINK_FOREGROUND,
	ICON_FOREGROUND,
	// Color used to show that a control is inactive
	INACTIVE_BACKGROUND,
	BORDER, WHITE, BLACK,
	RED, GREEN, BLUE, ORANGE, YELLOW, GREY, BLACKEST,
	PURPLE, PINK, BROWN, MAGENTA, AZURE, CYAN, AQUAMARINE, CHARTREUSE;

	/**
	 * Ten preset colours in a fixed order, starting with BLUE and BLACK.
	 */
	public static PaletteColor[] PRESETS = {PaletteColor.BLUE, PaletteColor.BLACK, PaletteColor.RED, PaletteColor.GREEN,
			PaletteColor.ORANGE, PaletteColor.PURPLE, PaletteColor.PINK, PaletteColor.BROWN, PaletteColor.MAGENTA,
			PaletteColor.AZURE};

	public static String toCssName(PaletteColor color) {
		if (color == null) {
			return null;
		}
		switch (color) {
		case AZURE:
			return "azure";
		case BLACK:
			return "black";
		case BLUE:
			return "blue";
		case BROWN:
			return "brown";
		case GREEN:
			return "green";
		case MAGENTA:
			return "magenta";
		case ORANGE:
			return "orange";
		case PINK:
			return "pink";
		case PURPLE:
			return "purple";
		case RED:
			return "red";
		case WHITE:
			return "white";
		case YELLOW:
			return "yellow";
		case AQUAMARINE:
		case BORDER:
		case BUTTON_BORDER:
		case CHARTREUSE:
		case CYAN:
		case FORM_BACKGROUND:
		case GREY:
		case ICON_FOREGROUND:
		case INACTIVE_BACKGROUND:
		case WEBLINK_FOREGROUND:
		// Role slots and the remaining hues such as CYAN, GREY and CHARTREUSE get no CSS name and
		// fall through to null.
		default:
			break;
		}
		return null;
	}

	/**
	 * @return standard CSS name
	 */
	public static String toBasicName(PaletteColor color) {
		if (color == null) {
			return null;
		}
		switch (color) {
		case AZURE:
			return "azure";
		case BLACK:
			return "black";
		case BLUE:
			return "blue";
		case BROWN:
			return "brown";
		case GREEN:
			return "green";
		case MAGENTA:
			return "magenta";
		case ORANGE:
			return "orange";
		case PINK:
			return "pink";
		case PURPLE:
			return "purple";
		case RED:
			return "red";
		case WHITE:
			return "white";
		case AQUAMARINE:
		case BORDER:
		case BUTTON_BORDER:
		case CHARTREUSE:
		case CYAN:
		case FORM_BACKGROUND:
		case GREY:
		case ICON_FOREGROUND:
		case INACTIVE_BACKGROUND:
		case WEBLINK_FOREGROUND:
		case YELLOW:
		default:
			break;
		}
		return null;
	}

	/**
	 * A null shade counts as white, so only a non-null shade other than WHITE yields false.
	 */
	public static boolean isWhite(PaletteColor shade) {
		if (shade == null) {
			return true;
		}
		return shade == PaletteColor.WHITE;
	}
}
