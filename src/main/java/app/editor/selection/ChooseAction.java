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
			 * @param q1 context
			 * @return builder
			 */
			@Override
			protected Pruner resolveProvider(Context2 q1) {
				return new Pruner(ChooseAction.this.getDataSource(), getType(), ChooseAction.this.fetchItems(q1), ChooseAction.this.getAnchorItem());
			}
		};
	}

	/**
	 * Fetch items that are not currently linked to this parent item
	 * 
	 * @param q1 context
	 * @return items
	 */
	@Override
	protected Iterable<Element> fetchItems(Context2 q1) {
		Iterable<Element> iterable = getParentNode().getEffectiveValues(q1, getAnchorItem());
		// For a multiple owner, items already selected there are hidden. Otherwise denied items
		// are hidden.
		if (getParentNode().getOwner2().isMultiple()) {
			return new FilteredIterable(iterable) {

				@Override
				protected boolean accept(Element p1) {
					return !getParentNode().getOwner2().isSelected(q1, p1);
				}
			};
		}

		// Disable items that are denied
		return new FilteredIterable(iterable) {

			@Override
			protected boolean accept(Element p1) {
				return !getParentNode().getOwner2().isDenied(q1, p1);
			}
		};
	}

	/**
	 * @param q1 context
	 * @param b1 parent
	 * @param p1 item
	 * @return step
	 */
	protected Step buildSelectStep(Context2 q1, Step b1, Element p1) {
		// Multiple-valued fields return to the parent
		b1 = getParentNode().isMultiple() ? getParent() : b1;
		return new ChainStep(b1) {

			/**
			 * Add link
			 *
			 * @param q2 context
			 */
			@Override
			protected void perform(Context2 q2) {
				// The link is added on the parent field for the anchor item.
				getParentNode().addLink(q2, getAnchorItem(), p1);
			}
		};
	}

	/**
	 * @param q1 context
	 * @return true if link can be added
	 */
	@Override
	public boolean isEnabled(Context2 q1) {
		if (!getParentNode().allowsEdit(q1, FavoriteChoice.EDIT_CONTENT, getAnchorItem())) return false;
		// With filterOnly on a multiple field, one denied existing value disables the whole
		// action.
		if (getParentNode().isMultiple() && this.filterOnly) {
			for (Element p1 : getParentNode().getValueSubset(q1, getAnchorItem())) {
				if (getParentNode().isDenied(q1, p1)) return false;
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
		ListRenderer handler = new ListRenderer(getHost(), true) {

			@Override
			protected void renderItem(Context2 q1, Step b_, Element p1, ExportList g_, Element p2, ValueField c_, int i) {
				Step entry = buildSelectStep(q1, b_, p1);
				q1.getTree().addStep(entry);
			}
		};
		return handler;
	}

	@Override
	protected ValueField getParent3() {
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
