/*
 * Joins the strings delivered by the TrackedStep base into one buffer. Null and empty strings are
 * skipped, and repeats can optionally be skipped too. Once the buffer reaches maxLength, nothing
 * more is appended. Between items the code inserts a newline (multiline mode) and/or a separator.
 * getResult returns null when nothing was appended, and can swap the last separator for
 * replacement text.
 */
package app.form.field;

import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.TrackedStep;
import app.text2.StringUtils;

import java.util.HashSet;
import java.util.Set;

public class TextAccumulator extends TrackedStep {
	private final StringBuilder buffer = new StringBuilder();
	/**
	 * count counts appended items across resets: resetState leaves it alone, so only resetCount
	 * sets it back to zero.
	 */
	private int count = 0;
	private boolean multiline;
	private String separator;
	/**
	 * With the default of 0 the length check rejects every string, so setMaxLength must be given a
	 * positive value before anything accumulates.
	 */
	private int maxLength;
	private Set<String> seenStrings;
	private String replacement;
	
	public TextAccumulator(EntityView view) {
		super(new ListingOptions(ValueKind.PRIMITIVE, view.getItems(), false, false));
	}
	
	public void resetCount() {
		this.count = 0;
	}
	
	public void setSeparator(String separator) {
		this.separator = separator;
	}
	
	public void setMultiline(boolean multiline) {
		this.multiline = multiline;
	}

	@Override
	protected void resetState() {
		buffer.setLength(0);
		if (seenStrings != null) seenStrings.clear();
	}

	@Override
	protected void onString(String text) {
		if (StringUtils.isNullOrEmpty(text)) return;
		if (seenStrings != null) {
			if (seenStrings.contains(text)) return;
			seenStrings.add(text);
		}
		// The check runs before appending, so the last accepted string can push the buffer past
		// maxLength; a string rejected here has already been recorded as seen.
		if (buffer.length() >= maxLength) return;
		
		if (count >= 1) {
			if (multiline && buffer.length() > 0) {
				// A newline is added only when the buffer doesn't already end with one and the
				// text doesn't start with one, so items are never separated by two newlines.
				if (buffer.charAt(buffer.length() - 1) != '\n' && !text.startsWith("\n")) {
					buffer.append("\n");
					text = StringUtils.stripLeadingNewline(text);
				}
			}
		}
		count++;
		if (StringUtils.isNullOrEmpty(separator) == false && buffer.length() > 0) {
			// The separator follows the same newline rule, so it never lands next to a line break.
			if (buffer.charAt(buffer.length() - 1) != '\n' && !text.startsWith("\n")) {
				buffer.append(separator);
				text = StringUtils.stripLeadingNewline(text);
			}
		}
		buffer.append(text);
	}
	
	public String getResult() {
		if (buffer.length() == 0) return null;
		String text = buffer.toString();
		if (StringUtils.isNullOrEmpty(replacement) == false) {
			// Example: with separator ", " and replacement " and ", the text "a, b, c" becomes "a,
			// b and c". A separator found at index 0 is left in place.
			int pos = text.lastIndexOf(separator);
			if (pos > 0) {
				text = text.substring(0, pos) + replacement + text.substring(pos + separator.length());
			}
		}
		return text;
	}

	public void enableDeduplication(boolean value) {
		if (value) {
			// Enabling again starts a new empty set, so strings seen earlier no longer count as
			// repeats.
			seenStrings = new HashSet<String>();
		}
		else {
			seenStrings = null;
		}
	}

	public void setReplacement(String replacement) {
		this.replacement = replacement;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
