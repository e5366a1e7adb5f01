package app.filter;

import app.core.Context2;
import app.core.Language;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

/**
 * One condition of a filter group, usually on one field. Before a list is filtered, refresh is
 * called once and applyState for every listed element; then matches decides for each element.
 */
public interface Filter {

	/**
	 * The editor of the condition; the refreshable is told of each change.
	 */
	void addItems(Context2 context, Step step, Refreshable refreshable);

	/**
	 * Further switches, shown with the step's parent.
	 */
	void addToggleItems(Context2 context, Step step, Refreshable refreshable);

	/**
	 * Opens the condition's section in the filter editor.
	 */
	void addOptions(Context2 context);

	boolean matches(Context2 context, Element element);

	void applyState(Context2 context, Element element);

	void refresh(Context2 context);

	void clear();

	/**
	 * True when the condition lets every element pass.
	 */
	boolean isEmpty();

	boolean isHidden();

	boolean isFixed();

	boolean supportsExclusion();

	void save(ValueWriter writer, boolean simplified);

	void readFrom(ValueReader reader);

	String describe(Language language);

	/**
	 * The field the condition is on, or null.
	 */
	FormElement getField();
}
