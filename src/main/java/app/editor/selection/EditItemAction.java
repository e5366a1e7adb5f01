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
	 * @param q1 context
	 */
	@Override
	protected void onBeforeResolve(Context2 q1) {
		Iterable<EntityType> items = getEligibleItems(q1);
		for (EntityType item : items) {
			// The current choice is listed without a step, so picking it again does nothing.
			if (item == this.selected) {
				q1.getTree().getHistory();
			} else {
				q1.getTree().addStep(new ChainStep(this) {

					@Override
					protected void perform(Context2 q2) {
						EditItemAction.this.selected = item;
					}
				});
			}
			q1.getTree().addItemText(item);
		}
	}

	/**
	 * @param q1 context
	 * @return true if user has selected an item
	 */
	@Override
	protected boolean isConfirmed(Context2 q1) {
		return this.selected != null;
	}

	/**
	 * Apply the selected type after user confirmed
	 *
	 * @param q1 context
	 */
	@Override
	protected void handleSelect(Context2 q1) {
		// Runs only after isConfirmed, so selected is non-null here.
		getTarget().attachListener(q1, this.selected);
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
		return this.target.getConfiguration2();
	}

	/**
	 * @return Element
	 */
	protected Element getTarget() {
		return this.target;
	}

	/**
	 * @param q1 context
	 * @return Iterable
	 */
	protected Iterable<EntityType> getEligibleItems(Context2 q1) {
		List<EntityType> list = new ArrayList<>();
		for (EntityType a2 : getOwner().getEntityTypesFor(q1)) {
			// Type cannot be used
			if (!a2.canEdit(q1, EntityAction.CREATE_DELETE_ENTITY, null)) continue;

			// Item is already set to this value
			if (a2 == getTarget().getSettings()) continue;

			list.add(a2);
		}
		return list;
	}

	/**
	 * @param q1 context
	 * @return true if type changes can be made
	 */
	@Override
	public boolean isEnabled(Context2 q1) {
		// Item cannot be changed
		if (getTarget().isLocked(q1)) return false;

		// Type can always be changed on default item
		if (getTarget().getSettings().isDefault()) return true;

		// Owner has to be open for editing
		if (!getOwner().isEditorOpen()) return false;

		// Users cannot change item
		if (getCollection().shouldSkipProcessing(q1)) return false;

		// No other type to choose
		if (CollectionUtils.isEmpty(getEligibleItems(q1))) return false;

		// Set selected item
		if (this.selected == null) this.selected = CollectionUtils.firstOf(getEligibleItems(q1));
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
