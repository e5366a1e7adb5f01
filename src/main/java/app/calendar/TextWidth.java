/*
 * Widths for text such as month names: none, short and full. Each pairs an Identifier key with a
 * display Text, and render delegates to that Text. The month chooser asks for FULL.
 */
package app.calendar;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum TextWidth implements Text, Coded {

	NONE (new Identifier("none"), Phrases.NONE),

	SHORT (new Identifier("short"),
		new PatternText("short", "court")),
	
	FULL (new Identifier("full"),
        new PatternText("full", "complet")),
	
	;
	
	private final Identifier label;
	private final Text text;

	TextWidth(Identifier label, Text text) {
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
