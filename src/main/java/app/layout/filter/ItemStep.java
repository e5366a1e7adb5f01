/*
 * Search step for one element in an expanded list row, whose key is the id of the element given
 * last to the constructor and which shows no state icon.
 */
package app.layout.filter;

import app.editor.selection.SearchPipeline;
import app.enumeration.sort.ValueField;
import app.report.layout.Icon2;
import ui.layout.step.Step;

/**
 * Expands {@link SearchPipeline} to include visible item and id
 */
class ItemStep extends SearchPipeline {

	ItemStep(ListRenderer renderer, Step subPage, Element key, Element item, ValueField subLevel,
			ExportList all, Attachable attachable, Element item2) {
		// The element passed as item goes to the superclass, while item2 is stored and used as the
		// key.
		super(subPage, key, item, subLevel, all, attachable);
		this.renderer = renderer;
		this.item = item2;
	}

	final ListRenderer renderer;
	final Element item;

	@Override
	public Object getKey() {
		return item.getId();
	}

	@Override
	public Icon2 computeState() {
		return null;
	}
}
