/*
 * Defines the AND and OR operators. Each has a key, a localized label that also serves as its
 * rendered text, and a factory for the matching BooleanOperator. BooleanType registers one pattern
 * per constant from the label and key.
 */
package app.ui.bool;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.entities.EntityView;
import app.text.phrase.Labels;
import app.text.phrase.Text;

public enum LogicalOperator implements Text, Coded {

	AND(new Identifier("and"), Labels.AND) {

		@Override
		public BooleanOperator createOperator(EntityView view) {
			return new AndOperator(view);
		}

	},

	OR(new Identifier("or"), Labels.OR) {

		@Override
		public BooleanOperator createOperator(EntityView view) {
			return new OrOperator(view);
		}

	};

	private final Identifier name;
	private final Text kind;

	@Override
	public Identifier getKey() {
		return name;
	}
	
	public Text getKind() {
		return kind;
	}

	@Override
	public String render(Language language) {
		return kind.render(language);
	}

	private LogicalOperator(Identifier name, Text kind) {
		this.name = name;
		this.kind = kind;
	}

	/**
	 * Implemented per constant; each call returns a new operator bound to the view.
	 */
	public abstract BooleanOperator createOperator(EntityView view);

}
