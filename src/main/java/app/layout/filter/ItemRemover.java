/*
 * Removes, deletes or archives elements. Mode REMOVE applies when a field scope is given, and an
 * item is unlinked from that field. Without a scope the mode is DELETE, and the archive toggle can
 * switch it to ARCHIVE. prepareRemoval builds the archive toggle and the confirmation checkboxes
 * that set the mode and the confirmed flag. perform and performAll then act per element. For
 * DELETE and ARCHIVE, applyState sets the state and, when confirmed, walks linked elements
 * recursively.
 */
package app.layout.filter;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityState;
import app.enumeration.sort.ValueField;
import app.layout.handler.BooleanHandler;
import app.text.phrase.Phrases;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.ui.labels.ArchiveLabel;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.LocalizedText;
import app.ui.labels.RemoveLabel;
import ui.layout.step.Step;

/**
 * Removes items from a field, or deletes or archives them.
 */
public final class ItemRemover {

	private final Project target;
	private final Element item;
	/**
	 * In case of {@link Mode#REMOVE}
	 */
	private final ValueField scope;
	/**
	 * Changed after construction only through setMode, which the archive toggle calls.
	 */
	private Mode mode;

	public enum Mode {
		REMOVE, DELETE, ARCHIVE;
	}

	/**
	 * No item and no scope, so the remover starts in DELETE mode.
	 */
	public ItemRemover(Project target) {
		this(null, null, target);

	}

	public ItemRemover(Element item, ValueField target) {
		// The field's own getContext supplies the project.
		this(item, target, target.getContext());
	}

	protected ItemRemover(Element item, ValueField target, Project project) {
		this.target = project;
		this.item = item;
		this.scope = target;
		if (target == null)
			mode = Mode.DELETE;
		else
			mode = Mode.REMOVE;
	}

	protected Project getTarget() {
		return target;
	}

	/**
	 * Not null if {@link Mode#REMOVE}
	 */
	protected ValueField getScope() {
		return scope;
	}

	public Mode getMode() {
		return mode;
	}

	protected void setMode(Mode mode) {
		this.mode = mode;
	}

	protected Element getItem() {
		return item;
	}

	public void prepareRemoval(Context2 context, Step step) {
		// The archive toggle appears only without a scope, where switching between DELETE and
		// ARCHIVE makes sense.
		if (getScope() == null) {
			context.getBuilder().addToggleActionText(//
					step, ArchiveLabel.instance, new BooleanHandler() {
						@Override
						public boolean getValue() {
							return ItemRemover.this.getMode() == Mode.ARCHIVE;
						}

						@Override
						public void setValue(boolean checked) {
							if (checked)
								ItemRemover.this.setMode(Mode.ARCHIVE);
							else
								ItemRemover.this.setMode(Mode.DELETE);
						}
					});
		}
		// The mode is read while building, so a remover in REMOVE mode gets no checkboxes. Every
		// checkbox is bound to the same confirmed flag, so ticking any one of them enables
		// recursive processing as a whole.
		if (getMode() == Mode.DELETE || getMode() == Mode.ARCHIVE) {
			for (ValueField i : getTarget().getValueFields()) {
				context.getBuilder().addCheckbox(step, //
						Phrases.removeAll(Phrases.linked(i)), new BooleanHandler() {
							@Override
							public boolean getValue() {
								return ItemRemover.this.confirmed;
							}

							@Override
							public void setValue(boolean checked) {
								ItemRemover.this.confirmed = checked;
							}
						});
			}
		}
	}

	public LocalizedText getActionMark() {
		switch (getMode()) {
		case REMOVE:
			return RemoveLabel.INSTANCE;
		case DELETE:
			return DeleteLabel2.instance;
		case ARCHIVE:
			return ArchiveLabel.instance;
		}
		return null;
	}

	/**
	 * Single action
	 */
	public void perform(Context2 context, Element item) {
		if (!isRemovable(context, item))
			return;
		switch (getMode()) {
		case REMOVE:
			getScope().unlinkValues(context, getItem(), item);
			break;
		case DELETE:
			applyState(context, item, EntityState.DELETED, confirmed);
			break;
		case ARCHIVE:
			applyState(context, item, EntityState.ARCHIVED, confirmed);
			break;
		}
	}

	/**
	 * Batch action
	 */
	public void performAll(Context2 context) {
		// Works on a copy, because unlinking in REMOVE mode changes the very subset being walked.
		// A scope and an item are required.
		ExportList copy = new ExportList();
		CollectionUtils2.addAll(copy, getScope().getValueSubset(context, getItem()));
		for (Element element : copy) {
			perform(context, element);
		}
	}

	/**
	 * Whether linked items are processed as well
	 */
	private boolean confirmed;

	/**
	 * Whether the item may be removed
	 */
	public boolean isRemovable(Context2 context, Element item) {
		// With a scope, the scope owner decides whether the item is closed to changes. Without
		// one, the item's own lock decides.
		if (getScope() != null) {
			ValueField sub = getScope();
			Element other = item;
			if (sub.getOwner2().isClosedToChanges(context, other))
				return false;
		} else {
			if (item.isLocked(context))
				return false;
		}
		// Ready items are never removable in any mode.
		if (item.isReady())
			return false;
		return true;
	}

	public boolean canRemove(Context2 context) {
		// The checks run in order: project present, session not skipping, then, for a scope,
		// writable field, item present, not blocked and not ready.
		if (getTarget() == null)
			return false;
		if (getTarget().getManager().getSession().shouldSkipProcessing(context))
			return false;
		if (getScope() != null) {
			if (!getScope().isWritable())
				return false;
			if (getItem() == null)
				return false;
			ValueField sub = getScope();
			Element other = getItem();

			if (sub.isBlocked(context, other))
				return false;

			if (getItem().isReady())
				return false;
		}
		return true;
	}

	public static void applyState(Context2 context, Element element, EntityState state, boolean recursive) {
		EntityState current = element.getState();
		// CLEANED elements are left alone, and their linked elements are not visited either.
		if (current == EntityState.CLEANED)
			return; // ignore
		// A locked element keeps its state. A DELETED element changes only when the new state is
		// CREATED: DELETED to ARCHIVED is refused, DELETED to CREATED goes through.
		if (!element.isLocked(context) && (state == EntityState.CREATED || current != EntityState.DELETED))
			element.setState(context, state);

		if (!recursive)
			return;
		// For each field of the element's data source, copies the linked values, recurses into
		// those that are neither ready nor locked, and then removes the element from the field.
		// This happens whether or not its own state changed.
		Project source = AbstractItemNode.dataSourceOf(element);
		for (ValueField filter : source.getValueFields()) {
			ExportList subset = new ExportList();
			CollectionUtils.addAll(subset, filter.getSubsetValues(element));
			for (Element i : subset) {
				if (!i.isReady()) {
					if (!i.isLocked(context))
						applyState(context, i, state, recursive);
				}
			}
			filter.removeValue(context, element);
		}
	}

}
