/*
 * Computes a text describing the span between two dates for the filter engine, and supplies the
 * editor controls for it. The two DateValueHolder inputs are shown and edited through emitChildren
 * and emitCases, persisted by readFrom and writeTo, and evaluated in applyCondition. That method
 * formats the pair with the context formatter at the chosen precision, optionally in words only.
 * The swap action exchanges the holder references themselves, so every later call sees the inputs
 * in the swapped order.
 */
package app.field.transform;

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
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import h.b.d.selection.EnumSelector;
import app.text.phrase.HelpTips;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class DateDifference
extends AbstractNode
{

	/**
	 * Whether the span is formatted in words only. It is set by the toggle in emitCases and saved
	 * under "words" only when true.
	 */
	private boolean wordsOnly;
	private DateValueHolder fromPart = new DateValueHolder(getRange(), true);
	private DateValueHolder toPart = new DateValueHolder(getRange(), true);
	/**
	 * Smallest date unit passed to the range formatter. It is MILLISECOND until the user or stored
	 * data picks another.
	 */
	private final EnumSelector<DateField2> precision = new EnumSelector<>(DateField2.class, new Identifier("precision"), DateField2.MILLISECOND);

	public DateDifference(PageContext context) {
		super(durationKey, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipDurationBetween;
	}

	@Override
	public boolean isValid() {
		// Both date inputs must be complete. The precision and words options always hold a value.
		return fromPart.isComplete() && toPart.isComplete();
	}

	protected boolean isWordsOnly() {
		return this.wordsOnly;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int index, EvalContext scope, boolean isNamed) {
		// Children are emitted one index deeper than this node, with a plain dash between the two
		// dates in the layout.
		fromPart.emitTo(ctx, step, index + 1, scope, isNamed);
		ctx.getLayout().addText(new PlainText("-"));
		toPart.emitTo(ctx, step, index + 1, scope, isNamed);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext scope) {
		fromPart.addValue(ctx, step, scope, Phrases.first(QueryStep.rootKey).singular());
		toPart.addValue(ctx, step, scope, Phrases.second(QueryStep.rootKey).singular());
		ctx.getLayout().endRow();
		ctx.getLayout().addStep(new ChainStep(step) {
			// swaps the two dates
			@Override
			protected void perform(Context2 ctx) {
				// Exchanges the holder objects rather than their contents. The first and second
				// inputs, with all their settings, trade places for later rendering, saving and
				// evaluation.
				DateValueHolder tmp = fromPart;
				fromPart = toPart;
				toPart = tmp;
			}

			// --- state component ---

			@Override
			public IconCode computeState() {
				return Icon2.SORT;
			}
			
			// --- command component ---
			
			@Override
			protected Text computeCommand() {
				return Phrases.invertAll(FieldDefinitions.term);
			}
		});
		precision.applyInput(ctx, step, FieldDefinitions.precision, null);
		ctx.getLayout().endRow();
		ctx.getLayout().addToggle(step, FieldDefinitions.word.plural(), new BooleanHandler() {
			@Override
			public boolean getValue() {
				return wordsOnly;
			}

			@Override
			public void setValue(boolean value) {
				wordsOnly = value;
			}
		});
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		PlanNode node = new PlanNode(new PlainText("-"));
		fromPart.attach(ctx, node, scope);
		toPart.attach(ctx, node, scope);
		return node;
	}

	@Override
	public void readFrom(ValueReader source) {
		super.readFrom(source);
		fromPart.readFrom(source.getChild("from"));
		toPart.readFrom(source.getChild("to"));
		precision.loadFromStore(source);
		wordsOnly = source.getFlag("words");
	}

	@Override
	public void writeTo(ValueWriter writer,  boolean deep) {
		super.writeTo(writer, deep);
		fromPart.writeTo(writer.addChild("from"), deep);
		toPart.writeTo(writer.addChild("to"), deep);
		precision.saveToStore(writer);
		// The flag is written only when true. readFrom takes it back with getFlag.
		if (wordsOnly)
			writer.setBoolean("words", wordsOnly);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		// The start date is evaluated first. If it yields no value, the end date is never
		// evaluated and nothing is recorded.
		fromPart.resetAndApply(ctx, scope);
		PrecisionDate dateFrom = fromPart.fetchValue();
		if (dateFrom == null)
			return;
		toPart.resetAndApply(ctx, scope);
		PrecisionDate dateTo = toPart.fetchValue();
		if (dateTo == null)
			return;
		// Formatting uses the context's language code and number format together with the
		// precision and words options. A null result leaves the step without a value.
		Text range = ctx.getFormatter().getRangeFormat(ctx.getLanguageCode(), ctx.getNumberFormat(), dateFrom,
				dateTo, precision.getCurrentValue(), isWordsOnly());
		if (range == null)
			return;
		tracked.recordString(range.render(ctx.getLanguage()));
	}

	@Override
	public Text getOutputKey() {
		return durationLabel;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	protected final void addDescriptors(MenuNode menu) {
		// no options
	}

	// --- class data ---

	public static final Text durationLabel =
			Phrases.between(FieldDefinitions.duration, FieldDefinitions.date).singular();
	public static final Identifier durationKey = new Identifier("duration_between_dates");
}
