/*
 * A single-constant enum naming the one right a TypeEditor checks, with its key and its bilingual
 * description.
 */
package app.typeedit;

import app.core.Described;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum TypeEditAction implements Described
{
	/**
	 * The description fills $1 with the definite form of TypeEditor.DEFAULT_MESSAGE in the
	 * rendered language.
	 */
	EDIT_TYPE( //
		new Identifier( "edit_type" ), //
		new PatternText( "modify $1", "modifier $1", Phrases.definite( TypeEditor.DEFAULT_MESSAGE ) ) ) //
	;

	private final Identifier key;

	private final Text descriptor;

	TypeEditAction( Identifier key, Text descriptor )
	{
		this.key = key;
		this.descriptor = descriptor;
	}//new

	//-----------------------------------------------------------------

	@Override public Identifier getIdentifier()
	{
		return key;
	}//getIdentifier

	//-----------------------------------------------------------------

	@Override public int getIndex()
	{
		// The index is the ordinal, so reordering constants would change stored or compared
		// indexes.
		return ordinal();
	}//getIndex

	//-----------------------------------------------------------------

	@Override public String render( Language language )
	{
		return descriptor.render( language );
	}//render

}//TypeEditAction
