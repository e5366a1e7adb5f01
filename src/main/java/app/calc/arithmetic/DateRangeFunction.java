/*
 * Computes the time between two date operands in one calendar unit and records it as a number. The
 * result can skip chosen weekdays, listed dates and the occurrences of a recurring period.
 * emitCases builds the editor that sets the shared state: the two date holders, the absolute and
 * add-last flags, the excluded weekday indexes, the excluded dates and the chosen period. readFrom
 * and writeTo persist that same state. applyCondition resolves both operands, orders them and gets
 * the span from computeDuration. It then subtracts computeDuration of each clipped period
 * occurrence before recording the value.
 */
package app.calc.arithmetic;

import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.DateTimeFormatter;
import app.calendar.PrecisionDate;
import app.calendar.edit.DateValueEditor;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.DateValueHolder;
import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AddLabel;
import app.ui.labels.DateLabel;
import app.ui.labels.NoLabel;
import app.ui.menu.MenuNode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import ui.layout.step.ChainStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public abstract class DateRangeFunction extends AbstractNode {

	public static final LocalizedText DAYS_OFF = new LocalizedText("days off", "jours de cong\u00e9s");
	
	private final DateField2 unit;
	/**
	 * Not final because the swap button in emitCases exchanges the two holders, which also flips
	 * the sign that applyCondition produces.
	 */
	private DateValueHolder from = new DateValueHolder(getRange(), true), to = new DateValueHolder(getRange(), true);
	private Project excludedPeriod;
	/**
	 * Weekday indexes in the range 0 to 6, as returned by the formatter's getDayIndex. At most
	 * seven entries, and all seven selected triggers a warning icon in the editor.
	 */
	private final Set<Integer> excludedDays;
	/**
	 * When true, applyCondition records the magnitude and drops the sign.
	 */
	private boolean absolute;
	/**
	 * When true, applyCondition adds one unit to the later operand, so the last unit is counted as
	 * well.
	 */
	private boolean addLast;
	/**
	 * Reused by computeDuration as the day cursor of its per-day loop, so it holds no meaning
	 * between calls.
	 */
	private final Date scratchDate = new Date();
	/**
	 * Dates matched by exact millisecond value against a day-truncated time in isExcluded, so
	 * entries are expected to be day starts. Null entries can appear from the editor and are
	 * purged when emitCases runs.
	 */
	private final List<Date> excludedDates;

	public DateRangeFunction(Identifier ID, PageContext context, DateField2 unit) {
		super(ID, context);
		this.unit = unit;
		excludedDays = new LinkedHashSet<>();
		excludedDates = new ArrayList<>();
	}

	/**
	 * Appends "s" to the unit's name and pairs it with a fixed "twodates" identifier.
	 */
	public static Identifier pluralUnitName(DateField2 unit) {
		return new Identifier(new Identifier(unit.getName() + "s" ), new Identifier("twodates"));
	}
	
	public static Text unitTitle(DateField2 unit) {
		return Phrases.between(unit.getNoun(), FieldDefinitions.date).asText();
	}
	
	/**
	 * Units other than the five listed, such as SECOND, get no header tip (null).
	 */
	@Override
	protected final Text getHeaderKey() {
		switch (getUnit()) {
		case HOUR : return HelpTips.tipHoursBetween;
		case MINUTE : return HelpTips.tipMinutesBetween;
		case YEAR : return HelpTips.tipYearsBetween;
		case MONTH : return HelpTips.tipMonthsBetween;
		case DAY : return HelpTips.tipDaysBetween;
		default : return null;
		}
	}
	
	@Override
	public boolean isValid() {
		if (!from.isComplete())
			return false;
		if (!to.isComplete())
			return false;
		return true;
	}
	
	/**
	 * Lists active periods for the range, leaving out the entity at position 0 of the evaluation
	 * context and any period that is not selectable.
	 */
	protected Iterable<Project> getExcludablePeriods(Context2 context, EvalContext evalContext) {
		List<Project> ret = new ArrayList<>();
		for (Project entity : EntityManager.filterActive(getRange())) {
			if (entity == evalContext.entityAt(0))
				continue;
			if (!entity.isSelectable())
				continue;
			ret.add(entity);
		}
		return ret;
	}
	
	@Override
	public void emitChildren(Context2 context, QueryStep queryStep, int page, EvalContext evalContext, boolean multiLine) {
		from.emitTo(context, queryStep, page + 1, evalContext, multiLine);
		context.getBuilder().addContent(new PlainText("-"));
		to.emitTo(context, queryStep, page + 1, evalContext, multiLine);
	}

	protected DateField2 getUnit() {
		return unit;
	}
	
	/**
	 * Builds an editor for excludedDates at the given index. An index equal to the list size
	 * stands for a new date: getValue then returns null and setValue appends instead of replacing.
	 */
	protected Step createExcludedDateEditor(Context2 context, Step next, int index) {
		Holder<PrecisionDate> holder = new Holder<PrecisionDate>() {
			@Override
			public PrecisionDate getValue() {
				if (index == excludedDates.size())
					return null;
				return new PrecisionDate(excludedDates.get(index), DateField2.DAY);
			}

			@Override
			public void setValue(PrecisionDate value) {
				if (index == excludedDates.size()) {
					excludedDates.add(value);
				} else {
					excludedDates.set(index, value);
				}
			}
		};
		// A date-only formatter picks the date directly; otherwise a full DateValueEditor step is
		// opened at day precision.
		if (context.getFormatter().isDateOnly()) {
			return new ChainStep(next) {
				@Override
				protected void perform(Context2 context) {
					context.getFormatter().pickDate(holder, DateField2.DAY, null, null);
				}
			};
		} else {
			return new DateValueEditor(next, getRange(), holder, DateField2.DAY, DateField2.DAY, false, null, null, DateLabel.INSTANCE, index);
		}
	}
	
	/**
	 * return the entities representing the context for the excluded periods
	 */
	protected Iterable<Element> getPeriodEntities(Context2 context, ScopeFrame scope) {
		// Searches the form elements of the top scope entity for a summary field whose context is
		// the excluded period and returns its values for that entity. If none matches, every
		// element page of the period is copied from the entity's model.
		Element entity = scope.peekEntity();
		for (FormElement element : AbstractItemNode.dataSourceOf(entity).getFormElements(context)) {
			ValueField valueField = element.summaryNameWeight();
			if (valueField == null)
				continue;
			if (valueField.getContext() != excludedPeriod)
				continue;
			return valueField.getValueSubset(context, entity);
		}
		return entity.getModel().copyElementPages(excludedPeriod);
	}
	
	@Override
	protected void emitCases(Context2 context, Step next, EvalContext evalContext) {
		from.addValue(context, next, evalContext, Phrases.first(QueryStep.rootKey).toText());
		to.addValue(context, next, evalContext, Phrases.second(QueryStep.rootKey).toText());
		
		context.getBuilder().startBlock();
		
		context.getBuilder().addCheckbox(next, Phrases.absolute(FieldDefinitions.value).toText(), new BooleanHandler() {
			@Override
			public boolean getValue() {
				return absolute;
			}
			
			@Override
			public void setValue(boolean value) {
				absolute = value;
			}
		});

		context.getBuilder().addCheckbox(next, new TextSequence(Labels.ADD, Phrases.definite(Phrases.latest(getUnit().getNoun()))), new BooleanHandler() {
			@Override
			public boolean getValue() {
				return addLast;
			}
			
			@Override
			public void setValue(boolean value) {
				addLast = value;
			}
		});
		// Swaps the holder objects themselves, not their values, so each operand keeps its own
		// settings.
		context.getBuilder().addBarButton(new ChainStep(next) {

			@Override
			protected void perform(Context2 context) {
				DateValueHolder temp = from;
				from = to;
				to = temp;
			}

			@Override
			public IconCode computeState() {
				return Icon2.SORT;
			}

			@Override
			protected Text computeCommand() {
				return Phrases.invertAll(FieldDefinitions.term);
			}
		});
		// Weekday and date exclusions are offered only for DAY or finer units, matching the cases
		// computeDuration applies them in.
		if (getUnit() == DateField2.DAY || getUnit().isFinerThan(DateField2.DAY)) {
			for (Iterator<Date> j = excludedDates.iterator(); j.hasNext(); ) {
				if (j.next() == null)
					j.remove();
			}
			// Nulls are removed and the list sorted before rendering, because each edit button
			// below binds to a list index. Sorting keeps the displayed order and those indexes in
			// step.
			Collections.sort(excludedDates);
			context.getBuilder().startAndAddText(DAYS_OFF);
			if (excludedDays.size() == 7) {
				context.getBuilder().addWarningIcon();
			}
			
			// One checkbox per weekday index 0 to 6, labelled by the formatter for the locale.
			for (int day = 0; day < 7; day++) {
				final int DAY = day;
				context.getBuilder().addCheckbox(next, context.getFormatter().getIndexedFormat(context.getLocale(), day), new BooleanHandler() {
					@Override
					public boolean getValue() {
						return excludedDays.contains(DAY);
					}
					
					@Override
					public void setValue(boolean value) {
						if (value) {
							excludedDays.add(DAY);
						} else {
							excludedDays.remove(DAY);
						}
					}
				});
			}
			for (int j = 0; j < excludedDates.size(); j++) {
				context.getBuilder().addOpenableButton(createExcludedDateEditor(context, next, j));
				context.getBuilder().addBoldText(context.getFormatter().format(context.getLocale(), DateField2.DAY, excludedDates.get(j), false, false, null, null, null));
			}
			// Opens an editor at index size, which appends a new excluded date.
			context.getBuilder().addRightLink(new RedirectStep(next) {
				
				@Override
				protected Step resolveRedirect(Context2 context) {
					return createExcludedDateEditor(context, next, excludedDates.size());
				}
				
				@Override
				public IconCode computeState() {
					return Icon2.ADD;
				}
				
				@Override
				protected Text computeCommand() {
					return AddLabel.INSTANCE;
				}
			});
		}
		// The period choice starts with a "none" entry, which is marked when no period is set and
		// otherwise clears it. Each period then shows either the marked state or a button that
		// selects it.
		if (getUnit().isFinerThan(DateField2.MONTH)) {
			context.getBuilder().addSummaryPlus(Phrases.excluded(FieldDefinitions.period).asText());
			if (excludedPeriod == null) {
				context.getBuilder().resetMarked();
			} else {
				context.getBuilder().addButtonNoText(new ChainStep(next) {
					
					@Override
					protected void perform(Context2 context) {
						excludedPeriod = null;
					}
				});
			}
			context.getBuilder().addContent(NoLabel.INSTANCE);
			for (Project project : getExcludablePeriods(context, evalContext)) {
				if (project == excludedPeriod) {
					context.getBuilder().resetMarked();
				} else {

					context.getBuilder().addButtonNoText(new ChainStep(next) {
						
						@Override
						protected void perform(Context2 context) {
							excludedPeriod = project;
						}
					});
				}
				context.getBuilder().addContent(project);
			}
		}
	}
	
	public QueryStep getFrom() {
		return from;
	}
	
	@Override
	protected PlanNode createContext(Context2 context, EvalContext evalContext) {
		PlanNode ret = new PlanNode(new PlainText("-"));
		from.attach(context, ret, evalContext);
		to.attach(context, ret, evalContext);
		return ret;
	}

	public QueryStep getTo() {
		return to;
	}
	
	@Override
	protected final void addDescriptors(MenuNode menuBuilder) {
		menuBuilder.addText(HelpTips.tipReturnsInteger);
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		from.readFrom(reader.getChild("from"));
		to.readFrom(reader.getChild("to"));
		Boolean temp = reader.getBoolean("absolute");
		// A missing "absolute" value defaults to true.
		absolute = temp == null ? true : temp;
		addLast = reader.getFlag("add_last");
		// Entries without an index or date are skipped. Read values are added to whatever the set
		// and list already hold.
		for (ValueReader subReader : reader.getChildren("excluded_day")) {
			Integer day = subReader.getInteger("index");
			if (day == null)
				continue;
			excludedDays.add(day);
		}
		for (ValueReader subReader : reader.getChildren("excluded_date")) {
			Date date = subReader.getDate("date");
			if (date == null)
				continue;
			excludedDates.add(date);
		}
		excludedPeriod = (Project)reader.getObject("excluded_period_entities");
	}

	/**
	 * A moment is excluded if its weekday index is excluded, or if its time truncated to the day
	 * equals an excluded date exactly.
	 */
	protected boolean isExcluded(DateTimeFormatter formatter, Date value) {
		int day = formatter.getDayIndex(value);
		if (excludedDays.contains(day))
			return true;
		long dateOnly = formatter.truncate(value, DateField2.DAY);
		for (Date item : excludedDates) {
			if (item.getTime() == dateOnly)
				return true;
		}
		return false;
	}
	
	@Override
	public void writeTo(ValueWriter writer, boolean forCompare) {
		super.writeTo(writer, forCompare);
		from.writeTo(writer.addChild("from"), forCompare);
		to.writeTo(writer.addChild("to"), forCompare);
		writer.setBoolean("absolute", absolute);
		writer.setBoolean("add_last", addLast);
		// Days are written in ascending index order, whatever the insertion order was, so the
		// output is stable for comparison.
		for (int day = 0; day < 7; day++) {
			if (excludedDays.contains(day))
				writer.addChild("excluded_day").setInteger("index", day);
		}
		for (Date date : excludedDates) {
			writer.addChild("excluded_date").setDate("date", date);
		}
		// In compare mode, a non-null but empty period leaves the key unwritten.
		if (forCompare && excludedPeriod != null && excludedPeriod.isEmpty())
			return;
		writer.setObject("excluded_period_entities", excludedPeriod);
	}
	
	/**
	 * Returns a non-negative base difference in the unit, reduced by exclusions. Callers pass from
	 * no later than to.
	 */
	protected long computeDuration(Context2 context, PrecisionDate from, PrecisionDate to) {
		long ret = Math.abs(context.getFormatter().difference(from, to, getUnit()));
		// Full weeks are counted at the kept-weekday rate, then the leftover days are walked one
		// by one. Example: a 10-day span with weekdays {5, 6} excluded gives 1 week × 5 = 5 days.
		// If from has index 0, to has index 3, and indexes 0, 1 and 2 add 3 more, the total is 8.
		if (getUnit() == DateField2.DAY && (!excludedDays.isEmpty() || !excludedDates.isEmpty())) {
			PrecisionDate fast = from.copy();
			int toDayIndex = context.getFormatter().getDayIndex(to);
			int weekdayCount = 7 - excludedDays.size();
			long weeks = ret / 7;
			ret = weeks * weekdayCount;
			context.getFormatter().addToField(fast, DateField.DAY_OF_MONTH, (int)weeks * 7);
			int start = context.getFormatter().getDayIndex(fast);
			// count the non-excluded days left over after the full weeks
			if (start != toDayIndex) {
				// Counts the indexes from start up to but not including toDayIndex. last trails
				// start by one step, so the index equal to toDayIndex is never counted.
				Integer last = null;
				while (true) {
					if (last == null) {
						last = start;
					} else {
						if (!excludedDays.contains(last)) {
							ret++;
						}
						last = start;
					}
					if (start == toDayIndex)
						break;
					start = (start + 1) % 7;
				}
			}
			// Excluded dates inside the range, before the day of 'to', are removed here. Dates on an
			// excluded weekday are skipped because the weekday count above already left them out.
			for (Date date : excludedDates) {
				int index = context.getFormatter().getDayIndex(date);
				if (excludedDays.contains(index))
					continue;
				if (from.getTime() > date.getTime())
					continue;
				if (date.getTime() >= context.getFormatter().truncate(to, DateField2.DAY))
					continue;
				ret--;
			}
		}
		// For units below a day, excluded time is measured in milliseconds and subtracted. If both
		// ends fall on one day, an excluded day zeroes the result.
		if (getUnit().isFinerThan(DateField2.DAY) && (!excludedDays.isEmpty() || !excludedDates.isEmpty())) {
			DateTimeFormatter formatter = context.getFormatter();
			if (formatter.truncate(from, DateField2.DAY) == formatter.truncate(to, DateField2.DAY)) {
				if (isExcluded(formatter, from))
					ret = 0;
			} else {
				PrecisionDate current = from.copy();
				formatter.addToField(current, DateField.DAY_OF_YEAR, 1);
				Date day = new Date(formatter.truncate(current, DateField2.DAY));
				long shave = 0;
				// The tail of from's day, up to the next day start, is shaved if from's day is
				// excluded.
				if (isExcluded(formatter, from)) {
					shave = day.getTime() - from.getTime();
				}
				long limit = formatter.truncate(to, DateField2.DAY);
				for (long j = day.getTime(); j < limit; j = scratchDate.getTime()) {
					scratchDate.setTime(j);
					boolean excluded = isExcluded(formatter, scratchDate);
					// Each day's length is measured by adding a calendar day rather than assumed.
					// The loop advances j to the next day start.
					formatter.addToField(scratchDate, DateField.DAY_OF_YEAR, 1);
					if (excluded) {
						shave += scratchDate.getTime() - j;
					}
				}
				// The head of to's day, from its start up to to itself, is shaved if that day is
				// excluded.
				if (isExcluded(formatter, to)) {
					shave += to.getTime() - formatter.truncate(to, DateField2.DAY);
				}
				// convert the excluded milliseconds into the unit
				switch (getUnit()) {
				// The cases fall through on purpose, so HOUR divides by 3,600,000, MINUTE by
				// 60,000 and SECOND by 1,000. Example: 7,200,000 ms becomes 2 hours. Any other
				// sub-day unit keeps milliseconds.
				case HOUR :
					shave /= 60;
				case MINUTE :
					shave /= 60;
				case SECOND :
					shave /= 1000;
				default :
					break;
				}
				ret -= shave;
			}
		}
		return ret;
	}

	/**
	 * Nothing is recorded when either operand resolves to null. The second operand is resolved
	 * only after the first one succeeds.
	 */
	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep next) {
		from.resetAndApply(context, scope);
		PrecisionDate from = this.from.fetchValue();
		if (from == null)
			return;
		to.resetAndApply(context, scope);
		PrecisionDate to = this.to.fetchValue();
		if (to == null)
			return;
		// The operands are copied before being moved so the holders' values stay untouched. When
		// they are equal, from is the one advanced.
		if (addLast) {
			if (from.getTime() < to.getTime()) {
				to = to.copy();
				context.getFormatter().addToField(to, DateField.fromUnit(getUnit()), 1);
			} else {
				from = from.copy();
				context.getFormatter().addToField(from, DateField.fromUnit(getUnit()), 1);
			}
		}
		// After the swap, from is the earlier moment. The sign is restored at the end, so the
		// result is positive when the first operand is later. Example: first Jan 10 and second Jan
		// 3 gives 7 days.
		boolean negate = from.getTime() < to.getTime();
		if (!negate) {
			PrecisionDate temp = to;
			to = from;
			from = temp;
		}
		long difference = computeDuration(context, from, to);
		// Each occurrence is clipped to [from, to] and measured with computeDuration, so weekday
		// and date exclusions also apply to the removed part.
		if (excludedPeriod != null && excludedPeriod.isSelectable()) {
			CalendarRecurrenceField recurrence = excludedPeriod.getRecurrence();
			long remove = 0;
			for (Element eachProgram : getPeriodEntities(context, scope)) {
				Iterable<CalendarRecurrenceField.Occurrence> occurrences = recurrence.occurrencesFor(context, eachProgram, from, to);
				// These two holders are reused for each occurrence of one entity.
				PrecisionDate oneDone = new PrecisionDate(0, DateField2.MILLISECOND);
				PrecisionDate oneEnd = new PrecisionDate(0, DateField2.MILLISECOND);
				for (CalendarRecurrenceField.Occurrence occurrence : occurrences) {
					oneDone.setTime(occurrence.startTime);
					oneEnd.setTime(occurrence.endTime);
					if (oneEnd.getTime() < from.getTime()) {
						continue;
					}
					if (to.getTime() < oneDone.getTime()) {
						continue;
					}
					if (oneDone.getTime() < from.getTime()) {
						oneDone.setTime(from.getTime());
					}
					if (to.getTime() < oneEnd.getTime()) {
						oneEnd.setTime(to.getTime());
					}
					long toRemove = computeDuration(context, oneDone, oneEnd);
					remove += toRemove;
				}
			}
			difference = difference - remove;
		}
		if (negate)
			difference = -difference;
		// The value is recorded as a double even though the computation is done in longs.
		next.recordDouble(context, absolute ? Math.abs(difference) : difference);
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
	
}
