/*
 * Gives each spacing mode the text it inserts: nothing, a normal space or a no-break space.
 */
package app.report.layout;

/**
 * Describes how white space is used in the text.
 */
public enum SpaceBreakMode {
	NONE {
		@Override
		public String symbol() {
			return "";
		}

	},
	BREAKABLE {
		@Override
		public String symbol() {
			return " ";
		}
	},
	UNBREAKABLE {
		@Override
		public String symbol() {
			return "\u00a0";
		}
	};

	/**
	 * Compares by reference, so it matches the interned literals returned by symbol but not an
	 * equal string built at runtime.
	 */
	public static boolean isSpace(String space) {
		if (space == BREAKABLE.symbol()) {
			return true;
		}
		return space == UNBREAKABLE.symbol();
	}

	public abstract String symbol();
}
