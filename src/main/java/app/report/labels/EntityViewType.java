package app.report.labels;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Text;
import app.ui.labels.GridLabel;
import app.ui.labels.ListText;
import app.ui.labels.TableLabel;
import app.ui.labels.TreeText;

/**
 * Layout used to render a collection of entities.
 *
 * <p>Each constant pairs a settings identifier with a display label.
 */
public enum EntityViewType implements Coded, Text {
	TABLE(new Identifier("table"), TableLabel.instance),
	TREE(new Identifier("tree"), TreeText.INSTANCE),
	LIST(new Identifier("list"), ListText.INSTANCE),
	LABEL_SHEET(new Identifier("label_sheet"), GridLabel.INSTANCE);

	/**
	 * The key identifies the layout through getKey. The label only supplies the displayed text
	 * through render.
	 */
	private final Identifier key;
	private final Text label;

	EntityViewType(final Identifier key, final Text label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public Identifier getKey() {
		return key;
	}

	@Override
	public String render(final Language language) {
		return label.render(language);
	}

}
