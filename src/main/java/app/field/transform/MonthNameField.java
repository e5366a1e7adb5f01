/*
 * Turns a date from a nested DateValueHolder into the full localized name of its month.
 * emitChildren shows a month label and then renders the holder one level deeper. applyCondition
 * evaluates the holder, reads the month field through the context's calendar, fetches the
 * full-width name for the locale and records it. A null context, date or name records nothing.
 */
package app.field.transform;

import app.calendar.DateField;
import app.calendar.PrecisionDate;
import app.calendar.TextWidth;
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
import app.text.phrase.Text;

public class MonthNameField extends TermSortBase {
	public MonthNameField(PageContext options) {
		super(monthNameType, options);
	}
	public static final Identifier monthNameType = new Identifier("date_month_name");
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipMonthOfDate;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	/**
	 * Holds the date operand and serves as this node's sort term.
	 */
	private final DateValueHolder monthNameBuilder = new DateValueHolder(getRange(), true);

	@Override
	public DateValueHolder getSortTerm() {
		return monthNameBuilder;
	}

	public static final Text monthNameValue = FieldDefinitions.month;

	@Override
	public void emitChildren(Context2 ctx, QueryStep node, int level, EvalContext source, boolean flag) {

		ctx.getBuilder().addContent(monthNameValue);
		
		getSortTerm().emitTo(ctx, node, level + 1, source, flag);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext source) {
		return new PlanNode(monthNameValue);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame source, TrackedStep tracker) {
		if (ctx == null) return;

		// The holder is reset and evaluated for the given scope on every call before its date is
		// read.
		getSortTerm().resetAndApply(ctx, source);
		
		PrecisionDate date = getSortTerm().fetchValue();
		if (date == null) return;
		
		// The index is shifted down by one before getNamedFormat. For example, 3 becomes 2 and 1
		// becomes 0.
		int monthIndex = ctx.getCalendar().fieldValue(date, DateField.MONTH);
		
		// TextWidth.FULL asks for the full name instead of a shorter form.
		Text name = ctx.getCalendar().getNamedFormat(ctx.getLocale(), monthIndex - 1, TextWidth.FULL);
		if (name == null) return;
		
		
		// The month name is recorded as rendered; unlike the day name, its first letter is not
		// capitalised.
		tracker.recordString(name.render(ctx.getLanguage()));
	}
	
	@Override
	public Text getOutputKey() {
		return monthNameValue;
	}
	
}
