package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

/**
 * Select the circumstances when the data is calculated.
 */
public enum CalculationTiming
implements Text, Coded {

	/**
	 * Value is always calculated unless an user entered value is provided.
	 */
	ALWAYS(new Identifier("at_empty"),
		new LocalizedText("entered else calculated", "saisie sinon calculée"),
		new LocalizedText("result or default value (Common case)", "résultat ou valeur par défaut (Cas courant)")),

	/**
	 * Value is calculated one time—at creation.
	 */
	AT_CREATION(new Identifier("at_creation"),
		new LocalizedText("calculated and stored", "calculée et stockée"),
		new PatternText("during $1 creation", "lors de la création de $1",
			Phrases.definiteArticle(AbstractItemNode.defaultStyle))),

	/**
	 * Value is calculated on demand.
	 */
	ON_DEMAND(new Identifier("on_demand"),
		new LocalizedText("calculated on demand", "calculée à la demande"),
		new LocalizedText("recalculation button", "bouton de recalcul")),

	/**
	 * Value is calculated on demand if empty.
	 */
	ON_DEMAND_IF_EMPTY(new Identifier("on_demand_if_empty"),
		new LocalizedText("calculated on demand if empty", "calculée à la demande si vide"),
		new LocalizedText("optional recalculation button", "bouton de recalcul optionnel")),

	/**
	 * Value is calculated, else the user entered value is used.
	 */
	AT_FILLED(new Identifier("at_filled"),
		new LocalizedText("calculated else entered", "calculée sinon saisie"),
		new LocalizedText("remplacement value (Rare case)", "valeur de remplacement (Cas rare)"))

	;

	/**
	 * The key of ALWAYS is at_empty, so its code and its constant name differ.
	 */
	private final Identifier key;
	private final Text label;
	/**
	 * A second text kept beside the label. getFallback returns it, while render uses only the
	 * label.
	 */
	private final Text fallback;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	public Text getFallback() {
		return this.fallback;
	}

	private CalculationTiming(Identifier key, Text label, Text fallback) {
		this.key = key;
		this.label = label;
		this.fallback = fallback;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}

}
