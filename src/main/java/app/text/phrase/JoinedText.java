/*
 * Joins its parts as a list phrase, with commas between items and the rendered last separator
 * before the final one. The builder is borrowed from LocalizedText and released in finally on
 * every exit, including when a part's render throws.
 */
package app.text.phrase;

import app.core.Language;
import app.text2.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class JoinedText implements Text {
	private final Text lastSeparator;
	private final List<Text> parts;

	public JoinedText(Text lastSeparator, Text... initialParts) {
		this.lastSeparator = lastSeparator;
		this.parts = new ArrayList<>();
		CollectionUtils2.addAll(parts, initialParts);
	}

	public void addPart(Text part) {
		if (part == null)
			return;

		parts.add(part);
	}

	@Override
	public String render(Language language) {
		try {
			StringBuilder builder = LocalizedText.borrowBuilder();
			for (int i = 0; i < parts.size(); i++) {
				if (i != 0) {
					// With parts A, B, C and AND as separator, i=1 appends ", " and i=2 appends "
					// and ", giving "A, B and C". Two parts give "A and B". With a null separator
					// the last two run together, as in "A, BC".
					if (i < (parts.size() - 1)) {
						builder.append(", ");
					} else {
						if (lastSeparator != null) {
							builder.append(" ").append(lastSeparator.render(language)).append(" ");
						}
					}
				}

				builder.append(parts.get(i).render(language));
			}
			return builder.toString();
		} finally {
			LocalizedText.releaseBuilder();
		}
	}
}
