package app.editor.selection;

import app.core.Context2;
import app.layout.filter.Element;
import app.model.tree.ProjectModel;
import app.sync.tasks.ReminderTask;
import app.text2.CollectionUtils;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public class ItemLookup extends RedirectStep {

	private final String name;
	private final long itemId;

	public ItemLookup(Step parent, String name, long itemId) {
		super(parent);
		this.name = name;
		this.itemId = itemId;
	}

	@Override
	protected Step resolveRedirect(Context2 ctx) {
		Step parent1 = getParent();
		// Walks to the root, so the redirect starts from the top of the step chain.
		while (parent1.getParent() != null) {
			parent1 = parent1.getParent();
		}
		return new RedirectStep(parent1) {

			@Override
			protected Step resolveRedirect(Context2 ctx) {
				// The model is created and loaded only when the inner redirect runs. The context's
				// user is set to the binder's single user before the item is looked up by id.
				ProjectModel projectModel = ProjectModel.createNew(ctx.getStorage().getTimestamps().resolve(name), ItemLookup.this.getName());
				projectModel.processDocument(ctx);
				ctx.setUser(CollectionUtils.single(projectModel.getStore().getAll()));
				Element item = projectModel.findById(ItemLookup.this.getId());
				ReminderTask task = new ReminderTask(getParent(), projectModel);
				return new PageNode(task, item);
			}
		};
	}

	protected String getName() {
		return name;
	}

	protected long getId() {
		return itemId;
	}

}
