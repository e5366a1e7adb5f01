/*
 * Immutable RGBA colour with factories that build it from HSV values, a grey level or a hex
 * string, and methods that return blended copies. Through the Insets interface the channels are
 * exposed as sides: top is alpha, right is blue, bottom is green and left is red, and toHex relies
 * on that mapping. Only alpha is range-checked; red, green and blue are stored as given.
 */
package app.report.layout;

import app.core.InvalidColorException;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.text2.StringUtils;
import java.util.Locale;

/**
 * RGB colour with an alpha channel.
 */
public class Color2 implements Insets {
	public static final Color2 WHITE = new Color2(255, 255, 255);
	public static final Color2 BLACK = new Color2(0, 0, 0);
	public static final Noun NOUN = FieldDefinitions.color;
	private final int red;
	private final int green;
	private final int blue;
	private final int alpha;

	/**
	 * @param red_value   red
	 * @param green_value green
	 * @param blue_value  blue
	 */
	public Color2(int red_value, int green_value, int blue_value) {
		this(red_value, green_value, blue_value, 255);
	}

	/**
	 * @param red_value   red
	 * @param green_value green
	 * @param blue_value  blue
	 * @param alpha_value alpha
	 */
	public Color2(int red_value, int green_value, int blue_value, int alpha_value) {
		red = red_value;
		green = green_value;
		blue = blue_value;
		alpha = alpha_value;
		// The check runs after the fields are assigned, but a failing value still aborts
		// construction with InvalidColorException, so no instance exists with alpha outside 0 to
		// 255.
		if (alpha_value < 0 || alpha_value > 255) {
			throw new InvalidColorException();
		}
	}

    public Color2 withAlpha(int newAlpha) {
    	return new Color2(red, green, blue,newAlpha);
    }

	/**
	 * Mixes each RGB channel linearly toward other and truncates, keeping this colour's alpha and
	 * ignoring other's; red 200 blended with BLACK at ratio 0.25 gives 0.75 × 200 = 150. A ratio
	 * of exactly zero returns this same instance.
	 */
	public Color2 blend(Color2 other, double ratio) {
		if (ratio == 0d) {
			return this;
		}
		final double sum = 1d - ratio;
		return new Color2((int) (sum * red + (ratio * other.red)), (int) (sum * green + (ratio * other.green)),
				(int) (sum * blue + (ratio * other.blue)), alpha);
	}

	public Color2 darken(double ratio) {
		return blend(BLACK, ratio);
	}

	/**
	 * Blends toward white, so a channel of 100 at ratio 0.5 becomes (int) 177.5 = 177.
	 */
	public Color2 lighten(double ratio) {
		return blend(WHITE, ratio);
	}

	/**
	 * @param h hue
	 * @param s saturation
	 * @param v brightness
	 * @return an RGB colour
	 */
	public static final Color2 fromHsv(double h, double s, double v) {
		/**
		 * Convert from HSV colour model to RGB. This algorithm operates on doubles in the
		 * range [0..1]. The hue is presumed to be periodic and in the range [0..1]. Note that h == 1 is mapped to h == 0.
		 */
		final double hue = Math.min(1d, Math.max(0d, h));
		// Together with the hue line above, this clamps every input to 0..1; a hue of 1 then wraps
		// to 0 through hue - floor(hue).
		final double sat = Math.min(1d, Math.max(0d, s));
		final double val = Math.min(1d, Math.max(0d, v));
		int red;
		int blue;
		int green;
		if (sat == 0) { // if it is a grey value...
			final int grey = (int) (255 * val + 0.5);
			red = grey;
			blue = grey;
			green = grey;
		} else {
			// t0 lies in [0, 6) and its integer part picks the sector; for h = 0.5, s = 1, v = 1
			// it is 3, with t1 = 0, t2 = 0 and t3 = 1, so case 3 yields red 0, green 255, blue
			// 255.
			double t0 = 6 * (hue - Math.floor(hue)); // Algorithm uses h in the range [0, 6,...)
			double t1 = t0 - Math.floor(t0); // fractional part of t0
			double t2 = val * (1 - sat); // t2 = val * (1 - sat)
			double t3 = val * (1 - sat * t1);
			double t4 = val * (1 - sat * (1 - t1));
			switch ((int) t0) {
			case 0: {
				red = (int) (255 * val + 0.5);
				green = (int) (255 * t4 + 0.5);
				blue = (int) (255 * t2 + 0.5);
				break;
			}
			case 1: {
				red = (int) (255 * t3 + 0.5);
				green = (int) (255 * val + 0.5);
				blue = (int) (255 * t2 + 0.5);
				break;
			}
			case 2: {
				red = (int) (255 * t2 + 0.5);
				green = (int) (255 * val + 0.5);
				blue = (int) (255 * t4 + 0.5);
				break;
			}
			case 3: {
				red = (int) (255 * t2 + 0.5);
				green = (int) (255 * t3 + 0.5);
				blue = (int) (255 * val + 0.5);
				break;
			}
			case 4: {
				red = (int) (255 * t4 + 0.5);
				green = (int) (255 * t2 + 0.5);
				blue = (int) (255 * val + 0.5);
				break;
			}
			case 5: {
				red = (int) (255 * val + 0.5);
				green = (int) (255 * t2 + 0.5);
				blue = (int) (255 * t3 + 0.5);
				break;
			}
			default: {
				red = 0;
				blue = 0;
				green = 0;
				break;
			}
			}
		}
		return new Color2(red, green, blue);
	}

	@Override
	public int getTop() {
		return alpha;
	}

	@Override
	public int getRight() {
		return blue;
	}

	@Override
	public int getBottom() {
		return green;
	}

	@Override
	public int getLeft() {
		return red;
	}

	/**
	 * Returns null for null or empty text, for an unsupported length and when Integer.parseInt
	 * rejects a digit; letter case and a leading # or 0x are ignored.
	 */
	public static Color2 parse(String hex) {
		if (StringUtils.isNullOrEmpty(hex)) {
			return null;
		}
		// normalize
		hex = hex.toLowerCase(Locale.ROOT);
		// remove prefix
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		} else if (hex.startsWith("0x")) {
			hex = hex.substring(2);
		}

		// Only lengths 3, 4, 6 and 8 after the prefix are handled; any other length falls through
		// to the final null.
		final int len = hex.length();
		try {
			if (len == 3) { // #RGB, #RGBA, #RRGGBB, #RRGGBBAA
				int r = Integer.parseInt(hex.substring(0, 1), 16);
				int g = Integer.parseInt(hex.substring(1, 2), 16);
				int b = Integer.parseInt(hex.substring(2, 3), 16);
				// Each single digit is scaled by 17 so it spans 0..255: f gives 15 × 17 = 255 and
				// 8 gives 136.
				return new Color2(r * 17, g * 17, b * 17);
			} else if (len == 4) { // #RGBA
				int r = Integer.parseInt(hex.substring(0, 1), 16);
				int g = Integer.parseInt(hex.substring(1, 2), 16);
				int b = Integer.parseInt(hex.substring(2, 3), 16);
				int a = Integer.parseInt(hex.substring(3, 4), 16);
				return new Color2(r * 17, g * 17, b * 17, a * 17);
			} else if (len == 6) {
				int r = Integer.parseInt(hex.substring(0, 2), 16);
				int g = Integer.parseInt(hex.substring(2, 4), 16);
				int b = Integer.parseInt(hex.substring(4, 6), 16);
				return new Color2(r, g, b);
			} else if (len == 8) {
				int r = Integer.parseInt(hex.substring(0, 2), 16);
				int g = Integer.parseInt(hex.substring(2, 4), 16);
				int b = Integer.parseInt(hex.substring(4, 6), 16);
				int a = Integer.parseInt(hex.substring(6, 8), 16);
				return new Color2(r, g, b, a);
			}
		} catch (NumberFormatException nfe) {
			// not a hexadecimal colour
			return null;
		}
		return null;
	}

	public static Color2 gray(int i) {
		return new Color2(i, i, i);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		Class<Color2> type = Color2.class;
		// Requires the exact class, so an instance of a subclass never equals a Color2.
		if (type != obj.getClass()) {
			return false;
		}
		Color2 other = (Color2) obj;
		if (blue != other.blue) {
			return false;
		}
		if (green != other.green) {
			return false;
		}
		if (red != other.red) {
			return false;
		}
		return alpha == other.alpha;
	}

	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + blue;
		result = 31 * result + green;
		result = 31 * result + red;
		return 31 * result + alpha;
	}

	public static String toHex(Insets color) {
		// Prints lowercase two-digit hex for red, green and blue read through the Insets sides and
		// drops alpha, so (255, 128, 0) gives #ff8000.
		return String.format("#%02x%02x%02x", color.getLeft(), color.getBottom(), color.getRight());
	}
}
