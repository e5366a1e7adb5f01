/*
 * A list of command texts with helpers that build each entry from a localized name.
 */
package ui.layout.step;

import app.fields.AgreementSource;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.LocalizedText;

import java.util.ArrayList;

public class CommandList extends ArrayList<Text> {
	public void addIfNonZero(LocalizedText name, long value, AgreementSource source) {
		// A zero count adds nothing, so this method never puts a zero-count entry in the list.
		if (value == 0) {
			return;
		}
		add(Phrases.withCount(name, value, source));
	}
	
	public void addSimple(LocalizedText name, AgreementSource source) {
		// Pairs the name with the source's plural forms.
		add(new TextSequence(name, source.getPluralForms()));
	}
	
	public void addComposite(LocalizedText name, Text command) {
		add(new TextSequence(name, new PlainText(1), command));
	}
}
