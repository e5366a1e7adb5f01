/*
 * Offers a step on a locked entity that, when performed, asks the entity's summary manager to
 * unlock it. The step is enabled only for a locked entity whose model is not skipping processing
 * and is not read-only.
 */
package app.editor.selection;

import app.core.Context2;
import app.entities.EntityManager;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.LockedLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class LockEntityAction extends ChainStep {
	private final Element entity;
	
	public LockEntityAction(final Step s, final Element entity) {
		super(s);
		this.entity = entity;
	}

	@Override
	protected void perform(final Context2 ctx) {
		// The manager comes from the entity's summary, and the unlock request names only this
		// entity.
		final EntityManager summary = AbstractItemNode.getSummary(getEntity());
		summary.unlockEntity(ctx, getEntity());
	}
	
	protected Element getEntity() {
		return entity;
	}
	
	@Override
	public boolean isEnabled(final Context2 ctx) {
		if (getEntity().getModel().shouldSkipProcessing(ctx))
			return false;
		if (getEntity().getModel().getConfiguration().isReadOnly())
			return false;
		// Enabled only while the entity is locked, so the action stops appearing once the entity
		// is unlocked.
		return getEntity().isLocked(ctx);
	}
	
	@Override
	public IconCode computeState() {
		return Icon2.LOCK;
	}
	
	@Override
	public Text computeCommand() {
		return LockedLabel.INSTANCE;
	}
	
}
