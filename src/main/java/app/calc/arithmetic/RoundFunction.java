/*
 * Rounds a numeric argument to a multiple of a positive precision, the divider, under one of
 * several rounding modes. roundValue divides by the divider, rounds to a whole number with the
 * matching java.math.RoundingMode and multiplies back, all in BigDecimal. The editor sets the
 * precision and the mode and previews four sample values. The divider is stored only when it
 * differs from the default, and the mode is stored by its selector.
 */
package app.calc.arithmetic;

import app.filter.core.AbstractNode;
import app.core.Context2;
import app.calc.number.DoubleNode;
import h.b.d.selection.EnumSelector;
import app.filter.core.EvalContext;
import app.fields.FieldDefinitions;
import app.text.phrase.HelpTips;
import app.core.Identifier;
import app.layout.handler.NullableNumberHandler;
import app.favorite.PageContext;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import ui.layout.step.Step;
import app.text.phrase.Text;
import app.filter.core.TrackedStep;
import app.tree.ValueReader;
import app.tree.ValueWriter;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class RoundFunction extends AbstractNode {

	public static final Text description = Phrases.rounded(FieldDefinitions.value).build();

	public static final Identifier name = new Identifier("round");

	private final DoubleNode dividendArgument = new DoubleNode(getRange(), true);

	/**
	 * Starts from getDefaultDivider, which subclasses may override. The default also decides
	 * whether the divider is shown in the header and written to storage.
	 */
	private double divider = getDefaultDivider();

	/**
	 * BigDecimal form of divider. roundValue builds it on first use, and the precision handler
	 * clears it whenever the divider changes.
	 */
	private BigDecimal divisor;

	private final EnumSelector<RoundMode> roundingMode = new EnumSelector<>(RoundMode.class, new Identifier("mode"), RoundMode.SCHOLAR);

	public RoundFunction(PageContext owner) {
		super(name, owner);
	}

	protected final static String formatNumber(Context2 context, double value) {
		return context.getNumberFormat().formatNumber(context.getLocale(), 5, value, false, true, null);
	}
	
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipRounded;
	}

	@Override
	public boolean isValid() {
		return this.dividendArgument.isComplete() && isDividerPositive();
	}

	protected Text buildDescription(Context2 context, double number) {
		return new PatternText("$1 returns $2", "$1 retourne $2", new PlainText(formatNumber(context, number)),
				new PlainText(formatNumber(context, roundValue(number))));
	}

	protected double roundValue(double dividend) {
		try {
			if (this.divisor == null) {
				this.divisor = BigDecimal.valueOf(this.divider);
			}
			// DECIMAL128 keeps 34 significant digits in the quotient. With divider 0.5 and
			// dividend 1.3, the quotient 2.6 rounds to 3 in SCHOLAR mode and gives 1.5, or to 2 in
			// FLOOR mode and gives 1.0. With dividend -1.3, CEIL turns -2.6 into -2 and gives
			// -1.0.
			BigDecimal result = BigDecimal.valueOf(dividend).divide(this.divisor, MathContext.DECIMAL128);
			RoundingMode roundMode;
			switch (this.roundingMode.getCurrentValue()) {
				case CEIL :
					roundMode = RoundingMode.CEILING;
					break;
				case SCHOLAR :
					roundMode = RoundingMode.HALF_UP;
					break;
				case FLOOR :
					roundMode = RoundingMode.FLOOR;
					break;
				case BANKER :
					roundMode = RoundingMode.HALF_EVEN;
					break;
				default :
					// Modes not listed above use half-even like BANKER, where 2.5 rounds to 2
					// while SCHOLAR gives 3.
					roundMode = RoundingMode.HALF_EVEN;
					break;
			}
			return result.setScale(0, roundMode).multiply(this.divisor, MathContext.DECIMAL128).doubleValue();
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	public DoubleNode getDividendArgument() {
		return dividendArgument;
	}

	protected boolean isDividerPositive() {
		return divider > 0;
	}

	public void setRoundingMode(RoundMode roundingMode) {
		this.roundingMode.setCurrentValue(roundingMode);
	}

	@Override
	public void emitChildren(Context2 context, QueryStep parent, int index, EvalContext iterationContext, boolean hidden) {
		context.getBuilder().addContent(FieldDefinitions.round);
		this.dividendArgument.emitTo(context, parent, index + 1, iterationContext, hidden);
		if (this.divider != getDefaultDivider()) {
			context.getBuilder().addPlainLabelNull(formatNumber(context, this.divider));
		}
	}

	@Override
	protected void emitCases(Context2 context, Step progress, EvalContext iterationContext) {
		this.dividendArgument.addValue(context, progress, iterationContext, FieldDefinitions.number);
		context.getBuilder().startAndAddText(FieldDefinitions.precision);
		if (!isDividerPositive()) {
			context.getBuilder().addErrorIcon();
		}
		context.getBuilder().addTextBlock(new NullableNumberHandler(5, true) {

			@Override
			public Double getValue() {
				return divider;
			}

			@Override
			public void setValue(Double value) {
				// Null and zero reset the precision to the default, and a negative value is made
				// positive, so -0.25 becomes 0.25. Clearing divisor makes roundValue rebuild it
				// from the new divider.
				if (value == null) {
					value = getDefaultDivider();
				} else if (value.doubleValue() == 0) {
					value = getDefaultDivider();
				} else if (value < 0) {
					value = -value;
				}
				divider = value;
				divisor = null;
			}

		});
		context.getBuilder().startAndAddText(FieldDefinitions.mode);
		roundingMode.populateChoices(context, progress, null, null, null, null);
		// Previews 0.5, 1.2, 1.5 and 1.8 times the precision. With precision 1, SCHOLAR shows 1,
		// 1, 2, 2 and BANKER shows 0, 1, 2, 2, which makes the tie handling visible.
		if (isDividerPositive()) {
			context.getBuilder().addNormalText(buildDescription(context, divider * 0.5));
			context.getBuilder().addNormalText(buildDescription(context, divider * 1.2));
			context.getBuilder().addNormalText(buildDescription(context, divider * 1.5));
			context.getBuilder().addNormalText(buildDescription(context, divider * 1.8));
		}
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext iterationContext) {
		PlanNode node = new PlanNode(FieldDefinitions.round);
		this.dividendArgument.attach(context, node, iterationContext);
		return node;
	}

	@Override
	public void readFrom(ValueReader config) {
		super.readFrom(config);
		this.dividendArgument.readFrom(config.getChild("dividend"));
		// A missing key keeps the current divider, and writeTo relies on this by leaving the
		// default out.
		Double value = config.getDouble("divider");
		if (value != null) {
			this.divider = value.doubleValue();
		}
		this.roundingMode.loadFromStore(config);
	}

	@Override
	public void writeTo(ValueWriter config, boolean hidden) {
		super.writeTo(config, hidden);
		this.dividendArgument.writeTo(config.addChild("dividend"), hidden);
		if (this.divider != getDefaultDivider()) {
			config.setDouble("divider", this.divider);
		}
		this.roundingMode.saveToStore(config);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep tracker) {
		this.dividendArgument.resetAndApply(context, scope);
		Double number = this.dividendArgument.fetchValue();
		if (number == null) {
			// short circuit
			return;
		}
		tracker.recordDouble(context, roundValue(number.doubleValue()));
	}

	@Override
	public Text getOutputKey() {
		return description;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	protected double getDefaultDivider() {
		return 1;
	}

}
