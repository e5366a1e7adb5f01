package app.ui.bool;

import app.core.Context2;
import app.diagnostic.DiagnosticCollector;
import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.ListingOptions;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.Element;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

/**
 * Accumulates one boolean through onFlag. Before any count, getValueOrFalse gives false and
 * getBoxedValue null.
 */
public class BooleanOperator extends TrackedStep {

	protected boolean value;

	public BooleanOperator(EntityView view) {
		// Defaults store to true.
		this(view, true);
	}
	
	@Override
	protected final void resetState() {
		this.value = false;
	}

	@Override
	protected void onFlag(boolean value) {
		this.value = value;
	}
	
	public final boolean getValueOrFalse() {
		if (!hasCount()) {
			return false;
		}
		return value;
	}
	
	public final Boolean getBoxedValue() {
		if (!hasCount()) {
			return null;
		}
		return value;
	}
	
	public boolean isSet() {
		return hasCount();
	}

	public BooleanOperator(EntityView view, boolean store) {
		super(new ListingOptions(ValueKind.PRIMITIVE, view.getAdapter(), true, store));
	}

	/** Whether a condition is set: an empty one is not evaluated. */
	public boolean isActive() {
		return !isEmpty();
	}

	public boolean isEnabled() {
		return isActive();
	}

	public boolean hasValue() {
		return isActive();
	}

	/** Whether the condition is complete and valid, so the rule it guards can be applied. */
	public boolean allowsEdit() {
		return isValid();
	}

	/** Evaluates the condition for the frame; the result is read with getValueOrFalse. */
	public void evaluate(Context2 context, ScopeFrame frame) {
		resetAndApply(context, frame);
	}

	public void applyRule(Context2 context, ScopeFrame frame) {
		evaluate(context, frame);
	}

	public void applyTo(Context2 context, ScopeFrame frame) {
		evaluate(context, frame);
	}

	public void process(Context2 context, ScopeFrame frame) {
		evaluate(context, frame);
	}

	public boolean isSatisfied() {
		return getValueOrFalse();
	}

	/** The root node of the condition, null when empty. */
	public AbstractNode getValue() {
		return getNext();
	}

	public AbstractNode getRoot() {
		return getNext();
	}

	/** The step the condition's root node is put in: the condition itself. */
	public QueryStep getRootSlot() {
		return this;
	}

	public void load(ValueReader reader) {
		readFrom(reader);
	}

	public void write(ValueWriter writer, boolean minimal) {
		writeTo(writer, minimal);
	}

	/** The condition's row in an editor page: its name, then the condition or a link to add one. */
	public void applyTo(Context2 context, Step step, EvalContext evalContext, Text name) {
		addValue(context, step, evalContext, name);
	}

	public void apply(Context2 context, Step step, EvalContext evalContext, Text name) {
		addValue(context, step, evalContext, name);
	}

	public void applyToStep(Context2 context, Step step, EvalContext evalContext, Text name) {
		addValue(context, step, evalContext, name);
	}

	public void render(Context2 context, Step step, EvalContext evalContext, Text name) {
		addValue(context, step, evalContext, name);
	}

	/** The condition as text. */
	public void renderTo(Context2 context, EvalContext evalContext) {
		emitAll(context, evalContext);
	}

	/** The values the condition met for the item, as entries under the step. */
	public void apply(Context2 context, Step step, Element item, int position, Text title) {
		emitChild(context, step, item, position, title);
	}

	/** Reports an incomplete condition. */
	public void reportTo(Context2 context, DiagnosticCollector collector) {
		reportMissing(context, collector);
	}

	public void render(Context2 context, DiagnosticCollector collector) {
		reportTo(context, collector);
	}

	public void refreshValues(Context2 context, DiagnosticCollector collector) {
		reportTo(context, collector);
	}

	public void addElement(Context2 context, DiagnosticCollector collector) {
		reportTo(context, collector);
	}
}
