/*
 * Width ratios, each binding an Identifier key, a bilingual label and a PageScale value from the
 * print page package. getKey and getWidth return the stored key and scale, and render passes the
 * language to the label.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import document.print.page.PageScale;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

public enum WidthRatio
implements Text, Coded {

	FULL
	(new Identifier("full"),
		new LocalizedText("full width", "pleine largeur"),
		PageScale.FULL),

	THREE_QUARTER
	(new Identifier("three_quarter"),
		new LocalizedText("three quarters width", "trois quarts de largeur"),
		PageScale.THREE_QUARTERS),

	/**
	 * The key string is "half_width", unlike the other constants, whose keys match their names in
	 * lowercase.
	 */
	HALF
	(new Identifier("half_width"),
		new LocalizedText("half width", "demi-largeur"),
		PageScale.HALF),

	QUARTER
	(new Identifier("quarter"),
		new LocalizedText("quarter width", "quart de largeur"),
		PageScale.QUARTER),

	EIGHTH
	(new Identifier("eighth"),
		new LocalizedText("eighth width", "huitième de largeur"),
		PageScale.EIGHTH),

	DOUBLE
	(new Identifier("double"),
		new LocalizedText("double width", "double largeur"),
		PageScale.DOUBLE),

	;

	private final Identifier key;
	private final Text label;
	private final PageScale width;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	public PageScale getWidth() {
		return this.width;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}

	/**
	 * The stretch parameter is stored in the width field.
	 */
	private WidthRatio(
		Identifier key,
		Text label,
		PageScale stretch) {
		this.key = key;
		this.label = label;
		this.width = stretch;
	}

}
