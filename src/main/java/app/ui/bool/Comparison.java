/*
 * Lists six comparison operators, each with an identifier key and a one-character symbol.
 * Rendering gives the symbol in every language. matches turns a compare-style integer into whether
 * the operator holds.
 */
package app.ui.bool;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Text;

public enum Comparison implements Coded, Text {

	EQUAL(new Identifier("equal"), '=') {

		@Override
		public boolean matches(int result) {
			return result == 0;
		}

	},

	DIFFERENT(new Identifier("different"), '≠') {

		@Override
		public boolean matches(int result) {
			return result != 0;
		}

	},

	GREATER(new Identifier("greater"), '>') {

		@Override
		public boolean matches(int result) {
			return result > 0;
		}

	},

	GREATER_OR_EQUAL(new Identifier("greater_or_equal"), '≥') {

		@Override
		public boolean matches(int result) {
			return result >= 0;
		}

	},

	LESS(new Identifier("less"), '<') {

		@Override
		public boolean matches(int result) {
			return result < 0;
		}

	},

	LESS_OR_EQUAL(new Identifier("less_or_equal"), '≤') {

		@Override
		public boolean matches(int result) {
			return result <= 0;
		}

	};

	private final Identifier name;
	private final char symbol;

	@Override
	public Identifier getKey() {
		return name;
	}

	public char getSymbol() {
		return symbol;
	}

	@Override
	public String render(Language language) {
		// The language is ignored; the symbol is the same text everywhere.
		return String.valueOf(symbol);
	}

	private Comparison(Identifier name, char symbol) {
		this.name = name;
		this.symbol = symbol;
	}

	/**
	 * Only the sign of result counts, as in compareTo: for example, GREATER.matches(7) is true,
	 * GREATER.matches(0) is false, and LESS_OR_EQUAL.matches(0) is true.
	 */
	public abstract boolean matches(int result);

}
