/*
 * A titled group of menu items. install adds a link step that is keyed by the group and named by
 * its title. The step's body calls executeAll, which writes each item in its own paragraph.
 */
package app.ui.menu;

import app.core.Context2;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.List;

public class MenuGroup {
	private Text title;
	private List<MenuItem> items;

	public void install(Context2 context, Step step) {
		context.getPage().addLink(new WrappedStep(step) {
			@Override
			protected void renderBody(Context2 context) {
				MenuGroup.this.executeAll(context);
			}

			@Override
			public Object getKey() {
				return MenuGroup.this;
			}

			@Override
			public Text computeCommand() {
				return MenuGroup.this.getTitle();
			}
		});
	}

	public void executeAll(Context2 context) {
		// counter is zero-based, so with three items the second is shown as "2.".
		int counter = 0;
		for (MenuItem item : items) {
			context.getPage().newParagraph();

			// Numbering only when there is more than one item
			if (items.size() > 1)
				context.getPage().addString(String.valueOf(counter + 1) + ".");

			item.execute(context);
			++counter;
		}
	}

	public Text getTitle() {
		return title;
	}
}
