/*
 * Text match modes that compare a field value against a search string. Each constant overrides
 * matches with two paths. When ignoreCase is set, it defers to the StringComparator and passes
 * spec along. Otherwise it returns false for a null value or filter and then uses plain String
 * methods. For START, END and WHOLE_WORD, the comparator's findMatch result, an Integer index or
 * null, drives the decision.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.AnywhereText;
import app.ui.labels.EndLabel;
import app.ui.labels.EqualLabel;
import app.ui.labels.LabelBegin;
import app.ui.labels.WholeWordLabel;
import app.util.StringComparator;

public enum TextMatchMode
implements Text, Coded {

	ANYWHERE(new Identifier("anywhere"), AnywhereText.ANYWHERE) {

		@Override
		public boolean matches(
			StringComparator comparator,
			String spec,
			boolean ignoreCase,
			String actual,
			String filter) {
			// No null check comes before this call; the raw arguments go straight to
			// comparator.hasMatch.
			if (ignoreCase) {
				return comparator.hasMatch(spec, actual, filter);
			}
			if (actual == null)
				return false;
			if (filter == null)
				return false;
			return actual.indexOf(filter) >= 0;
		}

	},

	START(new Identifier("start"), LabelBegin.INSTANCE) {

		@Override
		public boolean matches(
			StringComparator comparator,
			String spec,
			boolean ignoreCase,
			String actual,
			String filter) {
			if (ignoreCase) {
				Integer beginIndex =
					comparator.findMatch(spec, actual, filter);
				if (beginIndex == null)
					return false;
				// Only a returned index of exactly 0 counts as a start match.
				return beginIndex.intValue() == 0;
			}
			if (actual == null)
				return false;
			if (filter == null)
				return false;
			return actual.startsWith(filter);
		}

	},

	END(new Identifier("end"), EndLabel.INSTANCE) {

		@Override
		public boolean matches(
			StringComparator comparator,
			String spec, 
			boolean ignoreCase,
			String actual,
			String filter) {
			if (ignoreCase) {
				Integer beginIndex =
					comparator.findMatch(spec, actual, filter);
				if (beginIndex == null)
					return false;
				int offset = 0;
				// Loops until a match's absolute position, offset plus the index relative to the
				// searched substring, equals actual.length() minus filter.length(), so that the
				// filter ends the value. For actual "abab" and filter "ab" the target is 2. An
				// index of 0 misses it, so offset becomes 1 and the search reruns on "bab", where
				// an index of 1 gives 1 + 1 = 2 and the loop ends with true.
				while (offset + beginIndex.intValue() != actual.length()
					- filter.length()) {
					offset += beginIndex.intValue() + 1;
					// Stops before substring(offset) would be called past the end of actual, which
					// would throw.
					if (offset > actual.length())
						return false;
					beginIndex = comparator.findMatch(spec, actual.substring(offset), filter);
					if (beginIndex == null)
						return false;
				}
				return true;
			}
			if (actual == null)
				return false;
			if (filter == null)
				return false;
			return actual.endsWith(filter);
		}

	},

	EQUAL(new Identifier("equal"), EqualLabel.INSTANCE) {

		@Override
		public boolean matches(
			StringComparator comparator,
			String spec,
			boolean ignoreCase,
			String actual,
			String filter) {
			if (ignoreCase) {
				return comparator.isEqual(spec, actual, filter);
			}
			return StringUtils.equalsNullSafe(actual, filter);
		}

	},

	WHOLE_WORD(new Identifier("whole_word"), WholeWordLabel.instance) {

		@Override
		public boolean matches(
			StringComparator comparator,
			String spec,
			boolean ignoreCase,
			String actual,
			String filter) {
			// The match position is found as in ANYWHERE, then isWordAt must confirm a whole word
			// at that position or at a later occurrence.
			int beginIndex;
			if (ignoreCase) {
				final Integer beginIndexParam =
					comparator.findMatch(spec, actual, filter);
				if (beginIndexParam == null)
					return false;
				beginIndex = beginIndexParam.intValue();
			} else {
				if (actual == null)
					return false;
				if (filter == null)
					return false;
				beginIndex = actual.indexOf(filter);
			}
			while (!StringUtils.isWordAt(actual, filter, beginIndex)) {
				// Once the candidate index reaches the end of actual, no later occurrence can
				// exist; the guard also keeps beginIndex + 1 a valid substring start.
				if (beginIndex >= actual.length())
					return false;
				if (ignoreCase) {
					final Integer nextIndex =
						comparator.findMatch(spec, actual.substring(beginIndex + 1), filter);
					if (nextIndex == null)
						return false;
					// nextIndex is relative to the substring starting at beginIndex + 1, so adding
					// 1 + nextIndex turns it back into a position in actual.
					beginIndex += 1 + nextIndex.intValue();
				} else {
					// If isWordAt rejects the hit at 3 in "concat cat", this search from 4 finds
					// 7.
					beginIndex = actual.indexOf(filter, beginIndex + 1);
					if (beginIndex < 0)
						return false;
				}
			}
			return true;
		}

	},

	;

	private final Identifier key;
	private final Text label;

	@Override
	public Identifier getKey() {
		return this.key;
	}

	@Override
	public String render(Language language) {
		return this.label.render(language);
	}

	private TextMatchMode(Identifier key, Text label) {
		this.key = key;
		this.label = label;
	}

	/**
	 * Compare deux libelles selon le mode de comparaison.
	 *
	 * @param comparator
	 *        comparateur utilise si la casse est ignoree.
	 * @param ignoreCase
	 *        <code>true</code> pour ignorer la casse.
	 * @param actual
	 *        valeur du champ.
	 * @param filter
	 *        libelle recherche.
	 * @return <code>true</code> si les libelles correspondent.
	 */
	public abstract boolean matches(
		StringComparator comparator,
		String spec,
		boolean ignoreCase,
		String actual,
		String filter);

}
