package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.entity.EntityAction;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

/**
 * Adds a new record of a project. When owners and a link field are given, the new record is linked
 * from each owner through that field. The new record is collected; subclasses finish it in
 * afterInsert and may go on elsewhere through findAlternateAction; by default its page opens.
 */
public class EntityLinkAction extends ResolveStep {

	private final ReportModel source;
	private final Project project;
	private final ValueField field;
	/** Records the new one is linked from, through field. */
	private final ExportList owners = new ExportList();
	/** Records this action made or was handed (addTarget). */
	private final ExportList collected = new ExportList();

	public EntityLinkAction(Step parent, ReportModel source, Project project) {
		super(parent);
		this.source = source;
		this.project = project;
		this.field = null;
	}

	public EntityLinkAction(Step parent, Element owner, ValueField field) {
		super(parent);
		this.source = owner.getModel();
		this.project = field.getContext();
		this.field = field;
		this.owners.addItem(owner);
	}

	public EntityLinkAction(Step parent, ExportList owners, ValueField field) {
		super(parent);
		this.source = owners.isEmpty() ? null : owners.getFirst().getModel();
		this.project = field.getContext();
		this.field = field;
		this.owners.addAll(owners);
	}

	@Override
	protected Step resolveNext(Context2 ctx) {
		Element created = source.createElement(ctx, project.asEntityType());
		if (field != null) {
			for (Element owner : owners) {
				field.addLink(ctx, owner, created);
			}
		}
		collected.addItem(created);
		afterInsert(ctx, created);
		return findAlternateAction(ctx);
	}

	/** Called once the new record exists and is linked. */
	protected void afterInsert(Context2 ctx, Element element) {
	}

	/** The step that follows the insert: by default the page of what was collected. */
	protected Step findAlternateAction(Context2 ctx) {
		return toStep();
	}

	protected Step toStep() {
		if (collected.isEmpty()) {
			return getParent();
		}
		Element first = collected.getFirst();
		if (collected.size() > 1) {
			return new PageNode(getParent(), first, collected);
		}
		if (owners.size() == 1) {
			return new PageNode(getParent(), first, owners.getFirst(), field);
		}
		return new PageNode(getParent(), first);
	}

	protected void addTarget(Element element) {
		if (!collected.contains(element)) {
			collected.addItem(element);
		}
	}

	protected ExportList getCollected() {
		return collected;
	}

	protected ReportModel getSource() {
		return source;
	}

	/** The project the new record belongs to. */
	protected Project getEditorContext() {
		return project;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		// the user needs the right to create records of the project's type
		return source != null && !source.isReadOnly() && !source.shouldSkipProcessing(ctx)
				&& project.asEntityType().canEdit(ctx, EntityAction.CREATE_DELETE_ENTITY, null);
	}

	@Override
	protected IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	protected Text computeCommand() {
		return new TextSequence(AddLabel.INSTANCE, project);
	}
}
