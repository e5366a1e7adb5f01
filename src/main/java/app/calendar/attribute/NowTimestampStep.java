package app.calendar.attribute;

import app.calendar.DateField2;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.form.option.CalculationTiming;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

/**
 * Records the current time at millisecond precision. It has no inputs or sub-steps.
 */
public class NowTimestampStep extends AbstractNode {
	public static final Identifier nowKey = new Identifier("now");
	public static final Text nowType = new LocalizedText("now", "maintenant");

	/**
	 * Constructs a new NowTimestampStep.
	 *
	 * @param creator the page context used to create this step
	 */
	public NowTimestampStep(PageContext creator) {
		super(nowKey, creator);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipCurrentDate;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep caller, int depth, EvalContext eval, boolean isGroup) {
		ctx.layout().addText(nowType);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext eval) {
		return new PlanNode(nowType);
	}

	@Override
	protected void addDescriptors(MenuNode menu) {
		menu.addText(HelpTips.tipStoredRecommended);
	}

	@Override
	public CalculationTiming getSubNode() {
		// The value is computed when the record is created, which matches the stored-value tip
		// shown in the options menu.
		return CalculationTiming.AT_CREATION;
	}

	@Override
	protected void emitCases(Context2 ctx, Step parent, EvalContext eval) {
	}

	@Override
	public Text getOutputKey() {
		return nowType;
	}

	/**
	 * Marks this step as valid.
	 *
	 * @return always {@code true}
	 */
	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	/**
	 * Applies the current time value to the supplied {@link TrackedStep}.
	 *
	 * @param ctx    {@link Context2} for evaluation or layout.
	 * @param s      {@link ScopeFrame} used to resolve values.
	 * @param target {@link TrackedStep} receiving the current timestamp.
	 */
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame s, TrackedStep target) {
		// Nothing is recorded without a context.
		if (ctx == null) return;
		// The clock is read anew on every evaluation.
		PrecisionDate d = new PrecisionDate(ctx.getFormatter().getNow(), DateField2.MILLISECOND);
		target.recordTime(ctx, d);
	}
}
