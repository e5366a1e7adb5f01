/*
 * Formats a Color2 as '#' plus StringUtils.toHexByte of getLeft, getBottom and getRight, and gives
 * "#000" for null.
 */
package app.color;

import app.report.layout.Color2;
import app.text2.StringUtils;

public class ColorUtil {
	public final static String toHex(Color2 c) {
		if (c == null) {
			return "#000";
		}
		return '#' + StringUtils.toHexByte(c.getLeft()) + StringUtils.toHexByte(c.getBottom()) + StringUtils.toHexByte(c.getRight());
	}
}
