/*
 * Defines the three problem severities, INFORMATION, WARNING and ERROR. Each one pairs an
 * Identifier key with a Noun from FieldDefinitions, and every text and grammar call delegates to
 * that noun, so a severity can be rendered in a language and supply gender and number for
 * agreement.
 */
package app.diagnostic;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Severity of a problem
 */
public enum Severity implements Text, Coded, AgreementSource
{
	INFORMATION(new Identifier("information"), FieldDefinitions.information),

	WARNING(new Identifier("warning"), FieldDefinitions.warning),

	ERROR(new Identifier("error"), FieldDefinitions.error);

	private final Identifier info;

	/**
	 * Supplies the singular and plural forms, the gender and the number that the overrides below
	 * return.
	 */
	private final Noun renderer;

	Severity(Identifier info, Noun renderer)
	{
		this.info = info;
		this.renderer = renderer;
	}

	@Override
	public Identifier getKey()
	{
		return this.info;
	}

	@Override
	public String render(Language language)
	{
		// Renders only the singular forms; the plural forms are reached through getPluralForms.
		return renderer.getForms().render(language);
	}

	@Override
	public Noun.Gender getGender(){
		return renderer.getGender();
	}

	@Override
	public Text getForms(){
		return renderer.getForms();
	}

	@Override
	public Text getPluralForms(){
		return renderer.getPluralForms();
	}

	@Override
	public Noun.SpecialCase getNumber(){
		return renderer.getNumber();
	}

}
