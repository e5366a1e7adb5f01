package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.entity.EntityAction;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.ConvertText;
import ui.layout.step.ChainStep;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows changing the item type of an existing element.
 */
public class EditItemAction extends ConfirmStep {

	private final Element target;

	/** Selected entity or null */
	private EntityType selected;

	/**
	 * Initializer
	 *
	 * @param parent node
	 * @param target Element
	 */
	public EditItemAction(Step parent, Element target) {
		super(parent);
		this.target = target;
	}

	/**
	 * Add all eligible types to menu
	 *
	 * @param context context
	 */
	@Override
	protected void onBeforeResolve(Context2 context) {
		Iterable<EntityType> items = getEligibleItems(context);
		for (EntityType item : items) {
			// The current choice is listed without a step, so picking it again does nothing.
			if (item == this.selected) {
				context.getTree().getHistory();
			} else {
				context.getTree().addStep(new ChainStep(this) {

					@Override
					protected void perform(Context2 context) {
						EditItemAction.this.selected = item;
					}
				});
			}
			context.getTree().addItemText(item);
		}
	}

	/**
	 * @param context context
	 * @return true if user has selected an item
	 */
	@Override
	protected boolean isConfirmed(Context2 context) {
		return this.selected != null;
	}

	/**
	 * Apply the selected type after user confirmed
	 *
	 * @param context context
	 */
	@Override
	protected void handleSelect(Context2 context) {
		// Runs only after isConfirmed, so selected is non-null here.
		getTarget().attachListener(context, this.selected);
	}

	/**
	 * @return Project
	 */
	protected Project getOwner() {
		return AbstractItemNode.dataSourceOf(this.target);
	}

	/**
	 * @return ReportModel
	 */
	protected ReportModel getCollection() {
		return this.target.getModel();
	}

	/**
	 * @return Element
	 */
	protected Element getTarget() {
		return this.target;
	}

	/**
	 * @param context context
	 * @return Iterable
	 */
	protected Iterable<EntityType> getEligibleItems(Context2 context) {
		List<EntityType> list = new ArrayList<>();
		for (EntityType type : getOwner().getEntityTypesFor(context)) {
			// Type cannot be used
			if (!type.canEdit(context, EntityAction.CREATE_DELETE_ENTITY, null)) continue;

			// Item is already set to this value
			if (type == getTarget().getSettings()) continue;

			list.add(type);
		}
		return list;
	}

	/**
	 * @param context context
	 * @return true if type changes can be made
	 */
	@Override
	public boolean isEnabled(Context2 context) {
		// Item cannot be changed
		if (getTarget().isLocked(context)) return false;

		// Type can always be changed on default item
		if (getTarget().getSettings().isDefault()) return true;

		// Owner has to be open for editing
		if (!getOwner().isEditorOpen()) return false;

		// Users cannot change item
		if (getCollection().shouldSkipProcessing(context)) return false;

		// No other type to choose
		if (CollectionUtils.isEmpty(getEligibleItems(context))) return false;

		// Set selected item
		if (this.selected == null) this.selected = CollectionUtils.firstOf(getEligibleItems(context));
		return true;
	}

	/**
	 * @return icon
	 */
	@Override
	public IconCode computeState() {
		return Icon2.WRENCH;
	}

	@Override
	protected Text computeCommand() {
		return ConvertText.instance;
	}
}
