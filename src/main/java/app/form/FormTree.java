/*
 * Keeps the form's fields in insertion order and works on them in three passes. fillValues loads
 * each field's value from a ValueLookup; validateAndAppend then writes one name = value line for
 * each field that applies, marked where a problem is found; appendSelected writes the structure of
 * the form, starting from fields no option selects and descending into the fields each option
 * selects. fillValues clears every value and error, so errors marked on fields must be set after
 * it to be reported.
 */
package app.form;

import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FormTree
{
	private final List<FormField> fields;

	public FormTree() {
		super();
		this.fields = new ArrayList<>();
	}

	public FormField addField( final String name, final boolean required ) {
		final FormField field = new FormField( this, name, required );
		this.fields.add( field );
		return field;
	}

	public void appendSelected( final StringBuilder buffer ) {
		for ( final FormField field : this.fields ) {
			// Fields with selections are reached through appendChoice under the option that
			// selects them, so only root fields start here.
			if ( !field.hasNoSelections() ) {
				continue;
			}

			this.appendLine( buffer, 0, field.getLabel() );
			if ( field.hasNoOptions() ) {
				continue;
			}

			for ( final FormOption option : field.getOptions() ) {
				this.appendChoice( buffer, option, 0 );
			}
		}
	}

	/**
	 * Writes the option's value, then recurses into each field it selects; a field without options
	 * prints its label and continues through its none option two levels deeper, which writes no
	 * value line. Every field is scanned for each option.
	 */
	public void appendChoice( final StringBuilder buffer, final FormOption option,
			final int indentation ) {
		if ( option.getValue() != null ) {
			this.appendLine( buffer, indentation, "  = " + option.getValue() );
		}

		for ( final FormField field : this.fields ) {
			if ( !field.isSelected( option ) ) {
				continue;
			}
			if ( field.hasNoOptions() ) {
				this.appendLine( buffer, indentation + 1, field.getLabel() );
				this.appendChoice( buffer, field.getNone(), indentation + 2 );
			} else {
				for ( final FormOption selection : field.getOptions() ) {
					this.appendChoice( buffer, selection, indentation + 1 );
				}
			}
		}
	}

	public void fillValues( final ValueLookup source ) {
		for ( final FormField field : this.fields ) {
			field.setValue( null );
			field.clearError();

			final String evidence = source.lookup( field.getName() );
			// Null or empty lookups leave the value null, which validateAndAppend treats as
			// missing.
			if ( StringUtils.isNullOrEmpty( evidence ) ) {
				continue;
			}

			field.setValue( StringUtils.normalize( evidence ) );
		}
	}

	/**
	 * Adds a newline only once the buffer holds text, so none is written before the first line or
	 * after the last; each level adds four spaces.
	 */
	protected void appendLine( final StringBuilder buffer, final int level, final String line ) {
		if ( buffer.length() > 0 ) {
			buffer.append( "\n" );
		}
		for ( int i = 0; i < level; i++ ) {
			buffer.append( "    " );
		}
		buffer.append( line );
	}

	// Returns true when none of the listed fields reports a problem
	public boolean validateAndAppend( final StringBuilder buffer ) {
		boolean invalid = false;

		for ( final FormField field : this.fields ) {
			// Fields that do not apply are left out and cannot make the result false.
			if ( !field.isSatisfied() ) {
				continue;
			}

			final String evidence = field.getValue();
			String line = field.getName() + " = ";
			if ( evidence != null ) {
				line += evidence;
			}

			String message = null;

			if ( evidence == null ) {
				if ( !field.isRequired() ) {
					message = "Required";
				}
			} else if ( !field.hasNoOptions() ) {
				FormOption match = null;
				final Iterator<FormOption> iterator = field.getOptions().iterator();
				while ( iterator.hasNext() ) {
					final FormOption option = iterator.next();
					if ( !StringUtils.equalsIgnoreCaseNullSafe( evidence, option.getValue() ) ) {
						continue;
					}

					match = option;
					break;
				}
				if ( match == null ) {
					message = "Invalid";
				}
			}

			// The stored error is shown only when the checks above found nothing.
			if ( message == null ) {
				message = field.getError();
			}

			if ( message != null ) {
				line += " [!] " + message;
				invalid = true;
			}

			this.appendLine( buffer, 0, line );
		}

		return !invalid;
	}
}
