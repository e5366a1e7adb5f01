/*
 * Print styles read by ReceiptRenderer, each carrying an identifier key, a label given in two
 * languages and a wide flag.
 */
package document.print.page;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

public enum PrintStyle implements Coded, Text {

	/**
	 * The last argument is the wide flag, which is true for MEDIUM and DARK only.
	 */
	MEDIUM (new Identifier("medium"), new LocalizedText("medium", "moyen"), true),
	LIGHT (new Identifier("light"), new LocalizedText("light", "clair"), false),
	DARK (new Identifier("dark"), new LocalizedText("dark", "foncé"), true),
	GRID (new Identifier("grid"), new LocalizedText("grid", "grille"), false),
	;
	
	private final Identifier key;
	private final LocalizedText localizedLabel;
	private final boolean wide;
	
	private PrintStyle(Identifier key, LocalizedText localizedLabel, boolean wide) {
		this.key = key;
		this.localizedLabel = localizedLabel;
		this.wide = wide;
	}
	
	@Override
	public Identifier getKey() {
		return key;
	}
	
	public boolean isWide() {
		return wide;
	}

	@Override
	public String render(Language language) {
		// The LocalizedText picks the label form for the given language.
		return localizedLabel.render(language);
	}
}
