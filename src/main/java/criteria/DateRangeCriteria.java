/*
 * Records the absolute number of whole seconds between two dates as its condition value. Each date
 * comes from its own DateValueHolder. The editor shows both holders and a toggle that strips
 * daylight saving time from both dates before subtracting. The holders persist under "from" and
 * "to" children, and the toggle under the "ignore_DST" flag.
 */
package criteria;

import app.calendar.recurrence.DateValueHolder;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.handler.BooleanHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.PatternText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

import java.util.Date;

public class DateRangeCriteria extends AbstractNode {

	public static final Noun outputKey = new Noun("between two dates", "entre deux dates", Noun.Gender.FEMININE);
	public static final Identifier rangeKey = new Identifier("twodates");
	private boolean ignoreDaylightSaving;
	private final DateValueHolder fromDate = new DateValueHolder(getRange(), true);
	/**
	 * Both holders are built the same way, from this node's range.
	 */
	private final DateValueHolder toDate = new DateValueHolder(getRange(), true);

	public DateRangeCriteria(PageContext origin) {
		super(rangeKey, origin);
	}

	@Override
	protected Text getHeaderKey() { return HelpTips.tipSecondsBetween; }

	/**
	 * The node is valid only when both dates are.
	 */
	@Override
	public boolean isValid() { return fromDate.isValid() && toDate.isValid(); }

	public QueryStep getFrom() { return fromDate; }

	public QueryStep getTo() { return toDate; }

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int level, EvalContext evalCtx, boolean selected) {
		// Both holders emit one level deeper, with a plain dash label between them.
		fromDate.emitTo(ctx, step, level + 1, evalCtx, selected);
		ctx.widgets().addLabel(new PlainText("-"));
		toDate.emitTo(ctx, step, level + 1, evalCtx, selected);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext evalCtx) {
		fromDate.addValue(ctx, step, evalCtx, Phrases.first(QueryStep.rootKey).capitalized());
		toDate.addValue(ctx, step, evalCtx, Phrases.second(QueryStep.rootKey).capitalized());
		ctx.widgets()
				.panel()
				.addToggle(step, new PatternText("ignore daylight saving time", "ignorer heure d'\u00e9t\u00e9"),
						new BooleanHandler() {
							@Override
							public boolean getValue() { return ignoreDaylightSaving; }

							@Override
							public void setValue(boolean value) { ignoreDaylightSaving = value; }
						});
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext evalCtx) {
		PlanNode node = new PlanNode(new PlainText("-"));
		fromDate.attach(ctx, node, evalCtx);
		toDate.attach(ctx, node, evalCtx);
		return node;
	}

	@Override
	protected void addDescriptors(MenuNode menu) {
		menu.addText(HelpTips.tipAlwaysPositive);
		menu.addText(HelpTips.tipDaylightSaving);
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		fromDate.readFrom(reader.getChild("from"));
		toDate.readFrom(reader.getChild("to"));
		ignoreDaylightSaving = reader.getFlag("ignore_DST");
	}

	@Override
	public void writeTo(ValueWriter writer, boolean global) {
		super.writeTo(writer, global);
		fromDate.writeTo(writer.addChild("from"), global);
		toDate.writeTo(writer.addChild("to"), global);
		// The flag is written only when set, so an unset toggle adds nothing to the output.
		if (ignoreDaylightSaving)
			writer.setBoolean("ignore_DST", ignoreDaylightSaving);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame, TrackedStep tracked) {
		// The start date is evaluated first; if it is null the method returns before the end date
		// is evaluated, and nothing is recorded.
		fromDate.resetAndApply(ctx, frame);
		Date from = fromDate.fetchValue();
		if (from == null)
			return;
		toDate.resetAndApply(ctx, frame);
		Date to = toDate.fetchValue();
		if (to == null)
			return;
		if (ignoreDaylightSaving) {
			// Both dates are stripped together, so neither is adjusted and the other left alone.
			from = ctx.calendarRules().stripDst(from);
			to = ctx.calendarRules().stripDst(to);
		}
		// Each time is cut to whole seconds before subtracting, and abs makes order irrelevant:
		// from 10 000 ms and to 3 500 ms give |10 - 3| = 7, and swapping them also gives 7.
		tracked.recordScaled(ctx, Math.abs(from.getTime() / 1000 - to.getTime() / 1000));
	}

	@Override
	public Text getOutputKey() { return outputKey; }

	/**
	 * This node never asks for an update.
	 */
	@Override
	public boolean anyNeedsUpdate() { return false; }

}
