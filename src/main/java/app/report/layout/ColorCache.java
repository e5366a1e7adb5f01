/*
 * Memoizes one Color2 per PaletteColor, computing it once through the subclass's compute. A null
 * result is recorded as the private sentinel instance, which is compared by identity, so a
 * computed black colour is never mistaken for it and a null answer is not recomputed.
 */
package app.report.layout;

import java.util.HashMap;

/**
 * Caches the RGB colour computed for each palette color.
 */
public abstract class ColorCache extends HashMap<PaletteColor, Color2> {
	private static final Color2 sentinel = new Color2(0, 0, 0);
	private Color2 lastValue;

	public Color2 lookup(PaletteColor key) {
		if (key == null) {
			Color2 result = lastValue;
			if (result == sentinel) {
				return null;
			} else if (result == null) {
				// first
				result = compute(key);
				if (result == null) {
					lastValue = sentinel;
				}
			}
			return result;
		}

		Color2 result = get(key);
		if (result == sentinel) {
			return null;
		} else if (result == null) {
			// first
			result = compute(key);
			if (result == null) {
				put(key, sentinel);
			} else {
				put(key, result);
			}
		}
		return result;
	}

	/**
	 * @return an RGB colour
	 */
	protected abstract Color2 compute(PaletteColor name);
}
