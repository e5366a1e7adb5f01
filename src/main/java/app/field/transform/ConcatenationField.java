/*
 * Builds one text value by joining the outputs of its child steps. Options control a separator, a
 * last separator, an added space, removal of repeated values, a length limit and line-wise
 * joining. emitCases draws an editor for each option and binds it to a private field through a
 * small handler object, and readFrom/writeTo store the same fields by name. applyCondition turns
 * the fields into settings on one reused TextAccumulator, runs each child into it in order, and
 * records the joined text if there is any. The options must be set, by editing or by readFrom,
 * before applyCondition runs, because it reads them on every call.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.CompositeNode;
import app.filter.core.EvalContext;
import app.filter.core.ListingOptions;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.form.field.TextAccumulator;
import app.form.field.TextItem;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class ConcatenationField extends CompositeNode {

	public ConcatenationField(PageContext pageContext) {
		super(TYPE, pageContext);
	}
	public static final Identifier TYPE = new Identifier("concatenation");
	public static final Noun returnType = FieldDefinitions.concatenation;
	@Override
	public final Text getOutputKey() {
		return returnType;
	}
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipGatheredTexts;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	protected Text getSeparator() {
		return new PlainText("+");
	}
	@Override
	protected boolean isSwappable() {
		return false;
	}
	
	@Override
	protected PageContext getPageContext() {
		// Children edited under this node get listing options limited to ValueKind.PRIMITIVE over
		// the range's items.
		return new ListingOptions(ValueKind.PRIMITIVE, getRange().getItems(), false, false);
	}

	private boolean space;
	private String separator;
	private String lastSeparator;
	private boolean distinct;
	private Integer maximumLength;
	private boolean termValuesLine;
	
	/**
	 * One accumulator serves every evaluation, so applyCondition clears it and configures it again
	 * on each call.
	 */
	private final TextAccumulator termBuilder = new TextAccumulator(getRange());
	
	@Override
	protected void emitCases(final Context2 ctx, final Step step, EvalContext source) {
		super.emitCases(ctx, step, source);

		// The newline button and the line-wise checkbox appear only when the source resolves to a
		// range item marked multi-line; a null source hides both.
		final TextItem item = 	source == null ? null : getRange().getItems().findOwnNode(source.getSource());
		boolean multiline = item != null && item.isMultiLine();
		
		if (multiline) {
			ctx.getBuilder().addBarButton(new ChainStep(step) {
				@Override
				protected void perform(Context2 ctx2) {
					new PlanBuilder(ctx2, ConcatenationField.this.getRange()) {
						@Override
						protected void initialize() {
							// Adds a new child that holds a constant newline, so values can be
							// joined across lines.
							addStringConstant(ConcatenationField.this.addItem(), "\n");
						}
					}.reset();
				}
				@Override
				public IconCode computeState() {
					return Icon2.ADD;
				}
				@Override
				protected Text computeCommand() {
					return FieldDefinitions.comma;
				}
			});
		}
		ctx.getBuilder().addCheckbox(step, Phrases.unique(FieldDefinitions.value).toText(), 
									new BooleanHandler() {
								@Override
								public boolean getValue() { 
									return distinct;
								}
								@Override
								public void setValue(boolean newValue) {
									distinct = newValue;
								}
						});
		
		ctx.getBuilder().startAndAddText(Phrases.maximum(FieldDefinitions.separator).toText());
		
		ctx.getBuilder().addTextWithLabel(new NullableNumberHandler(0) {
					@Override
					public Double getValue() {
						return maximumLength == null ? null : maximumLength.doubleValue();
					}
					@Override
					public void setValue(Double value) {
						
						// Values below 1 clear the limit and values above 10000 are capped at
						// 10000; other values are truncated, so 12.7 becomes 12 and 0.5 clears the
						// limit.
						if (value == null || value < 1) value = null;
						else
						if (value > 10000) value = 10000.0;
						if (value == null) maximumLength = null;
						else maximumLength = value.intValue();
					}
		}, String.valueOf(1000));
		
		ctx.getBuilder().addSummaryPlus(FieldDefinitions.separator);
		ctx.getBuilder().addImageItem(new StringHandler() {
					@Override
					public String getValue() {
						return separator;
					}
					@Override 
					public void setValue(String newValue) {
						separator = newValue;
					}
		});

		ctx.getBuilder().addCheckbox(step, FieldDefinitions.space, new BooleanHandler() {
			@Override
			public boolean getValue() { 
				return space;
			}
			@Override
			public void setValue(boolean newValue) {
				space = newValue;
			}
		});
		
		
		// The last-separator editor appears only once a separator is set, which matches
		// applyCondition ignoring lastSeparator when there is no separator.
		if (!StringUtils.isNullOrEmpty(separator)) {
			ctx.getBuilder().startAndAddText(Phrases.latest(FieldDefinitions.separator).toText());
			ctx.getBuilder().addImageItem(new StringHandler() {
					@Override
					public String getValue() {
						return lastSeparator;
					}
					@Override 
					public void setValue(String newValue) {
						lastSeparator = newValue;
					}
		});
		}
		
		// The line-wise option is offered only for multi-line sources that already have children.
		if (multiline && !CollectionUtils.isEmpty(getItems())) {
			ctx.getBuilder().addCheckbox(step, Phrases.forTarget(FieldDefinitions.comma.toText(), 
					Phrases.many(FieldDefinitions.value)), 
					new BooleanHandler() {
								@Override
								public boolean getValue() { 
									return termValuesLine;
								}
								@Override
								public void setValue(boolean newValue) {
									termValuesLine = newValue;
								}
						});
		}
	}
	
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		
		space = reader.getFlag("space");

		separator = reader.getString("separator");

		lastSeparator = reader.getString("lastSeparator");
		
		distinct = reader.getFlag("distinct");
		
		maximumLength = reader.getInteger("maximumLength");

		termValuesLine = reader.getFlag("termValuesLine");
		
	}
	
	@Override
	public void writeTo(ValueWriter writer, boolean changesOnly) {
		super.writeTo(writer, changesOnly);
		

		// Only options that are set are written, so false flags, empty strings and a null limit
		// are left out of the record.
		if (space) 
			writer.setBoolean("space", space);
		
		if (!StringUtils.isNullOrEmpty(separator)) 
			writer.setString("separator", separator);
		
		if (!StringUtils.isNullOrEmpty(lastSeparator)) 
			writer.setString("lastSeparator", lastSeparator);
		
		if (distinct) 
			writer.setBoolean("distinct", distinct);

		if (maximumLength != null) 
			writer.setInteger("maximumLength", maximumLength);

		if (termValuesLine) 
			writer.setBoolean("termValuesLine", termValuesLine);

	}

	
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame source, TrackedStep tracker) {

		termBuilder.clear();
		// buffer is scratch space shared across calls, so it is emptied first. With separator ","
		// and space on, the separator passed on is ", "; with only space on it is " ".
		buffer.setLength(0);
		if (!StringUtils.isNullOrEmpty(separator))
			buffer.append(separator);
		if (space)
			buffer.append(' ');
		termBuilder.setSeparator(buffer.toString());
			
		// A last separator takes effect only when both separators are non-empty; otherwise null is
		// passed as the replacement.
		if (StringUtils.isNullOrEmpty(separator) || StringUtils.isNullOrEmpty(lastSeparator))
			termBuilder.setReplacement(null);
		else {
			// When space is on, the last separator gets a space on both sides, so "and" becomes "
			// and "; without space it is used unchanged.
			buffer.setLength(0);
			if (space)
				buffer.append(' ');
			buffer.append(lastSeparator);
			if (space)
				buffer.append(' ');
			termBuilder.setReplacement(buffer.toString());
		}
		// If no limit is set, a length of 1000 is applied.
		if (maximumLength == null)
			termBuilder.setMaxLength(1000);
		else
			termBuilder.setMaxLength(maximumLength);
		
		termBuilder.enableDeduplication(distinct);
		termBuilder.setMultiline(termValuesLine);
		
		for (QueryStep child : getItems()) {
			// The count is reset before each child, and the text is read only after all children
			// have run.
			termBuilder.resetCount();
			child.process(ctx, source, termBuilder);
		}
		String text = termBuilder.getResult();
		// Nothing is recorded when the accumulator produces no result.
		if (text != null)
			tracker.recordString(text);
	}

	private final StringBuffer buffer = new StringBuffer();
}
