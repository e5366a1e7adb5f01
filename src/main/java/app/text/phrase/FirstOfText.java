/*
 * Renders the parts in order and returns the first non-null, non-empty result for the language;
 * null parts are skipped, and null comes back when no part qualifies.
 */
package app.text.phrase;

import app.core.Language;
import app.text2.StringUtils;

public class FirstOfText implements Text {
	private final Text[] parts;

	public FirstOfText(Text... parts) {
		this.parts = parts;
	}

	@Override
	public String render(Language language) {
		for (Text part : parts) {
			if (part != null) {
				String resultText = part.render(language);
				if (!StringUtils.isNullOrEmpty(resultText))
					return resultText;
			}
		}

		return null;
	}
}
