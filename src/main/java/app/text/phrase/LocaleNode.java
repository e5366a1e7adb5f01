/*
 * One link in a chain of per-language labels. The constructor sets the parent's next to the new
 * node, replacing any node linked there before. The label stays null until setLabel is called.
 */
package app.text.phrase;

import app.core.Language;

public class LocaleNode {
	private String label;
	private LocaleNode next;

	private final Language locale;

	public LocaleNode(LocaleNode parent, Language locale) {
		if (parent != null) {
			parent.next = this;
		}

		this.locale = locale;
	}

	public Language getLocale() {
		return locale;
	}

	public LocaleNode getNext() {
		return next;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
