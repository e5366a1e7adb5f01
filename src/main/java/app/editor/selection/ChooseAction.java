package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FavoriteChoice;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.FilteredIterable;
import app.layout.filter.ListRenderer;
import app.layout.filter.Pruner;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import app.ui.labels.ReplaceText;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

/**
 * Lets the user choose an item to link through a field.
 */
public class ChooseAction extends PagedListScreen {

	private final boolean filterOnly;

	/**
	 * Initializer
	 *
	 * @param parent node
	 * @param target Element
	 * @param model ValueField
	 * @param filterOnly limit to filter
	 */
	public ChooseAction(Step parent, Element target, ValueField model, boolean filterOnly) {
		// The list opens in choose-with-filter mode. filterOnly also affects the edit check and
		// the label.
		super(parent, target, model, null, MenuMode.CHOOSE_WITH_FILTER);

		this.filterOnly = filterOnly;
	}

	@Override
	protected Step createExtraAction() {
		return new FolderTreeCommand(this, getParentNode()) {

			@Override
			protected Step buildChild(Step parent, Pruner builder, Project project) {
				return new NodeBrowser(parent, ChooseAction.this.getAnchorItem(), ChooseAction.this.getParentNode(), ChooseAction.this.filterOnly, builder, project);
			}

			/**
			 * Create builder
			 *
			 * @param context context
			 * @return builder
			 */
			@Override
			protected Pruner resolveProvider(Context2 context) {
				return new Pruner(ChooseAction.this.getDataSource(), getType(), ChooseAction.this.fetchItems(context), ChooseAction.this.getAnchorItem());
			}
		};
	}

	/**
	 * Fetch items that are not currently linked to this parent item
	 * 
	 * @param context context
	 * @return items
	 */
	@Override
	protected Iterable<Element> fetchItems(Context2 context) {
		Iterable<Element> iterable = getParentNode().getEffectiveValues(context, getAnchorItem());
		// For a multiple owner, items already selected there are hidden. Otherwise denied items
		// are hidden.
		if (getParentNode().getOwner2().isMultiple()) {
			return new FilteredIterable(iterable) {

				@Override
				protected boolean accept(Element item) {
					return !getParentNode().getOwner2().isSelected(context, item);
				}
			};
		}

		// Disable items that are denied
		return new FilteredIterable(iterable) {

			@Override
			protected boolean accept(Element item) {
				return !getParentNode().getOwner2().isDenied(context, item);
			}
		};
	}

	/**
	 * @param context context
	 * @param parent parent
	 * @param item item
	 * @return step
	 */
	protected Step buildSelectStep(Context2 context, Step parent, Element item) {
		// Multiple-valued fields return to the parent
		parent = getParentNode().isMultiple() ? getParent() : parent;
		return new ChainStep(parent) {

			/**
			 * Add link
			 *
			 * @param context context
			 */
			@Override
			protected void perform(Context2 context) {
				// The link is added on the parent field for the anchor item.
				getParentNode().addLink(context, getAnchorItem(), item);
			}
		};
	}

	/**
	 * @param context context
	 * @return true if link can be added
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		if (!getParentNode().allowsEdit(context, FavoriteChoice.EDIT_CONTENT, getAnchorItem())) return false;
		// With filterOnly on a multiple field, one denied existing value disables the whole
		// action.
		if (getParentNode().isMultiple() && this.filterOnly) {
			for (Element item : getParentNode().getValueSubset(context, getAnchorItem())) {
				if (getParentNode().isDenied(context, item)) return false;
			}
		}
		return true;
	}

	/**
	 * @return field
	 */
	@Override
	public Object getKey() {
		// The key is the field's normalColumn, so choosers for the same field share an identity.
		return getParentNode().normalColumn;
	}

	@Override
	protected ListRenderer createLoader(Project project) {
		return new ListRenderer(getHost(), true) {

			@Override
			protected void renderItem(Context2 context, Step parent, Element item, ExportList items, Element first, ValueField field, int i) {
				Step entry = buildSelectStep(context, parent, item);
				context.getTree().addStep(entry);
			}
		};
	}

	@Override
	protected ValueField getItemLink() {
		return null;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	protected Step createLeadingAction() {
		return new EntityLinkAction(getParent(), getAnchorItem(), getParentNode());
	}

	@Override
	protected Text computeCommand() {
		if (getParentNode().isMultiple()) {
			// filterOnly on a multiple field is labelled as replace. Every other case is labelled
			// as add.
			if (this.filterOnly) return ReplaceText.INSTANCE;
			return AddLabel.INSTANCE;
		}
		return AddLabel.INSTANCE;
	}
}
