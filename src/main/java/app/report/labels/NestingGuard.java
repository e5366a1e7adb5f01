/*
 * Tracks the value fields that renderNode is currently expanding, so that items and nested fields
 * whose context is already open can be refused. Each beginNested must be matched by one endNested,
 * because a pop on an empty stack throws EmptyStackException. The seen set always mirrors the
 * contexts of the fields on the stack.
 */
package app.report.labels;

import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.editor.rules.Project;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * Recursion-guarded {@link RenderListener}.
 * Maintains a {@link Stack} of the value fields being rendered and a
 * {@link Set} of their contexts.
 */
public final class NestingGuard implements RenderListener {
	private final Project owner;
	private final Stack<ValueField> stack;
	private final Set<Project> seen;

	public NestingGuard(Project owner) {
		this.owner = owner;
		this.stack = new Stack<ValueField>();
		this.seen = new HashSet<Project>();
	}

	public NestingGuard() {
		this(null);
	}

	/**
	 * The set is rebuilt from the whole stack rather than updated by add and remove. That way,
	 * popping a field keeps its context in seen while a lower field still shares it.
	 */
	private void rebuildSeen() {
		this.seen.clear();
		for (final ValueField field : this.stack)
			this.seen.add(field.getContext());
	}

	@Override
	public boolean acceptItem(FormElement item) {
		final ValueField valueField = item.getValueField();
		if (valueField == null)
			return true;
		// An item is refused only when the field on top of the stack is identical to what its
		// value field's getOwner2 returns; items without a value field always pass.
		return this.stack.isEmpty()
				|| this.stack.peek() != valueField.getOwner2();
	}

	@Override
	public boolean acceptNested(ValueField field) {
		if (getOwner() != null && field.getContext() == getOwner())
			return false;

		if (!field.isSelectable())
			return false;

		// Once the owner and selectability checks pass, a field is accepted if it both shares
		// context and has the owner flag, or if its context is not already open on the stack.
		return (field.sharesContext() && field.hasOwnerFlag())
				|| !this.seen.contains(field.getContext());
	}

	@Override
	public void endNested() {
		this.stack.pop();
		rebuildSeen();
	}

	@Override
	public void beginNested(ValueField field) {
		this.stack.push(field);
		rebuildSeen();
	}

	protected Project getOwner() {
		return this.owner;
	}

}
