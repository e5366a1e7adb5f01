/*
 * Supplies the ambient temperature from sensor data, in Celsius or converted to Fahrenheit. The
 * useFahrenheit flag is the shared state: the toggle built in emitCases reads and writes it,
 * readFrom and writeTo persist it under one setting key, and convert consults it for both the
 * displayed and the recorded value. Readings are treated as Celsius. Missing sensor data or a
 * missing reading means nothing is shown or recorded, though the unit toggle is still added.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.layout.handler.BooleanHandler;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.favorite.PageContext;
import app.form.option.CalculationTiming;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;

// gets the ambient temperature
public class TemperatureFormula extends AbstractNode {

	public static final PlainText celsiusUnit = new PlainText("°C");
	public static final PlainText fahrenheitUnit = new PlainText("°F");
	public static Identifier key = new Identifier("ambient_temperature");
	public static Text label = new LocalizedText("temperature", "température");
	
	/**
	 * Key for the stored unit choice; readFrom and writeTo must use this same string for the
	 * choice to survive a save and load.
	 */
	private static String fahrenheitSetting = "farenheit";
	/**
	 * False means Celsius, which is also the Java default until readFrom or the toggle sets it.
	 */
	protected boolean useFahrenheit;
	
	public TemperatureFormula(PageContext pageContext) {
		super(key, pageContext);
	}
	
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipTemperature;
	}
	
	// converts a celsius reading to the selected unit
	protected Double convert(Float value) {
		if (value == null) {
			return null;
		}
		if (this.useFahrenheit) {
			return value * 1.8 + 32;
		} else {
			return (double) value;
		}
	}
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean rightSide) {
		ctx.getOutput().addContent(label);
	}
	
	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		// The toggle is added before the sensor checks, so the unit can be chosen even when no
		// reading exists; its handler writes straight into useFahrenheit, which later displays and
		// evaluations read.
		ctx.getOutput().addToggle(step, fahrenheitUnit, celsiusUnit, new BooleanHandler() {
			@Override
			public boolean getValue() {
				return TemperatureFormula.this.useFahrenheit;
			}

			@Override
			public void setValue(boolean selected) {
				TemperatureFormula.this.useFahrenheit = selected;
			}
		});
		if (ctx.getSensorData() == null) {
			return;
		}

		Float temperature = ctx.getSensorData().getTemperature();
		if (temperature == null) {
			// no temperature data available
			return;
		}
		ctx.getOutput().currentRow().append(ctx.getNumberFormat().formatNumber(ctx.getLocale(), 1, convert(temperature), false, false, null));
	}
	
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		return new PlanNode(label);
	}
	
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		this.useFahrenheit = reader.getFlag(fahrenheitSetting);
	}
	
	@Override
	public void writeTo(ValueWriter writer, boolean concise) {
		super.writeTo(writer, concise);
		writer.setBoolean(fahrenheitSetting, this.useFahrenheit);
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
		Float temperature = ctx.getSensorData().getTemperature();
		if (temperature == null) {
			return;
		}
		// convert cannot return null here because the reading was checked just above.
		step.recordDouble(ctx, convert(temperature));
	}

	@Override
	public Text getOutputKey() {
		return label;
	}
	
	@Override
	public boolean isValid() {
		return true;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
	
	@Override
	protected final void addDescriptors(MenuNode menu) {
	}
}
