package app.entities;

import app.core.Context2;
import app.core.Identifier;
import h.b.d.selection.EnumSelector;
import app.editor.rules.Project;
import app.text.phrase.Text;
import app.ui.labels.LabelRestore;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

/**
 * Selector for the {@link EntityState} of a record.
 */
public class EntityStateProperty extends EnumSelector<EntityState> {

	/** Creates the selector. */
	public EntityStateProperty() {
		// Defaults to CREATED. ARCHIVED cannot be selected.
		super(EntityState.class, new Identifier("state"), EntityState.CREATED);
		disableValue(EntityState.ARCHIVED);
	}

	/** Schedules restoring the entity when its state is deleted. */
	public void restoreDeleted(Context2 user, Step owner, Project entity) {
		// Only DELETED schedules a restore. Every other state is left alone.
		if (getCurrentValue() != EntityState.DELETED) {
			return;
		}
		user.getActions().addChained(new ChainStep(owner) {
			@Override
			protected void perform(Context2 user) {
				// The state returns to CREATED before the entity is restored. Both run later as a
				// chained step.
				applyValue(user, EntityState.CREATED);
				entity.restore(user);
			}

			@Override
			protected Text computeCommand() {
				return LabelRestore.INSTANCE;
			}
		});
	}

	/** Whether the state differs from {@link EntityState#CREATED}. */
	public boolean isRemoved() {
		// True for DELETED, CLEANED and ARCHIVED, false only for CREATED. A null value throws
		// NullPointerException.
		switch (getCurrentValue()) {
		case CREATED:
			return false;
		default:
			return true;
		}
	}

}
