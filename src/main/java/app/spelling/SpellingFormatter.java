package app.spelling;

import android.icu.text.RuleBasedNumberFormat;
import app.core.Language;
import app.fields.AgreementSource;
import app.text.phrase.Labels;
import app.text.phrase.Text;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Spells an amount out in words in the language it is rendered in, the whole part with its unit
 * and then the sub units: 12.5 euros with 100 cents gives "twelve euros and fifty cents". The
 * words come from the platform's ICU spell-out rules.
 */
public class SpellingFormatter {

	public static final SpellingFormatter DEFAULT = new SpellingFormatter();

	/**
	 * @param subUnits sub units in one unit; 0 spells the fraction as decimals ("twelve point
	 *            five") after the whole value and before the unit.
	 */
	public Text format(final BigDecimal value, final AgreementSource unit, final AgreementSource subUnit,
			final int subUnits) {
		return new Text() {
			@Override
			public String render(Language language) {
				RuleBasedNumberFormat words = new RuleBasedNumberFormat(new Locale(language.getKey().getValue()),
						RuleBasedNumberFormat.SPELLOUT);
				StringBuilder out = new StringBuilder();
				if (subUnits <= 0) {
					out.append(words.format(value));
					appendUnit(out, language, unit, value.abs());
					return out.toString();
				}
				BigDecimal amount = value.abs();
				BigDecimal whole = amount.setScale(0, RoundingMode.DOWN);
				BigDecimal parts = amount.subtract(whole).multiply(BigDecimal.valueOf(subUnits)).setScale(0,
						RoundingMode.HALF_UP);
				// A fraction that rounds up to a whole unit carries over: 1.999 euros is two euros.
				if (parts.intValue() >= subUnits) {
					whole = whole.add(BigDecimal.ONE);
					parts = BigDecimal.ZERO;
				}
				if (value.signum() < 0) {
					// The minus word is what spelling -1 adds to spelling 1.
					out.append(words.format(-1).replace(words.format(1), "").trim()).append(' ');
				}
				out.append(words.format(whole.longValue()));
				appendUnit(out, language, unit, whole);
				if (parts.signum() > 0) {
					out.append(' ').append(Labels.AND.render(language)).append(' ');
					out.append(words.format(parts.longValue()));
					appendUnit(out, language, subUnit, parts);
				}
				return out.toString();
			}
		};
	}

	/**
	 * One takes the singular, as zero does in French; other counts take the plural.
	 */
	protected void appendUnit(StringBuilder out, Language language, AgreementSource unit, BigDecimal count) {
		if (unit == null)
			return;
		boolean singular = count.compareTo(BigDecimal.ONE) == 0 || (language == Language.FR && count.signum() == 0);
		Text forms = singular ? unit.getForms() : unit.getPluralForms();
		String name = forms == null ? null : forms.render(language);
		if (name == null || name.isEmpty())
			return;
		out.append(' ').append(name);
	}
}
