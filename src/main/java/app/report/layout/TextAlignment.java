/*
 * Horizontal text alignment, with a helper that picks one alignment for a group.
 */
package app.report.layout;

import java.util.Iterator;

/**
 * Text alignment
 */
public enum TextAlignment {
	LEFT, RIGHT, CENTER;

	/**
	 * The loop stops at the first element unless that element is LEFT, and after a LEFT neither
	 * test can pass, so the result is the first alignment, or LEFT for an empty group; [CENTER,
	 * LEFT] gives CENTER.
	 */
	public static TextAlignment dominantAlignment(Iterable<TextAlignment> alignments) {
		TextAlignment dominant = LEFT;
		int left = 0, center = 0, right = 0;
		Iterator<TextAlignment> iter = alignments.iterator();
		while (iter.hasNext()) {
			TextAlignment next = iter.next();
			switch (next) {
			case CENTER:
				center++;
				break;
			case LEFT:
				left++;
				break;
			case RIGHT:
				right++;
				break;
			}
			if (left == 0 && center == 0 && right > 0) {
				dominant = RIGHT;
				break;
			} else if (left == 0 && right == 0 && center > 0) {
				dominant = CENTER;
				break;
			}
		}
		return dominant;
	}
}
