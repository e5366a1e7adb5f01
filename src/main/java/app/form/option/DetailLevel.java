/*
 * Three detail levels, each pairing a fixed Identifier key with a Text label that render passes
 * the language to. The SIMPLE and STATISTICS labels are built once, when the enum loads, from a
 * phrase over the form-element name key, and STATISTICS appends the statistic plural forms.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.text.phrase.CompositeText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.NoLabel;

public enum DetailLevel
implements Coded, Text {
	NONE(new Identifier("none"), NoLabel.INSTANCE),
	SIMPLE(new Identifier("simple"),
		Phrases.first(Phrases.sorted(FormElement.NAME_KEY)).resolve()),
	STATISTICS(new Identifier("statistics"),
		new CompositeText(
			Phrases.first(Phrases.sorted(FormElement.NAME_KEY)).resolve(),
			FieldDefinitions.statistic.getPluralForms()));

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	private DetailLevel(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String render(Language language) {
		// A null label yields null rather than an exception.
		if (this.label == null)
			return null;
		return this.label.render(language);
	}
}
