/*
 * Formats a value from a nested NumericFormatter as text, with options that depend on the
 * calculation spec the node was built with. The spec is compared by identity with the range's
 * presenter, view and source. The presenter case offers minimum digits and decimal precision, the
 * view case offers a date precision, and the header tip follows the same three-way match. The
 * option fields are edited in emitCases and stored by readFrom/writeTo. Each applyCondition copies
 * them into the formatter before it evaluates and records the text.
 */
package app.field.transform;

import app.core.Context2;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.calendar.DateField2;
import app.form.field.NumericFormatter;
import app.grid.cell.AbstractFieldCalculation;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class NumberField extends AbstractNode {	

	/**
	 * The spec supplies this node's identifier and also configures the formatter, which is created
	 * once here and kept for the life of the node.
	 */
	public NumberField(PageContext options, AbstractFieldCalculation spec) {
		super(spec.getIdentifier(), options);

		this.numberSpec = spec;
		this.builder = new NumericFormatter(spec);
	}

	private final AbstractFieldCalculation numberSpec;
	private final NumericFormatter builder;

	@Override
	protected Text getHeaderKey() {
		// The comparison is by reference, and a spec that matches none of the three gives no
		// header tip.
		if (getNumberSpec() == getRange().getPresenter()) {
			return HelpTips.tipTextFromNumber;
		} else if (getNumberSpec() == getRange().getView()) {
			return HelpTips.tipTextFromDate;
		} else if (getNumberSpec() == getRange().getSource()) {
			return HelpTips.tipTextFromMultilingual;
		} else {
			return null;
		}
	}
	
	@Override
	public boolean isValid() {
		// Validity depends only on whether the formatter is complete.
		return getBuilder().isComplete();
	}
	
	protected AbstractFieldCalculation getNumberSpec() {
		return numberSpec;
	}

	public NumericFormatter getBuilder() {
		return builder;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep node, int level, EvalContext source, boolean flag) {
		builder.emitTo(ctx, node, level + 1, source, flag);
		ctx.getBuilder().addStyledText(Phrases.identity(FieldDefinitions.text).toText());
	}

	/**
	 * A null precision is shown as the default precision. A minimumDigits of 0 is not written. A
	 * null datePrecision is shown as the default choice.
	 */
	private Integer precision;
	private int minimumDigits;
	private DateField2 datePrecision;
	
	private static final Text digitsOption = Phrases.minimum(
			Phrases.combinedOf(FieldDefinitions.digit, FieldDefinitions.number)
			).toText();
	private static final Text precisionOption = FieldDefinitions.decimal.toText();

	@Override
	protected void emitCases(final Context2 ctx, final Step step, EvalContext source) {

		// Once the formatter has an operand, its output key is shown before the picker for the
		// next one. If the formatter is still empty after pushNext, no options are drawn.
		if (!builder.isEmpty())
			ctx.getBuilder().addIfNotNull(builder.getNext().getOutputKey());
		
		builder.pushNext(ctx, step, source, this);
		
		if (builder.isEmpty())
			return;
		
		if (getNumberSpec() == getRange().getPresenter()) {

			ctx.getBuilder().startAndAddText(digitsOption);
			ctx.getBuilder().addWrapped(new WrappedStep(step) {

				@Override
				protected void renderBody(final Context2 ctx2) {
					{
					// Offers the values 0 to 10 inclusive, eleven choices in all. The current
					// value is marked instead of getting a button, and i is copied into a final
					// local so the anonymous step can capture it.
					for (int i = 0; i <= 10; i++) {
						if (minimumDigits == i)
							ctx2.getBuilder().resetMarked();
						else {
							final int digits = i;
							ctx2.getBuilder().addButtonNoText(new ChainStep(step) {
								@Override
								protected void perform(Context2 ctx3) {
									minimumDigits = digits;
								}
							});	
						}
						ctx2.getBuilder().addPlainLabelNull(String.valueOf(i));
					}
				}
				}
				
				@Override
				public Object getKey() {
					return digitsOption;
				}

			}).addBoldText(String.valueOf(minimumDigits));
			ctx.getBuilder().startAndAddText(precisionOption);
			ctx.getBuilder().addWrapped(new WrappedStep(step) {

				@Override
				protected void renderBody(final Context2 ctx2) {
					Text defaultOption = Phrases.defaultOf(FieldDefinitions.precision).toText();
					// A null precision is shown as the marked default; otherwise a button sets it
					// back to null.
					if (precision == null)
						ctx2.getBuilder().markAndAddBold(defaultOption);
					else
						ctx2.getBuilder().addButtonWithText(new ChainStep(step) {
							@Override
							protected void perform(Context2 ctx3) {
								precision = null;
							}
						}, defaultOption);
					for (int i = 0; i <= 10; i++) {
						// precision is checked for null before the comparison, because unboxing a
						// null Integer would throw.
						if (precision != null && i == precision)
							ctx2.getBuilder().resetMarked();
						else {
							final int digits = i;
							ctx2.getBuilder().addButtonNoText(new ChainStep(step) {
								@Override
								protected void perform(Context2 ctx3) {
									precision  = digits;
								}
							});	
						}
						ctx2.getBuilder().addPlainLabelNull(String.valueOf(i));
					}
				}
				@Override
				public Object getKey() {
					return precisionOption;
				}
			});

			 if (precision != null)
				ctx.getBuilder().addBoldText(String.valueOf(precision));
		}
		

		if (getNumberSpec() == getRange().getView()) {
			ctx.getBuilder().addSummaryPlus(FieldDefinitions.precision);
			Text defaultOption = Phrases.defaultOf(FieldDefinitions.precision).toText();
			if (datePrecision == null)
				ctx.getBuilder().markAndAddBold(defaultOption);
			else
				ctx.getBuilder().addButtonWithText(new ChainStep(step) {
					@Override
					protected void perform(Context2 ctx2) {
						datePrecision = null;
					}
				}, defaultOption);
			
			// Each DateField2 constant gets a button, except the current one, which is shown
			// marked.
			for (final DateField2 tf : DateField2.values()) {
				if (tf == datePrecision)
					ctx.getBuilder().markAndAddBold(tf);
				else 
					ctx.getBuilder().addButtonWithText(new ChainStep(step) {
								@Override
								protected void perform(Context2 ctx2) {
									datePrecision = tf;
								}
							}, tf);
			}
		}

		
	}
	
	@Override
	public final void readFrom(ValueReader access) {
		
		super.readFrom(access);
		// The formatter's own state is kept in a child record named term, which writeTo also uses.
		getBuilder().readFrom(access.getChild("term"));

		// Precision is read only for the digits spec and datePrecision only for the kind spec,
		// while minimumDigits is always read.
		if (getNumberSpec() == getRange().getPresenter()) {
			precision = access.getInteger("precision");
		}
		
		minimumDigits = access.getInt("minimumDigits");
		
		if (getNumberSpec() == getRange().getView()) {
			datePrecision = DateField2.fromOptionMap(access);
		}
	}

	@Override
	public void writeTo(ValueWriter writer, boolean forSaving) {

		super.writeTo(writer, forSaving);
		
		getBuilder().writeTo(writer.addChild("term"), forSaving);

		if (precision != null)
			writer.setInteger("precision", precision);
		
		// Zero digits is the default, so it is left out of the record.
		if (minimumDigits > 0)
			writer.setInteger("minimumDigits", minimumDigits);
		
		// writeTo stores precision and datePrecision whenever they are set, while readFrom reads
		// each one only for its matching spec.
		if (datePrecision != null)
			DateField2.putInOptions(writer, datePrecision);
		
	}
	
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame source, TrackedStep tracker) {
		
		// All options are copied into the shared formatter before resetAndApply, so each
		// evaluation uses the current settings.
		builder.setContext(ctx);
		builder.setPrecision(precision);
		builder.setPadWidth(minimumDigits);
		builder.setDatePrecision(datePrecision);

		
		builder.resetAndApply(ctx, source);
		
		String text = builder.getText();
		// A null text records nothing.
		if (text == null) return;

		tracker.recordString(text);
	}
	
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext source) {
		PlanNode t = new PlanNode(FieldDefinitions.text);

		// The plan node is labelled text, and the formatter attaches its own plan under it.
		builder.attach(ctx, t, source);

		return t;
	}

	@Override
	public Text getOutputKey() {
		// The output type comes from the spec, not from this node.
		return getNumberSpec().getValueType();
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

}
