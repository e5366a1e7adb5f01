package app.fields;

import app.core.InvalidColorException;
import app.core.Language;
import app.text.phrase.FirstOfText;
import app.text.phrase.Text;
import app.text2.StringUtils;

// An agreement source made out of a list of component sources. The components
// are tested in sequence: the first one whose French forms are not empty
// supplies the gender and the number.
public class CompositeAgreement implements AgreementSource, Text {
	
	
	// input fields -------------------------------------------------------------------------
	
	// the component sources, in order of precedence. All elements are non-null.
	private final AgreementSource[] tables;
	

	// construction ------------------------------------------------------
	
	public CompositeAgreement (final AgreementSource... tables){

		// null elements are not allowed
		for (final AgreementSource table : tables)
			if (table == null)
				throw new InvalidColorException();

		// An empty list is accepted; every projection then falls back to its default or to an
		// empty FirstOfText.
		this.tables = tables;
	}	
	
	
	// projections --------------------------------------------------------------------------

	// `Gender.MASCULINE` is returned if no component has French forms.
	@Override
	public Noun.Gender getGender (){

		// Only the French rendering decides which component is chosen, whatever language the
		// caller later uses.
		for (final AgreementSource t : tables)
			if (!StringUtils.isNullOrEmpty (t.getForms().render(Language.FR)))
				return t.getGender();	

		return Noun.Gender.MASCULINE;
	}
	

	// text -------------------------------------------------------------------------------------
	
	// The order of selection is determined by the ordering of the container array.
	@Override
	public Text getForms (){

		// One entry per component, in the same order, so FirstOfText keeps the precedence of the
		// array.
		final Text[] answer = new Text [tables.length];

		for (int n = 0; n < tables.length; n++)
			answer[n] = tables[n].getForms();

		return new FirstOfText (answer);
	}

	
	@Override
	public Text getPluralForms() {

		// Built the same way as getForms, one entry per component.
		final Text[] answer = new Text [tables.length];

		for (int n = 0; n < tables.length; n++)
			answer[n] = tables[n].getPluralForms ();

		return new FirstOfText (answer);
	}

	
	@Override
	public String render (final Language language){
		// Renders the composite forms in the requested language.
		return getForms().render (language);
	}
   

	// noun -----------------------------------------------------------------------------------------

	// `null` is returned if no component has French forms.
	@Override
	public Noun.SpecialCase getNumber() {
		
		// Same test as getGender, so gender and number always come from the same component.
		for (final AgreementSource t : tables)
			if (!StringUtils.isNullOrEmpty (t.getForms().render(Language.FR)))
				return t.getNumber ();	
		
		return null;
	}
}
