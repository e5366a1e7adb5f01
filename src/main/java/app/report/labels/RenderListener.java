package app.report.labels;

import app.favorite.FormElement;
import app.enumeration.sort.ValueField;

/**
 * Receives events while {@link NodeRenderer#renderNode} walks items and
 * nested value fields.
 */
interface RenderListener {
	boolean acceptItem(FormElement item);

	boolean acceptNested(ValueField field);

	void endNested();

	/**
	 * Called before a nested value field's options are rendered; each call is matched by one
	 * endNested.
	 */
	void beginNested(ValueField field);

}
