/*
 * Represents one allowed value of a field, or, with a null value, that field's none option. An
 * option is valid when its field's value matches it and that field is satisfied; for the none
 * option any non-null value counts as a match.
 */
package app.form;

import app.text2.StringUtils;

public final class FormOption
{
	private final FormField field;

	private final String value;

	public FormOption( final FormField field, final String value ) {
		super();
		this.field = field;
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	public FormField getField() {
		return this.field;
	}

	public boolean isValid() {
		if ( this.getValue() != null ) {
			if ( !StringUtils.equalsIgnoreCaseNullSafe( this.getField().getValue(), this.getValue() ) ) {
				return false;
			}
		} else if ( this.getField().getValue() == null ) {
			return false;
		}

		if ( !this.field.isSatisfied() ) {
			return false;
		}

		return true;
	}

	public boolean isSelected() {
		return StringUtils.equalsIgnoreCaseNullSafe( this.getField().getValue(), this.getValue() );
	}

	/**
	 * Used by FormField to build its none option.
	 */
	protected FormOption( final FormField field ) {
		this( field, null );
	}
}
