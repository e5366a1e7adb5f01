/*
 * Evaluates a pattern against the target scope into an object node and records the first picture
 * produced by the aggregations of the resulting active columns. The pattern inherited from
 * GroupPattern drives both the UI and evaluation. emitBody adds it as a section only when
 * findSelectionField resolves it to a view owned by this field's range bounds. When that lookup
 * fails, getExpectedType asks for an enumeration item instead. The target node is reused across
 * evaluations and is cleared at the start of each one.
 */
package app.field.extra;

import app.barcode.PixelGrid;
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
import app.filter.core.EvalContext;
import app.filter.core.GroupPattern;
import app.filter.core.ListingOptions;
import app.filter.core.PlanNode;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractPrimitiveView;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

/**
 * Field that collects the picture of selected enumeration item.
 */
public class EnumerationPictureField extends GroupPattern {

	public final static Text ENUM_TYPE =
			Phrases.combined(EnumerationFieldType.SORT_KEY, Column.NAME_KEY).resolve();

	public final static Identifier ENUM_KEY = new Identifier("enumeration_item_picture");
	private final static Text ENUM_ITEM_TYPE =
			Phrases.negated(FormElement.withKey(EnumerationFieldType.SORT_KEY));

	/**
	 * Scratch holder that the pattern fills in applyCondition. It is shared across calls, so it
	 * must be cleared before each evaluation.
	 */
	private final ObjectNode target;

	public EnumerationPictureField(PageContext context) {
		// Listing is restricted to primitive values within the root element's bounds.
		super(ENUM_KEY, context, new ListingOptions(ValueKind.PRIMITIVE, context.getRoot().getBounds(), true, true));
		this.target = new ObjectNode(getRange(), true);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipPossibilityCaseIcon;
	}

	@Override
	protected void emitBody(Context2 context, EvalContext scope, boolean includeNested) {
		if(findSelectionField() == null) return;
		context.builder().addSection(getPattern());
	}

	@Override
	protected void emitHeader(Context2 context, Step step, EvalContext scope) {
		// The header pattern is emitted against the first entity in scope.
		emitPattern(context, step, getPattern(), scope, scope.entityAt(0), true);
	}

	@Override
	public Text getExpectedType() {
		Text result = super.getExpectedType();
		// A type reported by the base class wins. Otherwise a resolvable selection field means
		// nothing more is expected, and an unresolved one asks for an enumeration item.
		if(result != null) return result;
		if(findSelectionField() != null) return null;
		return ENUM_ITEM_TYPE;
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext declarations) {
		return new PlanNode(getPattern());
	}

	/**
	 * Returns a selection field only when the pattern is non-empty, has an owner and a visible
	 * primitive view, and that view belongs to the enumeration type.
	 */
	protected SelectionField findSelectionField() {
		if (getPattern().size() == 0) return null;

		FormElement element = getPattern().getFormElement();
		if(element == null) return null;

		AbstractPrimitiveView view = element.filterHidden();
		if(view == null) return null;

		// The owner is compared by identity with this field's range bounds. The cast below relies
		// on views that pass this check being selection fields.
		if(view.getOwner() != getRange().getBounds()) return null;
		return (SelectionField) view;
	}

	@Override
	protected void addDescriptors(MenuNode helper) {
		addCommonFlags(helper);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame target, TrackedStep progress) {
		// Clearing first keeps a value from an earlier evaluation from being read when the pattern
		// stores nothing this time.
		this.target.clear();
		getPattern().process(context, target, this.target);

		ColumnList columns = this.target.fetchValue();
		// A null column list means the pattern produced no value, so nothing is recorded.
		if(columns == null) return;

		// Columns are tried in order and only the first non-null picture is recorded. With three
		// active columns where the first aggregation yields null and the second a picture, the
		// second is recorded and the third is never asked.
		for (Column column : columns.getActiveColumns()) {
			PixelGrid picture = column.getAggregation().createBinding(context);
			if(picture != null) {progress.recordStyle(picture); break;}
		}
	}

	@Override
	public Text getOutputKey() {
		return ENUM_TYPE;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
