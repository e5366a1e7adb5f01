/*
 * Holds one constant of the field type that owns its page context. The editor, the plan text, the
 * inline text and the stored form of the value all go through that type's view, which is fetched
 * on first use and then cached; applyCondition hands the value to the type's onSave. A null value
 * means nothing has been entered yet: the node is then invalid, shows the generic constant-value
 * noun, and prints, writes and records nothing.
 */
package app.filter.core;

import app.fields.Noun;
import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.favorite.PageContext;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.favorite.RowKind;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

/**
 * A constant of the owner field type, edited and shown through the type's own view and recorded
 * as the type records its values.
 */
public class LiteralPattern<T> extends AbstractNode {

	public static final Noun CONSTANT_VALUE = new Noun("constant value", "valeur constante", Noun.Gender.FEMININE);

	public static final Identifier LITERAL_TYPE = new Identifier("literal");

	private T value;

	private AbstractPrimitiveView<T> view;

	public LiteralPattern(PageContext context) {
		super(LITERAL_TYPE, context);
	}

	/**
	 * The unchecked cast holds only when the context's owner is a field calculation of T, so the
	 * node has to be created in such a context.
	 */
	@SuppressWarnings("unchecked")
	protected AbstractFieldCalculation<T> getType() {
		return (AbstractFieldCalculation<T>) getContext().getOwner();
	}

	protected AbstractPrimitiveView<T> getView() {
		// Cached after the first call, so getType and its cast run only once per node.
		if (view == null) view = getType().getOwnerPage();
		return view;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		// The holder reads and writes the node's own field, so a change made in the view replaces
		// value directly.
		getView().paintWithOptions(ctx, step, new Holder<T>() {
			@Override
			public T getValue() {
				return value;
			}

			@Override
			public void setValue(T v) {
				value = v;
			}
		}, true, false, null);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		if (value == null) return new PlanNode(CONSTANT_VALUE);
		return new PlanNode(new PlainText(getView().formatText(ctx, value, true, false, false, RowKind.NONE)));
	}

	@Override
	protected void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean aggregated) {
		if (value != null) getView().printValue(ctx, value);
	}

	@Override
	public boolean isValid() {
		return value != null;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame, TrackedStep step) {
		if (value == null) return;
		getType().onSave(ctx, step, value);
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		// The value is replaced by whatever the view builds from the reader, not merged with the
		// current one.
		value = getView().createFromAttributes(reader);
	}

	@Override
	public void writeTo(ValueWriter writer, boolean compact) {
		super.writeTo(writer, compact);
		if (value != null) getView().writeValue(writer, value);
	}

	@Override
	public Text getOutputKey() {
		return CONSTANT_VALUE;
	}
}
