/*
 * Lets the user drill through elements supplied by a Pruner and link one of them to the anchor
 * through the parent node's field. With no browsed item the list starts at the provider's results
 * of the given type; otherwise it lists values of the browsed item's visible fields. The history
 * stack holds earlier browsed items so a back button can pop to them. collectItems with optimize
 * true lists selectable items, those kept by the provider and not yet linked; with false it lists
 * items the provider removed, which are offered for drilling.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ExportList;
import app.layout.filter.ListRenderer;
import app.layout.filter.Pruner;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sort.PageComparator;
import app.text.phrase.Text;
import app.text2.ListUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.BackLabel;
import app.ui.labels.ViewAllLabels;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class NodeBrowser extends ChooseAction {

	/**
	 * Null means the top level, where provider results of the type are listed.
	 */
	private Element browsedItem;
	/**
	 * Flipped by the show-all toggle; the toggle shows all items when this is false.
	 */
	private boolean collapsed;
	private final Pruner provider;
	private final Project type;
	private final ElementStack cache;
	/**
	 * May contain null, pushed when drilling from the top level.
	 */
	private final Stack<Element> history;
	/**
	 * One list reused for each field in collectItems and cleared before each field's values.
	 */
	private final ExportList buffer;

	public NodeBrowser(Step parent, Element item, ValueField field, boolean lock, Pruner provider, Project type) {
		super(parent, item, field, lock);
		this.provider = provider;
		this.type = type;
		this.cache = ElementStack.create();
		this.history = new Stack();
		this.buffer = new ExportList();
	}

	@Override
	protected Iterable<Element> fetchItems(Context2 ctx) {
		// The chooser list shows selectable items only.
		return collectItems(ctx, true);
	}

	@Override
	protected Step buildSelectStep(Context2 ctx, Step parent, Element item) {
		// For a singular field the chain continues from this browser's parent instead of the given parent,
		// so choosing one value moves on rather than staying in the chooser.
		Step chainParent = getParentNode().isSingleValued() ? getParent() : parent;
		return new ChainStep(chainParent) {

			@Override
			protected void perform(Context2 ctx) {
				// Links the chosen item to the anchor through the parent node's field.
				getParentNode().addLink(ctx, getAnchorItem(), item);
			}
		};
	}

	protected Element getCurrentItem() {
		return browsedItem;
	}

	protected Pruner getProvider() {
		return provider;
	}

	protected Project getType() {
		return type;
	}

	protected void setCurrentItem(Element item) {
		browsedItem = item;
	}

	protected ExportList collectItems(Context2 ctx, boolean optimize) {
		ExportList res = new ExportList();
		Set<Long> cache;
		if (optimize) {
			// Ids of values already linked to the anchor let those values be left out by id.
			cache = new HashSet();
			List<Element> linked = getParentNode().getValueSubset(ctx, getAnchorItem());
			for (Element item : linked) {
				cache.add(item.getId());
			}
		} else {
			cache = null;
		}
		if (getCurrentItem() == null) {
			for (Element item : getProvider().getResult()) {
				// Data sources are compared by identity with the browser's type.
				if (AbstractItemNode.dataSourceOf(item) != getType()) {
					continue;
				}
				if (optimize) {
					// items already linked to the field are left out
					if (getProvider().isKept(item) && !(cache != null && cache.contains(item.getId()))) {
						res.addItem(item);
					}
				} else if (getProvider().isRemoved(item)) {
					res.addItem(item);
				}
			}
			res.applyLayout(ctx, getType());
		} else {
			List<FormElement> formElements = getCurrentItem().getSettings().getVisibleElements(ctx);
			for (FormElement formElement : formElements) {
				ValueField field = formElement.getValueField();
				if (field == null) {
					continue;
				}
				// Fields that share context without the owner flag are not browsed into.
				if (field.sharesContext() && !field.hasOwnerFlag()) {
					continue;
				}
				buffer.clear();
				List<Element> values = field.getValueSubset(ctx, getCurrentItem());
				for (Element item : values) {
					if (optimize) {
						if (getProvider().isKept(item) && !(cache != null && cache.contains(item.getId()))) {
							buffer.addItem(item);
						}
					} else if (getProvider().isRemoved(item)) {
						buffer.addItem(item);
					}
				}
				if (buffer.isEmpty()) {
					continue;
				}
				// Each field's values get that field's options before being merged into the
				// result.
				buffer.applyOptions(ctx, field);
				ListUtils.merge(res, buffer);
			}
		}
		return res;
	}

	@Override
	protected Text getInitialFilter(Context2 ctx) {
		Element prev1;
		if (!history.isEmpty()) {
			// The back step pops the previous item; popping a null returns to the top level.
			ctx.getBuilder().addBarButton(new ChainStep(this) {

				@Override
				protected void perform(Context2 ctx) {
					setCurrentItem(history.pop());
				}

				@Override
				public IconCode computeState() {
					return Icon2.BACK;
				}
			});
			prev1 = history.peek();
			// A null previous item means the top level, shown with a plain back label.
			if (prev1 != null) {
				AbstractItemNode.renderAll(ctx, prev1);
			} else {
				ctx.getBuilder().addText(BackLabel.INSTANCE);
			}
			ctx.getBuilder().startBlockNoReset();
		} else {
			prev1 = null;
		}
		if (getCurrentItem() != null) {
			ctx.getBuilder().addSummaryPlus(getProvider().styleFor(AbstractItemNode.dataSourceOf(getCurrentItem())).getText());
			if (getProvider().isKept(getCurrentItem())) {
				// A select button for the browsed item is offered only if the provider keeps it.
				ctx.getBuilder().addButtonNoText(buildSelectStep(ctx, this, getCurrentItem()));
			} else {
				ctx.getBuilder().resetStateNoFlag();
			}
			Pruner.restrictToPath(ctx, getCurrentItem(), prev1);
		}
		if (getCurrentItem() == null) {
			ctx.getBuilder().addSummaryPlus(getProvider().styleFor(getType()).getForms());
		} else {
			ctx.getBuilder().startBlock();
		}
		LinkedList<Element> items = collectItems(ctx, false);
		Iterator<Element> iter = items.iterator();
		while (iter.hasNext()) {
			Element item = iter.next();
			// Items already on the history path are dropped so drilling cannot loop back to an
			// ancestor.
			if (history.contains(item)) {
				iter.remove();
			}
		}
		// The show-all toggle appears only when there are at least two items. While collapsed and
		// the toggle is shown, no item buttons are added.
		if (items.size() > 1) {
			ctx.getBuilder().addToggleItem(this, new BooleanHandler() {

				@Override
				public boolean getValue() {
					return !collapsed;
				}

				@Override
				public void setValue(boolean val) {
					collapsed = !val;
				}
			}).addText(ViewAllLabels.INSTANCE);
		}
		// Buttons are always shown for zero or one item, since the toggle is then absent.
		if (!collapsed || items.size() <= 1) {
			for (Element item : items) {
				ctx.getBuilder().addOpenableButton(new ChainStep(this) {

					@Override
					protected void perform(Context2 ctx) {
						// The current item, possibly null, is pushed before switching so back can
						// return to it.
						history.push(getCurrentItem());
						setCurrentItem(item);
					}
				});
				Pruner.restrictToPath(ctx, item, getCurrentItem());
			}
		}
		return getParentNode().buildLabel();
	}

	@Override
	protected Step createLeadingAction() {
		// After a new item is inserted, it is also linked into the browsed item, if any, through
		// the first field whose context matches the editor context.
		return new EntityLinkAction(getParent(), getAnchorItem(), getParentNode()) {

			@Override
			protected void afterInsert(Context2 ctx, Element item) {
				if (getCurrentItem() == null) {
					return;
				}
				List<FormElement> formElements = getCurrentItem().getSettings().getVisibleElements(ctx);
				for (FormElement formElement : formElements) {
					ValueField field = formElement.getValueField();
					if (field == null) {
						continue;
					}
					if (field.getContext() != getEditorContext()) {
						continue;
					}
					if (field.sharesContext() && !field.hasOwnerFlag()) {
						continue;
					}
					field.addLink(ctx, getCurrentItem(), item);
					// Only the first qualifying field receives the link.
					break;
				}
			}
		};
	}

	@Override
	protected Step createExtraAction() {
		return null;
	}

	@Override
	protected PageComparator getSearchState() {
		return null;
	}

	@Override
	protected ListRenderer createLoader(Project project) {
		return new ListRenderer(getHost(), true) {

			@Override
			protected void renderItem(Context2 ctx, Step parent, Element item, ExportList books, Element category, ValueField field, int row) {
				// Every rendered entry gets a select button for that item.
				ctx.getBuilder().addButtonNoText(buildSelectStep(ctx, parent, item));
			}
		};
	}

	@Override
	public Text computeCommand() {
		return AddLabel.INSTANCE;
	}

}
