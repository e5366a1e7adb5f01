/*
 * One entry of a menu page, written to the context's page by apply. An entry with a key becomes an
 * action step that opens the page for that key. Any other entry starts a new paragraph and is
 * written as a block, after a colon prefix, inline, or as plain text, taking the first of these
 * that applies.
 */
package app.ui.menu;

import app.core.Context2;
import app.core.Language;
import app.text.phrase.ColonText;
import app.text.phrase.Text;
import ui.layout.step.OpenPageStep;
import ui.layout.step.Step;

public class MenuEntry {
	private final Text text;
	private final boolean block;
	private final boolean colon;
	private final String key;
	private final Text prefix;
	private final boolean inline;

	public MenuEntry(Text text, boolean block, boolean colon, String key, Text prefix, boolean inline) {
		// Strip curly braces from the rendered text
		if (text != null)
			this.text = new Text() {
				@Override
				public String render(Language language) {
					// For example, "Press {Enter}" renders as "Press Enter".
					return text.render(language).replace("{", "").replace("}", "");
				}
			};
		else
			this.text = null;

		this.block = block;
		this.colon = colon;
		this.key = key;
		this.prefix = prefix;
		this.inline = inline;
	}

	public void apply(Context2 context, Step step) {
		if (getKey() != null) {
			// The keyed action uses the brace-stripped text both as its command and as its page
			// text, without the period that getDisplayText adds.
			context.getPage().addAction(new OpenPageStep(step, getKey()) {
				@Override
				protected Text computeCommand() {
					return MenuEntry.this.text;
				}
			}).addText(text);
			return;
		}

		context.getPage().newParagraph();

		// A block entry ignores its prefix. A prefixed entry is always written inline after
		// ColonText(prefix), whatever the inline flag is.
		if (isBlock()) {
			context.getPage().startBlock().addText(getDisplayText());
		} else if (getPrefix() != null) {
			context.getPage().addPrefix(new ColonText(getPrefix())).addInlineText(getDisplayText());
		} else {
			if (isInline())
				context.getPage().addInlineText(getDisplayText());
			else
				context.getPage().addText(getDisplayText());
		}
	}

	public Text getPrefix() {
		return prefix;
	}

	/**
	 * Non-inline entries end with a period, so "Save" shows as "Save."; inline entries render
	 * unchanged.
	 */
	public Text getDisplayText() {
		if (inline)
			return text;

		return new Text() {
			@Override
			public String render(Language language) {
				return text.render(language) + ".";
			}
		};
	}

	public String getKey() {
		return key;
	}

	public boolean isInline() {
		return inline;
	}

	public boolean isBlock() {
		return block;
	}
}
