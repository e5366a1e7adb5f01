/*
 * Supplies the ambient humidity from the context's sensor data as a number, with no operands. The
 * same two checks, sensor data present and then a humidity reading present, guard both the
 * displayed value in emitCases and the recorded value in applyCondition; when either is missing
 * nothing is shown or recorded. getSubNode reports CalculationTiming.AT_CREATION, and isValid
 * returns true unconditionally because no operand exists to complete.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.favorite.PageContext;
import app.form.option.CalculationTiming;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;

public class HumidityFormula extends AbstractNode {

	public static Identifier key = new Identifier("ambient_humidity");
	public static Text label = new LocalizedText("humidity", "humidité");
	
	public HumidityFormula(PageContext pageContext) {
		super(key, pageContext);
	}
	
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipHumidity;
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean rightSide) {
		ctx.getOutput().addContent(label);
	}
	
	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		if (ctx.getSensorData() == null) {
			return;
		}
		Float humidity = ctx.getSensorData().getHumidity();
		if (humidity == null) {
			// no humidity data available
			return;
		}
		// Formatted through the context's number format and locale, then appended to the current
		// output row.
		ctx.getOutput().currentRow().append(ctx.getNumberFormat().formatNumber(ctx.getLocale(), 1, humidity.doubleValue(), false, false, null));
	}
	
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		return new PlanNode(label);
	}
	
	@Override
	public CalculationTiming getSubNode() {
		return CalculationTiming.AT_CREATION;
	}
	
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep step) {
		if (ctx.getSensorData() == null) {
			return;
		}
		Float humidity = ctx.getSensorData().getHumidity();
		if (humidity == null) {
			return;
		}
		// The Float reading is widened when recorded, and the step receives the raw reading with
		// no unit conversion.
		step.recordDouble(ctx, humidity.floatValue());
	}
	
	@Override
	public Text getOutputKey() {
		return label;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
	
	/**
	 * Adds no descriptor text to the menu, and being final keeps subclasses from adding any.
	 */
	@Override
	protected final void addDescriptors(MenuNode menu) {
	}
}
