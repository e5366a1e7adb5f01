/*
 * Lists restorable entries of the manager's session and lets the user restore each one, or all at
 * once, by setting its state back to CREATED. The candidates are projects, form elements and the
 * states they collect, entity types, type editors and filter categories. collectPending keeps only
 * those currently DELETED. isEnabled and the restore actions rebuild the list. beforeStep finishes
 * session processing before the step runs.
 */
package app.rights.undo;

import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.rules.EntityDefinition;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.entities.EntityStateProperty;
import app.entities.Refreshable;
import app.fields.FieldDefinitions;
import app.favorite.FormElement;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.typeedit.TypeEditor;
import app.ui.labels.LabelRestore;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UndoRightsAction extends WrappedStep {
	public static final MenuNode NOOP_ACTION = new MenuNode() {
		@Override
		protected void build() {
			addText(HelpTips.tipRestoreSettings);
		}
	};
	
	private final EntityManager rights;
	/**
	 * Rebuilt only by collectPending. renderBody shows what the last rebuild left, which is
	 * normally the one isEnabled just did.
	 */
	private final List<Refreshable> pending;
	
	public UndoRightsAction(Step parent, EntityManager tier) {
		super(parent);
		this.rights = tier;
		this.pending = new ArrayList<>();
	}
	
	@Override
	protected void beforeStep(Context2 c) {
		getRights().getSession().finishProcessing(c);
	}
	
	@Override
	protected void renderBody(Context2 c) {
		if (pending.isEmpty()) {
			// With nothing to restore, a count phrase for the empty list is written instead of
			// buttons.
			c.getPage().writeText(Phrases.countOfList(pending, FieldDefinitions.setting));
		} else {
			// Restores every listed entry, then rebuilds the list so restored entries drop out.
			c.getPage().addButton(new ChainStep(getParent()) {
				@Override
				protected void perform(Context2 c) {
					for (Refreshable entry : pending) {
						entry.getState().applyValue(c, EntityState.CREATED);
					}
					
					collectPending(c);
				}

				@Override
				public boolean isEnabled(Context2 c) {
					return !pending.isEmpty();
				}
			}, Phrases.all(FieldDefinitions.setting).toText());
			c.getPage().newLine();
			
			for (Refreshable entry : pending) {
				// Restores a single entry; each action captures its own loop entry.
				c.getPage().addAction(new ChainStep(this) {
					@Override
					protected void perform(Context2 c) {
						entry.getState().applyValue(c, EntityState.CREATED);
						collectPending(c);
					}
				});
				
				entry.reload(c);
			}
		}
	}

	protected void collectPending(Context2 c) {
		pending.clear();
		for (Project project : getRights().getEntities()) {
			pending.add(project);
		}

		// Forms, types and editors come only from projects that are not removed. The loop above
		// adds every project itself, so removed projects stay candidates.
		for (Project p : EntityManager.filterNotRemoved(getRights())) {
			for (FormElement form : p.getAllFormElements(c)) {
				pending.add(new Refreshable() {
					@Override
					public void reload(Context2 ctx) {
						form.renderNote(ctx, p);
					}
					
					@Override
					public EntityStateProperty getState() {
						return form.getState();
					}
				});
				
				// The form adds its own nested states to the same list, where they are filtered
				// with the rest.
				form.collectStates(p, pending);
			}

			for (EntityType type : p.getEntityTypes()) {
				pending.add(type);
			}

			for (TypeEditor editor : p.getTypeEditors()) {
				pending.add(editor);
			}
		}
		
		for (EntityDefinition category : getRights().getSession().getFilters().getCategories()) {
			pending.add(category);
		}
		
		// Only deleted entries can be restored
		Iterator<Refreshable> i = pending.iterator();
		while (i.hasNext()) {
			if (i.next().getState().getCurrentValue() != EntityState.DELETED) {
				i.remove();
			}
		}
	}

	protected EntityManager getRights() {
		return rights;
	}

	@Override
	public boolean isEnabled(Context2 c) {
		// A locked session disables the step without rebuilding the list.
		if (getRights().getSession().isLocked(c)) {
			return false;
		}
		
		// Besides deciding visibility, this refreshes the pending list that renderBody displays.
		collectPending(c);
		return !pending.isEmpty();
	}

	@Override
	public IconCode computeState() {
		return Icon2.UNDO;
	}

	@Override
	protected Text getLabel() {
		return LabelRestore.INSTANCE;
	}
}
