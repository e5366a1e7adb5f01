/*
 * Tests whether a pattern rooted at the page root produces no values. GroupPattern holds the
 * pattern, which is built from RootOptions on the page's root. The values slot is created from the
 * pattern's context and collects what the pattern yields during evaluation. applyCondition always
 * records a boolean: true when nothing was collected and false otherwise.
 */
package app.query.operators;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.filter.core.EvalContext;
import app.filter.core.GroupPattern;
import app.filter.core.PlanNode;
import app.filter.core.RootOptions;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.filter.core.ValueSlot;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import ui.layout.step.Step;

public class EmptyFilter extends GroupPattern {

	public final static Text template = Phrases.empty(FormElement.NAME_KEY)
			.toText();
	public final static Identifier key = new Identifier("empty");
	/**
	 * Reused on every evaluation, so it is cleared before each run to keep entries from an earlier
	 * frame from counting.
	 */
	private final ValueSlot values;

	public EmptyFilter(PageContext pageContext) {
		super(key, pageContext, new RootOptions(pageContext.getRoot(), false));
		// Built after super() returns, so the pattern context reflects the RootOptions passed to the
		// parent.
		values = new ValueSlot(getPattern().getContext());
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipFieldEmpty;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	protected void emitBody(Context2 ctx, EvalContext context,
			boolean dynamicUpdate) {
		ctx.getBuilder().addBlackTextNoBreak(getPattern());
		ctx.getBuilder().addStyledText(Labels.IS).addStyledText(Labels.EMPTY);
	}

	@Override
	protected void emitHeader(Context2 ctx, Step step,
			EvalContext evalContext) {
		// The header edits the pattern starting from the first entity of the evaluation context.
		emitPattern(ctx, step, getPattern(), evalContext,
				evalContext.entityAt(0), true);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext evalContext) {
		PlanNode result = new PlanNode(new TextSequence(template, getPattern()));
		values.attach(ctx, result, evalContext);
		return result;

	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame,
			TrackedStep handler) {
		values.clear();
		getPattern().process(ctx, frame, values);
		// Example: a pattern yielding one value records false; one yielding none records true.
		if (values.hasEntries()) {
			handler.recordBoolean(ctx, false);
		} else {
			handler.recordBoolean(ctx, true);
		}
	}

	@Override
	public Text getOutputKey() {
		return template;
	}

}
