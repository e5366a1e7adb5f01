/*
 * Writes an item's text to the page, then its hint icon when one is set.
 */
package app.ui.menu;

import app.core.Context2;
import app.report.layout.IconCode;
import app.text.phrase.Text;

public class MenuItem {
	private Text text;
	private IconCode hint;

	public void execute(Context2 context) {
		context.getPage().addItemText(text);

		if (hint != null)
			context.getPage().addIcon(hint);
	}
}
