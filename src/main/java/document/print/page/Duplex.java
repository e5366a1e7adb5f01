/*
 * Lists the duplex modes, each rendering its label through a delegate Text and saying whether a
 * given page number prints as a front or a back side.
 */
package document.print.page;

import app.core.Language;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.DuplexLabels;
import app.ui.labels.OneSidedLabel;

public enum Duplex implements Text {
	NONE(Phrases.NONE) {
		@Override
		public boolean isFrontSide(int pageNumber) {
			return false;
		}

		@Override
		public boolean isBackSide(int pageNumber) {
			return false;
		}

	},
	SINGLE_SIDED(OneSidedLabel.INSTANCE) {

		@Override
		public boolean isFrontSide(int pageNumber) {
			return true;
		}

		@Override
		public boolean isBackSide(int pageNumber) {
			return false;
		}

	}, 
	TWO_SIDED(DuplexLabels.INSTANCE) {

		/**
		 * Odd-numbered pages are front sides.
		 */
		public boolean isFrontSide(int printPage) {
			// Page 3 gives 3 % 2 == 1, so it is a front side; page 4 gives 0, so it is not.
			return printPage % 2 == 1;
		}

		public boolean isBackSide(int printPage) {
			// Parses as (printPage % 2 == 1) == false, the negation of isFrontSide, so each page
			// is either front or back.
			return printPage % 2 == 1 == false;
		}

	};

	private final Text delegate;
	
	@Override
	public String render(Language language) {
		return this.delegate.render(language);
	}

	private Duplex(Text delegate) {
		this.delegate = delegate;
	}
	
	public abstract boolean isFrontSide(int pageNumber);
	
	public abstract boolean isBackSide(int pageNumber);
}
