package app.fields;

import app.text.phrase.Text;

// Prototype of classes that serve as agreement sources with their own 
// morphological agreement
public interface AgreementSource {
	
	Noun.Gender getGender ();
	Text getForms ();
	Text getPluralForms ();
	/**
	 * CompositeAgreement returns null here when no component has French forms.
	 */
	Noun.SpecialCase getNumber ();
}
