/*
 * Tests whether a date falls on one of a chosen set of weekday indexes. The indexes live in a set
 * that is filled by checkboxes, setDay or readFrom and emptied only by unchecking or setDay with
 * false. Output and writeTo walk indexes 0 to 6 in order. applyCondition asks the date formatter
 * for the resolved date's day index and records whether the set contains it. The filter is invalid
 * until the date is complete and at least one day is selected.
 */
package app.query.operators;

import app.calendar.recurrence.DateValueHolder;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.handler.BooleanHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import java.util.LinkedHashSet;
import java.util.Set;
import ui.layout.step.Step;

public class DayOfWeekFilter extends AbstractNode {

	public final static Text template = Phrases
			.combinedSwap(FieldDefinitions.week, FieldDefinitions.day).toText();
	public final static Identifier key = new Identifier("day_of_week");
	private final DateValueHolder date = new DateValueHolder(getRange(), true);
	/**
	 * Duplicates are ignored by the set. Only 0 to 6 are ever rendered or written back, so any
	 * other index read from storage is kept but dropped on the next save.
	 */
	private final Set<Integer> selectedDays = new LinkedHashSet<>();

	public DayOfWeekFilter(PageContext pageContext) {
		super(key, pageContext);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipDateChosenDays;
	}

	@Override
	public boolean isValid() {
		if (!date.isComplete()) {
			return false;
		}
		if (selectedDays.isEmpty()) {
			return false;
		}
		return true;
	}

	public DateValueHolder getDate() {
		return date;
	}

	/**
	 * There is no range check here; the int is boxed, so remove deletes that index value.
	 */
	public void setDay(int i, boolean value) {
		if (value) {
			selectedDays.add(i);
		} else {
			selectedDays.remove(i);
		}
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep parent, int myPosition,
			EvalContext context, boolean dynamicUpdate) {
		ctx.getBuilder().addContent(FieldDefinitions.day);
		// Days are listed in index order 0 to 6, not in the order they were selected.
		for (int dayValue = 0; dayValue < 7; dayValue++) {
			if (selectedDays.contains(dayValue)) {
				ctx.getBuilder().addStyledText(ctx.getDateFormatter()
						.getIndexedFormat(ctx.getLocale(), dayValue));
			}
		}
		date.emitTo(ctx, parent, myPosition + 1, context, dynamicUpdate);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		date.addValue(ctx, step, context, FieldDefinitions.date);
		var box = ctx.getBuilder();
		box.startAndAddText(FieldDefinitions.day.toText());

		// Shows the same condition that makes isValid return false.
		if (selectedDays.isEmpty()) {
			box.addError(Phrases.zeroCount(FieldDefinitions.day));
		}
		for (int i = 0; i < 7; i++) {
			// A separate per-iteration copy lets the anonymous handler capture the index, since
			// the loop variable keeps changing.
			int dayValue = i;
			box.addCheckbox(step,
					ctx.getDateFormatter().getIndexedFormat(ctx.getLocale(), i),
					new BooleanHandler() {

						@Override
						public boolean getValue() {
							return selectedDays.contains(dayValue);
						}

						@Override
						public void setValue(boolean value) {
							if (value) {
								selectedDays.add(dayValue);
							} else {
								selectedDays.remove(dayValue);
							}
						}
					});
		}
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext evalContext) {
		// Only the template is used; the date holder is not attached to this plan node.
		return new PlanNode(template);
	}

	@Override
	public Text getOutputKey() {
		return template;
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		// Indexes are added to the current set without clearing it; entries whose "index" is
		// missing are skipped.
		for (var child : reader.getChildren("day")) {
			var value = child.getInteger("index");
			if (value != null) {
				selectedDays.add(value);
			}
		}
		date.readFrom(reader.getChild("date"));
	}

	@Override
	public void writeTo(ValueWriter target, boolean everything) {
		super.writeTo(target, everything);
		for (int i = 0; i < 7; ++i) {
			if (!selectedDays.contains(i)) {
				continue;
			}
			var bob = target.addChild("day");
			bob.setInteger("index", i);
		}
		date.writeTo(target.addChild("date"), everything);
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame,
			TrackedStep handler) {
		date.resetAndApply(ctx, frame);
		var value = date.fetchValue();
		if (value == null) {
			return;
		}
		var cal = ctx.getDateFormatter();
		// Example: with days {1, 3} selected, a date whose index is 3 records true and one whose
		// index is 5 records false.
		var dayIndex = cal.getDayIndex(value);
		var result = selectedDays.contains(dayIndex);
		handler.recordBoolean(ctx, result);
	}

}
