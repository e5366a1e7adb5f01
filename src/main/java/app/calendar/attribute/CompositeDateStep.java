package app.calendar.attribute;

import app.calc.number.DoubleNode;
import app.calendar.DateField;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;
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
import h.b.d.selection.EnumSelector;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.DayLabel;
import app.ui.labels.HoursLabel;
import app.ui.labels.MinutesLabel;
import app.ui.labels.Month;
import app.ui.labels.YearText;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one date from an optional source date and optional year, month, day, hour and minute
 * overrides. It can then round the result to a chosen precision and attach a time zone.
 */
public class CompositeDateStep extends AbstractNode {
	public static final Text mixedDateType = new LocalizedText("mixed date", "date composée");
	public static final Identifier mixedDateKey = new Identifier("mixed_date");

	private final List<QueryStep> children = new ArrayList<QueryStep>();
	private DateValueHolder sourceField;
	private final DoubleNode yearField;
	private final DoubleNode monthField;
	private final DoubleNode dayField;
	private final DoubleNode hourField;
	private final DoubleNode minuteField;
	private final EnumSelector<DateField2> precisionField;
	private String timeZone;

	/**
	 * Constructs a new CompositeDateStep with default sub-steps and settings.
	 *
	 * @param creator the page context used to create this step
	 */
	public CompositeDateStep(PageContext creator) {
		super(mixedDateKey, creator);
		sourceField = new DateValueHolder(getRange(), false);
		// The order of children is the order used by addChildren, createNode and isValid.
		// precisionField is not in this list, so it is never described, attached or checked for
		// completeness.
		children.add(sourceField);
		yearField = new DoubleNode(getRange(), false);
		children.add(yearField);
		monthField = new DoubleNode(getRange(), false);
		children.add(monthField);
		dayField = new DoubleNode(getRange(), false);
		children.add(dayField);
		hourField = new DoubleNode(getRange(), false);
		children.add(hourField);
		minuteField = new DoubleNode(getRange(), false);
		children.add(minuteField);
		// MILLISECOND is the default, and applyCondition treats it as no rounding.
		precisionField = new EnumSelector<DateField2>(DateField2.class, new Identifier("precision"), DateField2.MILLISECOND);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipDateFromTerms;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep caller, int depth, EvalContext eval, boolean isParent) {
		ctx.layout().beginGroup(mixedDateType);
		for (QueryStep next : children) {
			if (next.isEmpty()) continue;
			next.emitTo(ctx, caller, depth + 1, eval, isParent);
		}
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext eval) {
		PlanNode current = new PlanNode(getOutputKey());
		for (QueryStep next : children) {
			if (next.isEmpty()) continue;
			next.attach(ctx, current, eval);
		}
		return current;
	}

	@Override
	protected void addDescriptors(MenuNode menu) {
		menu.addText(HelpTips.tipDefaultDate);
	}

	@Override
	public void readFrom(ValueReader in) {
		super.readFrom(in);
		// The child names read here must match the ones writeTo uses.
		sourceField.readFrom(in.getChild("source"));
		yearField.readFrom(in.getChild("year"));
		monthField.readFrom(in.getChild("month"));
		dayField.readFrom(in.getChild("day"));
		hourField.readFrom(in.getChild("hour"));
		minuteField.readFrom(in.getChild("minute"));
		precisionField.loadFromStore(in);
		timeZone = in.getString("timeZone");
	}

	@Override
	public void writeTo(ValueWriter out, boolean forStorage) {
		super.writeTo(out, forStorage);
		sourceField.writeTo(out.addChild("source"), forStorage);
		yearField.writeTo(out.addChild("year"), forStorage);
		monthField.writeTo(out.addChild("month"), forStorage);
		dayField.writeTo(out.addChild("day"), forStorage);
		hourField.writeTo(out.addChild("hour"), forStorage);
		minuteField.writeTo(out.addChild("minute"), forStorage);
		precisionField.saveToStore(out);
		// An empty zone is not written, so a stored step without a zone has no "timeZone" entry.
		if (!StringUtils.isNullOrEmpty(timeZone)) {
			out.setString("timeZone", timeZone);
		}
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	protected void emitCases(Context2 ctx, Step parent, EvalContext eval) {
		sourceField.addValue(ctx, parent, eval, FieldDefinitions.date);
		yearField.addValue(ctx, parent, eval, YearText.instance);
		monthField.addValue(ctx, parent, eval, Month.instance);
		dayField.addValue(ctx, parent, eval, DayLabel.INSTANCE);
		hourField.addValue(ctx, parent, eval, HoursLabel.INSTANCE);
		minuteField.addValue(ctx, parent, eval, MinutesLabel.INSTANCE);
		ctx.layout().beginLayout();
		precisionField.bindWithFlag(ctx, parent, null, FieldDefinitions.precision, true);
		ctx.layout().addStep(new WrappedStep(parent) {
			@Override
			public Object getKey() {
				return Labels.TIME_ZONE;
			}

			@Override
			protected Text computeCommand() {
				return Labels.TIME_ZONE;
			}

			@Override
			protected void renderBody(Context2 ctx) {
				// With no zone chosen, the slot for the clear action stays empty. Choosing the
				// clear action sets the zone back to null.
				if (timeZone == null) {
					ctx.layout().addEmpty();
				} else {
					ctx.layout().addChainStep(new ChainStep(getParent()) {
						@Override
						protected void perform(Context2 ctx) {
							timeZone = null;
						}
					});
				}
				ctx.layout().beginGroup(Phrases.REGIONAL);
				String current = null;
				for (final String next : ctx.getFormatter().getFormatNames()) {
					String key = next;
					// Zone ids are grouped by the region before the first '/'
					int i = key.indexOf('/');
					String s = null;
					// Ids with no '/' or with a leading '/' keep the full id and add no region
					// heading. A heading is added only when the region changes, so regions that
					// are not adjacent in getFormatNames get repeated headings.
					if (i > 0) {
						s = key.substring(0, i);
						key = key.substring(i + 1);
						if (!StringUtils.equalsNullSafe(s, current)) {
							ctx.layout().addPlainText(s);
							current = s;
						}
					}
					// The zone already chosen gets an empty slot instead of a select action.
					if (StringUtils.equalsNullSafe(next, timeZone)) {
						ctx.layout().addEmpty();
					} else {
						ctx.layout().addChainStep(new ChainStep(getParent()) {
							@Override
							protected void perform(Context2 ctx) {
								timeZone = next;
							}
						});
					}
					ctx.layout().addLabel(key);
				}
			}
		});
		ctx.layout().endGroup(Labels.TIME_ZONE);
		if (!StringUtils.isNullOrEmpty(timeZone)) {
			ctx.layout().addTimeZone(timeZone);
		}
	}

	@Override
	public Text getOutputKey() {
		return mixedDateType;
	}

	/**
	 * Checks whether all sub-steps are valid.
	 *
	 * @return {@code true} if every child query step is complete
	 */
	@Override
	public boolean isValid() {
		for (QueryStep next : children) {
			if (!next.isComplete()) return false;
		}
		return true;
	}

	/**
	 * Applies one composite field to the shared date accumulator and updates precision.
	 *
	 * @param ctx {@link Context2} for evaluation or layout.
	 * @param s   {@link ScopeFrame} used to resolve values.
	 * @param d   {@link PrecisionDate} to update.
	 * @param i   {@link DoubleNode} containing the field value.
	 * @param key {@link DateField2} being applied.
	 */
	protected void applyField(Context2 ctx, ScopeFrame s, PrecisionDate d, DoubleNode i, DateField2 key) {
		// The field is re-evaluated against this scope frame before its value is read.
		i.resetAndApply(ctx, s);
		Double val = i.fetchValue();
		// An empty or unresolved field leaves both the date and its precision unchanged.
		if (val == null) return;
		DateField replace = DateField.fromUnit(key);
		// intValue truncates toward zero, so 3.9 sets 3. The field is moved by the difference to
		// the wanted value.
		ctx.getFormatter().addToField(d, replace, val.intValue() - ctx.getFormatter().fieldValue(d, replace));
		// The precision changes only when key.isFinerThan the current one; otherwise the current
		// precision is kept.
		if (key.isFinerThan(d.getPrecision())) {
			d.setPrecision(key);
		}
		// Setting the minute clears seconds and milliseconds. Setting the hour alone does not
		// clear anything: at now = 10:17:42.500, hour 14 gives 14:17:42.500.
		if (key == DateField2.MINUTE) {
			d.setTime(ctx.getFormatter().truncate(d, DateField2.MINUTE));
		}
	}

	/**
	 * Applies the composite date resolution against the active {@link ScopeFrame}.
	 *
	 * @param ctx    {@link Context2} for evaluation or layout.
	 * @param s      {@link ScopeFrame} used to resolve values.
	 * @param target {@link TrackedStep} receiving the resulting date.
	 */
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame s, TrackedStep target) {
		if (ctx == null) return;
		PrecisionDate d;
		// With no source, the base is the current time at millisecond precision. With a source
		// that resolves to null, nothing is recorded.
		if (sourceField.isEmpty()) {
			d = new PrecisionDate(ctx.getFormatter().getNow(), DateField2.MILLISECOND);
		} else {
			sourceField.resetAndApply(ctx, s);
			PrecisionDate stored = sourceField.fetchValue();
			if (stored == null) return;
			// Fields are applied to a copy, so the stored source value is not changed.
			d = stored.copy();
		}
		// Fields are applied from largest to smallest unit, and each one overwrites the matching
		// part of the base date.
		applyField(ctx, s, d, yearField, DateField2.YEAR);
		applyField(ctx, s, d, monthField, DateField2.MONTH);
		applyField(ctx, s, d, dayField, DateField2.DAY);
		applyField(ctx, s, d, hourField, DateField2.HOUR);
		applyField(ctx, s, d, minuteField, DateField2.MINUTE);
		if (precisionField.getCurrentValue() != DateField2.MILLISECOND) {
			d.setTime(ctx.getFormatter().truncate(d, precisionField.getCurrentValue()));
			d.setPrecision(precisionField.getCurrentValue());
		}
		// The zone is set after rounding.
		if (timeZone != null) {
			ctx.getFormatter().setCustomFormat(d, timeZone);
		}
		target.recordTime(ctx, d);
	}
}
