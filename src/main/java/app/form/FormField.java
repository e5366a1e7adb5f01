/*
 * Holds one named field of a FormTree: its allowed options, the options that make it apply, a
 * value-less none option, the current value and an error message. A field applies when it has no
 * selections or when one of them is valid, which in turn depends on the field that owns that
 * option, so applicability is resolved by walking up through fields. FormTree fills the value and
 * reads these parts to print and validate the form.
 */
package app.form;

import app.text2.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class FormField
{
	/**
	 * Set by the mark methods and cleared by clearError; FormTree reports it only when its own
	 * checks find nothing.
	 */
	private String error;

	private final FormTree form;

	private final String name;

	final private boolean required;

	private final List<FormOption> options;

	/**
	 * Options whose choice makes this field apply; FormTree lists this field beneath each of them.
	 */
	private final List<FormOption> selections;

	/**
	 * Option with a null value, used by FormTree when printing a field that has no options.
	 */
	private final FormOption none;

	private String value;

	public FormField( final FormTree form, final String name, final boolean required ) {
		super();
		this.form = form;
		this.name = name;
		this.required = required;
		this.options = new ArrayList<>();
		this.selections = new ArrayList<>();
		this.none = new FormOption( this );
	}

	public FormOption addOption( final String value ) {
		final FormOption option = new FormOption( this, value );
		this.options.add( option );
		return option;
	}

	public void addSelection( final FormOption selection ) {
		this.selections.add( selection );
	}

	public Iterable<FormOption> getOptions() {
		return this.options;
	}

	public String getLabel() {
		return this.getName() + (this.isRequired() ? "" : " required");
	}

	public String getError() {
		return this.error;
	}

	public String getName() {
		return this.name;
	}

	public FormOption getNone() {
		return this.none;
	}

	public Iterable<FormOption> getSelections() {
		return this.selections;
	}

	public String getValue() {
		return this.value;
	}

	public boolean hasNoOptions() {
		return this.options.isEmpty();
	}

	public boolean hasNoSelections() {
		return this.selections.isEmpty();
	}

	public boolean isSelected( final FormOption option ) {
		return this.selections.contains( option );
	}

	// Satisfied when nothing is selected or any selection is valid
	public boolean isSatisfied() {
		// Example: a field selected only by option yes of field A applies when A's value equals
		// yes ignoring case and A itself applies.
		if ( CollectionUtils.isEmpty( this.getSelections() ) ) {
			return true;
		}
		for ( final FormOption selection : this.getSelections() ) {
			if ( selection.isValid() ) {
				return true;
			}
		}
		return false;
	}

	public boolean isRequired() {
		return this.required;
	}

	public void markInvalid() {
		this.error = "Invalid";
	}

	public void markInvalidWith( final String message ) {
		this.error = "Invalid (" + message + ")";
	}

	public void markNotFound() {
		this.error = "Not found";
	}

	public void clearError() {
		this.error = null;
	}

	public void setValue( final String evidence ) {
		this.value = evidence;
	}
}
