/*
 * Width options for date text. Each pairs an Identifier key with a display Text, and render
 * delegates to that Text. Besides none, short and full it adds one-letter and two-letter forms.
 */
package app.calendar;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum DateTextWidth implements Text, Coded {

	NONE (new Identifier("none"), Phrases.NONE),

	SHORT (new Identifier("short"),
		new PatternText("short", "court")),
	
	FULL (new Identifier("full"),
        new PatternText("full", "complet")),
	
	ONE (new Identifier("one"),
        new PatternText("one letter", "une lettre")),

	TWO (new Identifier("two"),
        new PatternText("two letters", "deux lettres")),
	
	;
	
	private final Identifier label;
	private final Text text;

	DateTextWidth(Identifier label, Text text) {
		this.label = label;
		this.text = text;
	}
	
	@Override
	public Identifier getKey() {
		return label;
	}	

    @Override
    public String render(Language language) {
        return text.render(language);
    }

}
