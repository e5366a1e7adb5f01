/*
 * Maps each heading level to one Theme metric, read fresh from the theme passed to measure: banner
 * uses the menu height, book the row height, chapter the large height, section the line height,
 * normal the font size and detail the small gap.
 */
package app.report.layout;

/**
 * Heading metrics.
 */
public enum HeadingLevel {
	BANNER {

		@Override
		public int measure(Theme this_node) {
			return this_node.getMenuHeight();
		}

	},
	BOOK {

		@Override
		public int measure(Theme this_node) {
			return this_node.getRowHeight();
		}
	},
	CHAPTER {

		@Override
		public int measure(Theme this_node) {
			return this_node.getLargeHeight();
		}
	},
	SECTION {

		@Override
		public int measure(Theme this_node) {
			return this_node.getLineHeight();
		}

	},
	NORMAL {

		@Override
		public int measure(Theme this_node) {
			return this_node.getFontSize();
		}

	},
	DETAIL {

		@Override
		public int measure(Theme this_node) {
			return this_node.getSmallGap();
		}

	};

	public abstract int measure(Theme this_node);
}
