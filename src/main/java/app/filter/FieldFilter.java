package app.filter;

import app.core.Context2;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import ui.layout.step.Step;

/**
 * Filter on a field whose values cannot be compared: it keeps filled or empty elements only.
 */
public class FieldFilter extends FilledEmptyFilter {

	private final AbstractPrimitiveView<?> field;

	public FieldFilter(AbstractPrimitiveView<?> field) {
		this.field = field;
	}

	@Override
	protected void createEditor(Context2 context, Step step, Refreshable refreshable) {
		addControls(context, step, refreshable);
	}

	@Override
	protected void clearState() {
		// Only the filled and empty flags, which clear() resets, make up the state.
	}

	/**
	 * There is no value condition besides the flags.
	 */
	@Override
	protected boolean hasNoCondition() {
		return true;
	}

	@Override
	protected boolean matchesValue(Context2 context, Element object) {
		return true;
	}

	@Override
	public AbstractPrimitiveView<?> getField() {
		return field;
	}

	@Override
	public void refresh(Context2 context) {
	}

	@Override
	public void applyState(Context2 context, Element object) {
	}

	@Override
	public boolean supportsExclusion() {
		return true;
	}
}
