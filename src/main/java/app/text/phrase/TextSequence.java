/*
 * A list of texts that is itself a Text, rendering as the non-empty renders of its items, joined
 * by single spaces in list order.
 */
package app.text.phrase;

import app.core.Language;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class TextSequence extends ArrayList<Text> implements Text {
	public TextSequence(Text... texts) {
		for (Text text : texts)
			addText(text);
	}

	public void addText(Text text) {
		if (text == null)
			return;

		add(text);
	}

	@Override
	public String render(Language language) {
		try {
			StringBuilder builder = LocalizedText.borrowBuilder();
			boolean isFirst = true;
			Iterator<Text> iterator = iterator();
			while (iterator.hasNext()) {
				String textString = iterator.next().render(language);

				if (StringUtils.isNullOrEmpty(textString))
					continue;

				// isFirst clears only after an item is written, so items rendering "", "a", "b"
				// give "a b", with no leading or doubled space. addText drops null items.
				if (!isFirst) {
					builder.append(' ');
				}

				builder.append(textString);
				isFirst = false;
			}
			return builder.toString();
		} finally {
			LocalizedText.releaseBuilder();
		}
	}
}
