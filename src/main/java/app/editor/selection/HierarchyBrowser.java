/*
 * Browses a pruned tree one level at a time, with selected as the current node and a stack of
 * earlier selections for going back. With nothing selected the level is the pruner's result
 * elements of nodeType; otherwise it is the values of the selected element's fields that don't
 * share context or carry the owner flag. Kept children fill the paged list, while removed children
 * are offered as entries that descend into them. A leading chooser links a picked element to the
 * selected node.
 */
package app.editor.selection;

import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.Pruner;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.editor.rules.Project;
import app.core.Context2;
import app.text.phrase.Text;
import app.ui.labels.RootText;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.text2.CollectionUtils2;

import java.util.Stack;

public class HierarchyBrowser extends PagedListScreen {

	/**
	 * Current node; null means the top level.
	 */
	private Element selected;
	private final Pruner hierarchy;
	private final Project nodeType;
	// previously selected nodes, used to navigate back up
	private final Stack<Element> history;
	/**
	 * Reused buffer for one field's values, cleared before each field is gathered.
	 */
	private final ExportList scratch;

	public HierarchyBrowser(Step host, Element source, ValueField filter, Element origin, Pruner hierarchy,
			Project nodeType) {
		super(host, source, filter, origin, MenuMode.MODIFY);
		this.hierarchy = hierarchy;
		this.nodeType = nodeType;
		this.history = new Stack<Element>();
		this.scratch = new ExportList();
	}

	@Override
	protected Iterable<Element> fetchItems(Context2 context) {
		return collectChildren(context, true);
	}

	protected Step createChildPage(Context2 context, Step parent, Element element) {
		return new PageNode(parent, element, getDefaultItem(), getParentNode());
	}

	protected Element getSelected() {
		return selected;
	}

	protected Pruner getHierarchy() {
		return hierarchy;
	}

	/**
	 * With keep true returns the kept elements, otherwise the removed ones. The top level is laid
	 * out by the node type; deeper levels are gathered field by field with each field's options
	 * applied, and fields that contribute nothing are skipped.
	 */
	protected ExportList collectChildren(Context2 context, boolean keep) {
		ExportList result = new ExportList();
		if (getSelected() == null) {
			for (Element element : getHierarchy().getResult()) {
				if (AbstractItemNode.dataSourceOf(element) != getNodeType())
					continue;
				if (keep) {
					if (getHierarchy().isKept(element))
						result.addItem(element);
				} else {
					if (getHierarchy().isRemoved(element))
						result.addItem(element);
				}
			}
			result.applyLayout(context, getNodeType());
		} else {
			for (FormElement desc : getSelected().getDataSource().getElements(context)) {
				ValueField field = desc.getValueField();
				if (field == null)
					continue;
				if (!field.sharesContext() || field.hasOwnerFlag()) {
					scratch.clear();
					for (Element element : field.getVisibleValues(context, getSelected())) {
						if (keep) {
							if (getHierarchy().isKept(element))
								scratch.addItem(element);
						} else {
							if (getHierarchy().isRemoved(element))
								scratch.addItem(element);
						}
					}
					if (scratch.isEmpty())
						continue;
					scratch.applyOptions(context, field);
					CollectionUtils2.addAll(result, scratch);
				}
			}
		}
		return result;
	}

	protected Project getNodeType() {
		return nodeType;
	}

	protected void setSelected(Element selected) {
		this.selected = selected;
	}

	/**
	 * Draws the navigation above the list. Example: at the top level, picking child X pushes null
	 * and selects X; back then pops null and returns to the top level.
	 */
	@Override
	protected Text getInitialFilter(Context2 context) {
		Element parent;
		if (!history.isEmpty()) {
			context.getBuilder().addBack(new ChainStep(this) {

				@Override
				protected void perform(Context2 context) {
					HierarchyBrowser browser = HierarchyBrowser.this;
					browser.setSelected(browser.history.pop());
				}

				@Override
				public IconCode getIcon() {
					return Icon2.BACK;
				}

			});
			// The stack can hold null, pushed when descending from the top level, which shows the
			// root heading.
			parent = history.peek();
			if (parent != null) {
				AbstractItemNode.renderTitle(context, parent);
			} else {
				context.getBuilder().addHeading(RootText.INSTANCE);
			}
			context.getBuilder().addBreak();
		} else {
			parent = null;
		}
		if (getSelected() != null) {
			context.getBuilder().addLabel(
					getHierarchy().styleFor(AbstractItemNode.dataSourceOf(getSelected())).getText());
			// Only a kept selected node gets a page of its own; a removed one shows an empty slot.
			if (getHierarchy().isKept(getSelected())) {
				context.getBuilder().addStep(createChildPage(context, this, getSelected()));
			} else {
				context.getBuilder().addEmpty();
			}
			Pruner.restrictToPath(context, getSelected(), parent);
		}
		if (getSelected() == null) {
			context.getBuilder().addLabel(getHierarchy().styleFor(getNodeType()).getForms());
		} else {
			context.getBuilder().addSeparator();
		}
		for (final Element child : collectChildren(context, false)) {
			// Nodes already on the path are not offered again, so descending cannot loop back into
			// an earlier node.
			if (history.contains(child))
				continue;
			context.getBuilder().addEntry(new ChainStep(this) {

				@Override
				protected void perform(Context2 context) {
					HierarchyBrowser.this.history.push(HierarchyBrowser.this.getSelected());
					HierarchyBrowser.this.setSelected(child);
				}
			});
			Pruner.restrictToPath(context, child, getSelected());
		}
		return getParentNode().getTitle();
	}

	@Override
	protected void applyPageStatus(Context2 context) {
		context.getBuilder().addSeparator().addHidden();
		context.getBuilder().addSearch(getHost().getSearchState(context));
		context.getBuilder().addFooter(getParentNode());
	}

	@Override
	protected Step createLeadingAction() {
		return new LinkChooser(getParent(), getDataSource(), getParentNode()) {

			@Override
			protected void onChosen(Context2 context, Element element) {
				// With no selected node there is nothing to link the chosen element to.
				if (HierarchyBrowser.this.getSelected() == null)
					return;
				for (FormElement desc : HierarchyBrowser.this.getSelected().getDataSource().getElements(context)) {
					ValueField field = desc.getValueField();
					if (field != null && field != HierarchyBrowser.this.getParentNode()
							&& field.getTargetType() == getChosenType()
							&& (!field.sharesContext() || field.hasOwnerFlag())) {
						// Only the first matching field in element order receives the link; the
						// parent node's own field is never used.
						field.addLink(context, HierarchyBrowser.this.getSelected(), element);
						break;
					}
				}
			}
		};
	}
}
