/*
 * Turns a date from a nested sort term into the localized name of its weekday. The DateValueHolder
 * is the only operand. emitChildren shows a week-day label and then renders the holder one level
 * deeper. applyCondition evaluates the holder for the current scope, maps the date to a day index
 * through the context's calendar, looks up the name for that index and locale, and records it with
 * its first letter capitalised.
 */
package app.field.transform;

import app.calendar.PrecisionDate;
import app.calendar.recurrence.DateValueHolder;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.filter.core.TermSortBase;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;

public class DayNameField extends TermSortBase {
	public DayNameField(PageContext options) {
		super(dayNameType, options);
	}
	public static final Identifier dayNameType = new Identifier("date_day_name");
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipDayOfDate;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
	
	/**
	 * Holds the date operand and serves as this node's sort term.
	 */
	private final DateValueHolder dayNameBuilder = new DateValueHolder(getRange(), true);

	@Override
	public DateValueHolder getSortTerm() {
		return dayNameBuilder;
	}

	public static final Text dayNameValue = Phrases.combinedSwap(FieldDefinitions.week, FieldDefinitions.day).toText();
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep node, int level, EvalContext source, boolean flag) {

		ctx.getBuilder().addContent(dayNameValue);
		
		getSortTerm().emitTo(ctx, node, level + 1, source, flag);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext source) {
		return new PlanNode(dayNameValue);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame source, TrackedStep tracker) {
		// Without a context there is no calendar or locale to use. A missing date or name also
		// ends the call, and nothing is recorded in any of these cases.
		if (ctx == null) return;

		// The holder is reset and evaluated for the given scope on every call before its date is
		// read.
		getSortTerm().resetAndApply(ctx, source);
		
		PrecisionDate date = getSortTerm().fetchValue();
		if (date == null) return;

		int day = ctx.getCalendar().getDayIndex(date);
		Text name = ctx.getCalendar().getIndexedFormat(ctx.getLocale(), day);
		if (name == null) return;
		
		tracker.recordString(StringUtils.capitalizeFirst(name.render(ctx.getLanguage())));
	}

	@Override
	public Text getOutputKey() {
		return dayNameValue;
	}


}
