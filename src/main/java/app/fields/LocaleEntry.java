/*
 * Adds no state to Noun: each constructor hands its arguments to Noun's matching constructor, and
 * setSpecial is narrowed for chaining.
 */
package app.fields;

/**
 * The name FieldDefinitions and SessionWriter give {@link Noun}.
 */
public class LocaleEntry extends Noun {
	public LocaleEntry() {
	}

	public LocaleEntry(String singularEn, String singularFr, Gender gender) {
		super(singularEn, singularFr, gender);
	}

	public LocaleEntry(String singularEn, String pluralEn, String singularFr,
			String pluralFr, Gender gender) {
		super(singularEn, pluralEn, singularFr, pluralFr, gender);
	}

	/**
	 * Returning this as LocaleEntry keeps a chained call such as new
	 * LocaleEntry(...).setSpecial(s) typed as LocaleEntry rather than Noun.
	 */
	@Override
	public LocaleEntry setSpecial(SpecialCase special) {
		super.setSpecial(special);
		return this;
	}
}
