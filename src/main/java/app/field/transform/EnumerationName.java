/*
 * Builds a space-separated text from the columns that a pattern yields, within the GroupPattern
 * framework. The pattern is evaluated into summaryHelper. The columns are then narrowed through
 * the enumeration selection field when the pattern's form element maps to one. Each column's value
 * source is rendered and joined; when the toggle is on and summary values exist, those are used
 * instead. Only the useSummary flag is stored beyond what the superclass saves.
 */
package app.field.transform;

import app.calc.number.ObjectNode;
import app.core.Context2;
import app.core.Identifier;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.EnumerationFieldType;
import app.enumeration.field.SelectionField;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.fields.FieldDefinitions;
import app.filter.core.EvalContext;
import app.filter.core.GroupPattern;
import app.filter.core.ListingOptions;
import app.filter.core.PlanNode;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.handler.BooleanHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

public class EnumerationName
extends GroupPattern {

	public EnumerationName(PageContext context) {
		// Values are requested as primitive, drawn from the root page's source.
		super(enumerationKey, context, new ListingOptions(ValueKind.PRIMITIVE, context.getRoot()
				.getSource(), true, true));
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipCaseName;
	}

	@Override
	protected void emitBody(Context2 ctx, EvalContext scope, boolean named) {
		// Without a selection field the body stays empty. The name field appears only once the
		// pattern maps to an enumeration.
		if (getSelectionField() == null)
			return;
		ctx.getLayout().addNode(getPattern());
		ctx.getLayout().addField(FieldDefinitions.name);
	}

	@Override
	protected void emitHeader(Context2 ctx, Step step, EvalContext scope) {
		emitPattern(ctx, step, getPattern(), scope, scope.entityAt(0), true);
	}

	@Override
	protected void emitSetup(Context2 ctx, Step step, EvalContext scope) {
		ctx.getLayout().addToggle(step, FormElement.HIDDEN_KEY.singular(), new BooleanHandler() {

			@Override
			public boolean getValue() {
				return useSummary;
			}

			@Override
			public void setValue(boolean value) {
				useSummary = value;
			}
		});
	}

	@Override
	public Text getExpectedType() {
		Text type = super.getExpectedType();
		if (type != null)
			return type;
		// A type from the superclass takes precedence. Otherwise nameLabel is reported only while
		// no selection field exists, and null once one does.
		if (getSelectionField() == null)
			return nameLabel;
		return null;
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(getPattern());
	}

	@Override
	public void readFrom(ValueReader source) {
		super.readFrom(source);
		useSummary = source.getFlag("useSummary");
	}

	protected SelectionField getSelectionField() {
		// An empty pattern yields no selection field. Otherwise the pattern's form element is
		// looked up as an enumeration in the range bounds. The result decides both what emitBody
		// shows and which columns applyCondition uses.
		if (getPattern().size() == 0)
			return null;
		FormElement element = getPattern().getFormElement();
		return getRange().getBounds().asEnumeration(element);
	}

	@Override
	public void writeTo(ValueWriter writer,  boolean deep) {
		super.writeTo(writer, deep);
		if (useSummary)
			writer.setBoolean("useSummary", useSummary);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		// The helper is cleared first so that a value from an earlier evaluation is not reused.
		summaryHelper.clear();
		getPattern().process(ctx, scope, summaryHelper);
		ColumnList columns = summaryHelper.fetchValue();
		if (columns == null)
			return;
		buffer.setLength(0);
		boolean any = false;
		// With a selection field, the columns are those it returns for the evaluated list.
		// Otherwise the list's active columns are used.
		for (Column column : getSelectionField() != null
				? getSelectionField().getItemsFor(ctx, columns) : columns.getActiveColumns()) {
			String value = (useSummary && !column.getSummaryValues().isEmpty()
					? column.getSummaryValues() : column.getValueSource()).render(ctx.getLanguage());
			if (StringUtils.isNullOrEmpty(value))
				continue;
			if (any)
				buffer.append(' ');
			buffer.append(value);
			// Example: values "red", "", "blue" give "red blue". The empty value is skipped and
			// adds no extra space.
			any = buffer.length() > 0;
		}
		if (buffer.length() == 0)
			return;
		tracked.recordString(buffer.toString());
	}

	@Override
	public Text getOutputKey() {
		return enumerationLabel;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	// --- instance data ---

	private boolean useSummary;
	private final ObjectNode summaryHelper = new ObjectNode(getRange(), true);
	private final StringBuilder buffer = new StringBuilder();

	// --- class data ---

	public static final Text enumerationLabel =
			Phrases.combinedSwap(Column.NAME_KEY, FieldDefinitions.name).singular();
	public static final Identifier enumerationKey =
			new Identifier("enumeration_name");
	private static final Text nameLabel =
			Phrases.negated(FormElement.withKey(EnumerationFieldType.SORT_KEY));

}
