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
import java.util.StringTokenizer;

/**
 * Records the uppercase initials of a name, one letter per word, leaving out common suffixes.
 */
public class Initials
extends TermSortBase {

	public Initials(PageContext context) {
		super(initialsKey, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipInitials;
	}

	@Override
	public TextHolder getSortTerm() {
		return nameHelper;
	}
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int n, EvalContext scope,
			boolean named) {
		ctx.getLayout().addText(initialsLabel);
		getSortTerm().emitTo(ctx,  step, n + 1,  scope, named);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(initialsLabel);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		if (ctx == null)
			return;
		getSortTerm().resetAndApply(ctx, scope);
		String value = getSortTerm().getText();
		if (StringUtils.isNullOrEmpty(value))
			return;
		// name suffixes that give no initial
		String[] suffixes = {"sr", "jr", "i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix"};
		// Spaces and hyphens both split words, so "Jean-Paul Smith Jr." gives "JPS".
		StringTokenizer words = new StringTokenizer(value.toLowerCase(), " -");
		StringBuilder sb = new StringBuilder();
		while (words.hasMoreTokens()) {
			String word = words.nextToken().replace(".", "");
			boolean isSuffix = false;
			for (int n = 0; n < suffixes.length; n++) {
				if (StringUtils.equalsNullSafe(word, suffixes[n])) {
					isSuffix = true;
					break;
				}
			}
			if (isSuffix)
				continue;
			char a = word.charAt(0);
			// A token that starts with anything but a letter adds nothing, so "(Bob)" is ignored.
			if (Character.isLetter(a))
				sb.append(a);
		}
		value = sb.toString().toUpperCase();
		// When every token is skipped, nothing is recorded.
		if (StringUtils.isNullOrEmpty(value))
			return;
		tracked.recordString(value);
	}

	@Override
	public Text getOutputKey() {
		return initialsLabel;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	// --- instance data ---

	private final TextHolder nameHelper = new TextHolder(getRange(), true);

	// --- class data ---

	public static final Identifier initialsKey = new Identifier("initials");
	public static final LocalizedText initialsLabel =
			new LocalizedText("initials from name", "initiales de nom");

}
