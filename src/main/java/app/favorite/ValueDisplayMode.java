/*
 * Display modes for a value, each answering whether a headline is shown and whether it is a
 * summary. Only ValueWithHeadline and Form show a headline, only Summary is a summary, and
 * ValueOnly and ValueComplement answer false to both.
 */
package app.favorite;

public enum ValueDisplayMode {
	ValueOnly {
		@Override
		public boolean isHeadlineShown() {
			return false;
		}

		@Override
		public boolean isSummary() {
			return false;
		}
	}, ValueComplement {
		@Override
		public boolean isHeadlineShown() {
			return false;
		}

		@Override
		public boolean isSummary() {
			return false;
		}
	}, Summary {
		@Override
		public boolean isHeadlineShown() {
			return false;
		}

		@Override
		public boolean isSummary() {
			return true;
		}
	}, ValueWithHeadline {
		@Override
		public boolean isHeadlineShown() {
			return true;
		}

		@Override
		public boolean isSummary() {
			return false;
		}
	}, Form {
		@Override
		public boolean isHeadlineShown() {
			return true;
		}

		@Override
		public boolean isSummary() {
			return false;
		}
	};

	public abstract boolean isHeadlineShown();

	public abstract boolean isSummary();
}
