/*
 * Base for filters on one form field that either restrict elements to those where the field is
 * filled or empty, or apply a value condition defined by a subclass. Through the toggles, the
 * flags filledOnly and emptyOnly and the subclass state are kept mutually exclusive. Turning a
 * flag on first calls clear, which resets both flags and calls clearState, and only then sets the
 * chosen flag. Subclasses supply the field, the editor, the value test and whether any condition
 * is set. matches combines these with the field's hasValueFor.
 */
package app.filter;

import app.core.Context2;
import app.core.Language;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.EmptyLabel;
import app.ui.labels.FilledText;
import ui.layout.step.Step;

/**
 * Filter that can restrict elements to those whose field is filled or empty.
 */
public abstract class FilledEmptyFilter implements Filter {

	/**
	 * When set through the toggles, at most one of these flags is true. readFrom takes both flags
	 * as stored.
	 */
	protected boolean filledOnly;
	protected boolean emptyOnly;

	@Override
	public final void addItems(Context2 context, Step step, Refreshable refreshable) {
		// With neither flag on, the subclass editor is shown. With a flag on, only the filled and
		// empty toggles are shown in its place.
		if (!filledOnly && !emptyOnly) {
			createEditor(context, step, refreshable);
		} else {
			addControls(context, step, refreshable);
		}
	}

	protected final void addControls(Context2 context, Step step, Refreshable refreshable) {
		// No toggles are added in delete mode or when hasNoCondition() is false.
		if (getField().isDeleteMode() || !hasNoCondition()) {
			return;
		}

		// Each toggle is hidden while the opposite flag is on.
		if (!emptyOnly) {
			context.builder().addToggle(step, FilledText.INSTANCE, new BooleanHandler() {
				@Override
				public boolean getValue() {
					return filledOnly;
				}

				@Override
				public void setValue(boolean value) {
					// Clearing first resets the other flag and the subclass condition. For
					// example, checking Filled while Empty is on leaves only filledOnly true.
					if (value) {
						clear();
					}
					filledOnly = value;
					refreshable.onChanged();
				}
			});
		}
		if (!filledOnly) {
			context.builder().addToggle(step, EmptyLabel.INSTANCE, new BooleanHandler() {
				@Override
				public boolean getValue() {
					return emptyOnly;
				}

				@Override
				public void setValue(boolean value) {
					if (value) {
						clear();
					}
					emptyOnly = value;
					refreshable.onChanged();
				}
			});
		}
	}

	@Override
	public void addToggleItems(Context2 context, Step step, Refreshable refreshable) {
		// With no flag set, the toggles go into the parent step beside the editor that addItems
		// built.
		if (!filledOnly && !emptyOnly) {
			Step parent = step.getParent();
			addControls(context, parent, refreshable);
		}
	}

	protected abstract void createEditor(Context2 context, Step step, Refreshable refreshable);

	protected abstract void clearState();

	@Override
	public final void clear() {
		filledOnly = false;
		emptyOnly = false;
		clearState();
	}

	@Override
	public final boolean isEmpty() {
		// A field removed from the form always counts as empty, whatever flags are set.
		if (getField().isRemovedFromForm()) {
			return true;
		}
		if (filledOnly) {
			return false;
		}
		if (emptyOnly) {
			return false;
		}
		return hasNoCondition();
	}

	protected abstract boolean hasNoCondition();

	@Override
	public boolean isHidden() {
		if (getField().isSeparated()) {
			return true;
		}
		return false;
	}

	@Override
	public void readFrom(ValueReader reader) {
		this.filledOnly = reader.getFlag("filled_only");
		this.emptyOnly = reader.getFlag("empty_only");
	}

	@Override
	public boolean isFixed() {
		if (getField().isRemovedFromForm()) {
			return true;
		}
		return false;
	}

	@Override
	public void addOptions(Context2 context) {
		context.builder().beginFilter(getField()).withCaption(getField().getSummaryLabel());
	}

	@Override
	public void save(ValueWriter writer, boolean simplified) {
		// Simplified output drops a filter whose field has been removed from the form. Only flags
		// that are true are written.
		if (simplified && getField().isRemovedFromForm()) {
			return;
		}
		writer.setObject("field", getField());
		if (filledOnly) {
			writer.setBoolean("filled_only", filledOnly);
		}
		if (emptyOnly) {
			writer.setBoolean("empty_only", emptyOnly);
		}
	}

	@Override
	public String describe(Language ui) {
		return getField().render(ui);
	}

	@Override
	public final boolean matches(Context2 context, Element object) {

		// Filled with filledOnly gives true, with emptyOnly false, and with a condition the result
		// of matchesValue. Unfilled with emptyOnly gives true, and with filledOnly or a condition
		// false. With no flag and no condition, every element matches.
		boolean f = getField().hasValueFor(context, object);
		if (f) {
			if (filledOnly) {
				return true;
			}
			if (emptyOnly) {
				return false;
			}
			if (!hasNoCondition()) {
				return matchesValue(context, object);
			}
			return true;
		} else {
			if (filledOnly) {
				return false;
			}
			if (emptyOnly) {
				return true;
			}
			if (!hasNoCondition()) {
				return false;
			}
			return true;
		}
	}

	protected abstract boolean matchesValue(Context2 context, Element object);

	/**
	 * Returns the field assigned to the filter.
	 *
	 * @return the field
	 */
	@Override
	public abstract FormElement getField();

}
