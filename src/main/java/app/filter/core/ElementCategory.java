package app.filter.core;

import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.ConvertText;
import app.ui.labels.ExternalApplicationLabel;
import app.ui.labels.Other;
import app.ui.labels.StatisticsText;

/**
 * Group of a pattern element in the chooser. QueryStep lists the groups in this order; every group
 * but PRIMARY is introduced by its label, or by a space when it has none.
 */
public enum ElementCategory implements Text {

	PRIMARY(null),
	SECONDARY(Other.instance),
	SECONDARY_CONVERSION(ConvertText.instance),
	SECONDARY_EXTERNAL(ExternalApplicationLabel.INSTANCE),
	SECONDARY_MATHEMATICS(new LocalizedText("mathematics", "mathématiques")),
	SECONDARY_STATISTICS(StatisticsText.INSTANCE);

	private final Text fallback;

	ElementCategory(Text fallback) {
		this.fallback = fallback;
	}

	/**
	 * The group's label, or null for the primary group.
	 */
	public Text getFallback() {
		return fallback;
	}

	@Override
	public String render(Language code) {
		return fallback == null ? null : fallback.render(code);
	}
}
