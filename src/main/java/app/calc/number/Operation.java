/*
 * Enumerates the nine operations a calculation can apply. The four binary arithmetic operators
 * carry a display symbol and a precedence rank, and the five aggregates over a set of values carry
 * neither. Each constant pairs an identifier key, a function text used for rendering and a
 * formula-style description; the nested Captions class holds the operator editor's label.
 */
package app.calc.number;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;

public enum Operation implements Text, Coded {
	
	/**
	 * Binary operators get precedence ranks 1 to 4 in declaration order, and their descriptions
	 * show the operands as x and y.
	 */
	ADDITION(new Identifier("addition"), FieldDefinitions.addition, new PlainText("x + y"), '+', 1),
	SUBTRACTION(new Identifier("subtraction"), FieldDefinitions.subtraction, new PlainText("x \u2212 y"), '\u2212', 2),
	MULTIPLICATION(new Identifier("multiplication"), FieldDefinitions.multiplication, new PlainText("x \u00d7 y"), '\u00d7', 3),
	DIVISION(new Identifier("division"), FieldDefinitions.division, new PlainText("x \u2215 y"), '\u2215', 4),
	/**
	 * Aggregates go through the three-argument constructor, so getSymbol returns null and
	 * getPrecedence returns 0 for them; callers must handle the null symbol.
	 */
	TOTAL(new Identifier("total"), FieldDefinitions.sum, new PlainText("sum")),
	MINIMUM(new Identifier("minimum"), FieldDefinitions.minimum, new PlainText("min")),
	MAXIMUM(new Identifier("maximum"), FieldDefinitions.maximum, new PlainText("max")),
	AVERAGE(new Identifier("average"), FieldDefinitions.average, new PlainText("avg")),
	MEDIAN(new Identifier("median"), FieldDefinitions.median, new PlainText("med")),
	;
	
	public static final AgreementSource DEFAULT_FORMAT = FieldDefinitions.operation;
	
	private final Identifier label;
	private final Text function;
	private final Text description;
	/**
	 * Boxed Character rather than char so that aggregates can leave it null.
	 */
	private final Character symbol;
	private final int precedence;

	private Operation(Identifier label, Text function, Text description) {
		// Delegates with a null symbol and precedence 0, the values that mark an aggregate.
		this(label, function, description, null, 0);
	}
	
	private Operation(Identifier label, Text function, Text description, Character symbol, int precedence) {
		this.label = label;
		this.function = function;
		this.description = description;
		this.symbol = symbol;
		this.precedence = precedence;
	}
	
	@Override
	public Identifier getKey() {
		return label;
	}

	public Text getFunction() {
		return function;
	}
	
	public int getPrecedence() {
		return precedence;
	}
	
	public Character getSymbol() {
		return symbol;
	}

	@Override
	public String render(Language language) {
		// Renders the function text from FieldDefinitions, not the description, so the shown name
		// and the formula text can differ.
		return getFunction().render(language);
	}
	
	public Text getDescription() {
		return description;
	}

	/**
	 * Labels of the operator editor.
	 */
	public static final class Captions {
		/**
		 * One shared instance, returned by every call to changeOperator.
		 */
		private static final Text CHANGE_OPERATOR = new LocalizedText("change the operator", "changer l'op\u00e9rateur");

		public static Text changeOperator() {
			return CHANGE_OPERATOR;
		}
	}

}
