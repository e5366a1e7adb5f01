/*
 * Formats the date supplied by a child date input as text in the ISO style and records it. The
 * child is held in dateHelper and exposed as the sort term; it is shown after the label and
 * evaluated in applyCondition.
 */
package app.field.transform;

import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateStyle;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.DateValueHolder;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;

public class IsoDate
extends TermSortBase {

	public IsoDate(PageContext context) {
		super(isoDateKey, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipIsoTextDate;
	}

	@Override
	public DateValueHolder getSortTerm() {
		return dateHelper;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int n, EvalContext scope,
			boolean named) {
		ctx.getLayout().addText(isoDateLabel);
		getSortTerm().emitTo(ctx,  step, n + 1,  scope, named);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(isoDateLabel);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		if (ctx == null)
			return;
		// The child is reset and re-evaluated in the current scope before its value is read.
		getSortTerm().resetAndApply(ctx, scope);
		PrecisionDate date = getSortTerm().fetchValue();
		if (date == null)
			return;
		// The formatter is given the language of the ISO style's locale rather than the context
		// language. The output therefore does not follow the user's language setting.
		String format = DateStyle.ISO.getLocale().getLanguage();
		// The date is formatted at its own stored precision rather than at a fixed one.
		String text = AbstractDateTimeFormatter.formatDate(ctx.getFormatter(),
				format, date.getPrecision(), date);
		tracked.recordString(text);
	}

	@Override
	public Text getOutputKey() {
		return isoDateLabel;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	// --- instance data ---

	private final DateValueHolder dateHelper = new DateValueHolder(getRange(), true);

	// --- class data ---

	public static final Identifier isoDateKey = new Identifier("iso_date");
	public static final LocalizedText isoDateLabel =
			new LocalizedText("ISO date", "date ISO");

}
