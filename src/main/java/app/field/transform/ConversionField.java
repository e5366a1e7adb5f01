package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;
import app.form.field.TextHolder;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Records the postal code found in an address text. The form of the code follows the country of
 * the device's locale; when the text holds several candidates the last one is taken, since the code
 * comes after the street and its number.
 */
public class ConversionField
extends TermSortBase {

	public ConversionField(PageContext context) {
		super(key, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipPostalCode;
	}

	@Override
	public TextHolder getSortTerm() {
		return addressHelper;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int n, EvalContext scope,
			boolean named) {
		ctx.getLayout().addText(descriptor);
		getSortTerm().emitTo(ctx, step, n + 1, scope, named);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(descriptor);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		if (ctx == null)
			return;
		getSortTerm().resetAndApply(ctx, scope);
		String value = getSortTerm().getText();
		if (StringUtils.isNullOrEmpty(value))
			return;
		String code = findPostalCode(value, Locale.getDefault().getCountry());
		// An address without a code records nothing.
		if (code == null)
			return;
		tracked.recordString(code);
	}

	/** The last postal code of the country's form in the text, or null. */
	static String findPostalCode(String address, String country) {
		Matcher matcher = patternFor(country).matcher(address.toUpperCase(Locale.ROOT));
		String found = null;
		while (matcher.find()) {
			found = matcher.group();
		}
		return found;
	}

	private static Pattern patternFor(String country) {
		switch (country) {
			case "US":
				return Pattern.compile("\\b\\d{5}(?:-\\d{4})?\\b");
			case "CA":
				return Pattern.compile("\\b[A-Z]\\d[A-Z] ?\\d[A-Z]\\d\\b");
			case "GB":
				return Pattern.compile("\\b[A-Z]{1,2}\\d[A-Z\\d]? ?\\d[A-Z]{2}\\b");
			case "NL":
				return Pattern.compile("\\b\\d{4} ?[A-Z]{2}\\b");
			case "BR":
				return Pattern.compile("\\b\\d{5}-?\\d{3}\\b");
			case "JP":
				return Pattern.compile("\\b\\d{3}-\\d{4}\\b");
			case "PT":
				return Pattern.compile("\\b\\d{4}-\\d{3}\\b");
			case "PL":
				return Pattern.compile("\\b\\d{2}-\\d{3}\\b");
			case "AT": case "AU": case "BE": case "CH": case "DK": case "HU": case "LU": case "NO":
			case "NZ": case "ZA":
				return Pattern.compile("\\b\\d{4}\\b");
			case "CN": case "IN": case "RU": case "SG":
				return Pattern.compile("\\b\\d{6}\\b");
			default:
				return Pattern.compile("\\b\\d{5}\\b");
		}
	}

	@Override
	public Text getOutputKey() {
		return descriptor;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	// --- instance data ---

	private final TextHolder addressHelper = new TextHolder(getRange(), true);

	// --- class data ---

	public static final Identifier key = new Identifier("postal_code");
	public static final LocalizedText descriptor =
			new LocalizedText("postal code from address", "code postal de l'adresse");

}
