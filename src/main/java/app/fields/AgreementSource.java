/*
 * Describes a source of gender, number and singular and plural forms that other text can agree
 * with. Implementers supply only the four abstract getters, and every alias below routes to them.
 */
package app.fields;

import app.core.Language;
import app.text.phrase.CleanedText;
import app.text.phrase.Text;

// Prototype of classes that serve as agreement sources with their own 
// morphological agreement
public interface AgreementSource {
	
	/**
	 * Only these four need implementing; each default method reads from them.
	 */
	Noun.Gender getGender ();
	Text getForms ();
	Text getPluralForms ();
	Noun.SpecialCase getNumber ();

	// The other names callers give the forms.
	default Text toText () { return getForms(); }
	default Text build () { return getForms(); }
	default Text asText () { return getForms(); }
	default Text resolve () { return getForms(); }
	default Text singular () { return getForms(); }
	default Text getText () { return getForms(); }
	default Text getLabel () { return getForms(); }
	default Text label () { return getForms(); }
	default Text toPlainText () { return getForms(); }
	default Text getTextValue () { return getForms(); }
	default Text getName () { return getForms(); }
	default Text getTitle () { return getForms(); }
	default Text getLayout () { return getForms(); }
	/**
	 * This is the only alias built on the plural forms rather than the singular ones.
	 */
	default Text plural () { return getPluralForms(); }
	/**
	 * Renders the singular forms in the requested language.
	 */
	default String translate (Language language) { return getForms().render(language); }
	default Text capitalized () { return new CleanedText(getForms()); }
	/**
	 * Both this and the next alias go through capitalized, so overriding capitalized changes all
	 * three.
	 */
	default Text capitalize () { return capitalized(); }
	default Text asTitle () { return capitalized(); }
}
