/*
 * A page listing child steps that subclasses supply through collectChildren and the add methods.
 * Each render and each isEnabled call clears and rebuilds the child list and both state sets;
 * rendering then drops disabled children and draws separators as new panels, the sentinel as a
 * spacer, and each other child as selected, disabled or plain.
 */
package ui.layout.step;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class ListStep extends WrappedStep {
	// Sentinel entry that is rendered as a spacer instead of a child step
	private final static Step EMPTY_STEP = new Step() {
		@Override
		public boolean isEnabled(Context2 ctx) {
			return false;
		}
		
		@Override
		public void execute(Context2 ctx) {
		}
	};
	
	private final Step base;
	private final List<Step> children;
	/**
	 * When a child is in both sets, selected wins over disabled. These sets are cleared whenever
	 * children is rebuilt.
	 */
	private final Set<Step> selectedChildren;
	private final Set<Step> disabledChildren;
	/**
	 * Returned as getKey, so lists sharing one Marker share a key.
	 */
	private final Marker marker;
	
	protected ListStep(Step base, Marker marker) {
		super(base);
		this.base = base;
		this.children = new ArrayList<>();
		this.selectedChildren = new HashSet<>();
		this.disabledChildren = new HashSet<>();
		this.marker = marker;
	}

	@Override
	protected void renderBody(Context2 ctx) {
		ctx.getWriter().beginPanel();
		children.clear();
		selectedChildren.clear();
		disabledChildren.clear();
		collectChildren(getBase(), ctx);
		
		{
			Iterator<Step> it = children.iterator();
			while (it.hasNext()) {
				Step child = it.next();
				// Separators and the sentinel must be skipped here, since the sentinel reports
				// itself disabled and would otherwise be removed.
				if (child == null || child == EMPTY_STEP) {
					continue;
				}
				// A child added through addDisabledChild is still removed when its own isEnabled
				// is false; the set only changes how a surviving child is drawn.
				if (!child.isEnabled(ctx)) {
					it.remove();
				}
			}
		}
		
		for (Step child : children) {
			if (child == null) {
				ctx.getWriter().beginPanel();
			} else if (child == EMPTY_STEP) {
				ctx.getWriter().addSpacer();
			} else {
				if (selectedChildren.contains(child)) {
					ctx.getWriter().addSelected(child);
				} else if (disabledChildren.contains(child)) {
					ctx.getWriter().addDisabled(child);
				} else {
					ctx.getWriter().addChild(child);
				}
				ctx.getWriter().finish(child, true);
			}
		}

		ctx.getWriter().beginPanel();
	}
	
	@Override
	protected final Text computeCommand() {
		return null;
	}

	protected abstract void collectChildren(Step base, Context2 ctx);
	
	public final void addChild(Step child) {
		if (child == null) {
			return;
		}
		
		children.add(child);
	}

	public final void addEnabledChild(Step child) {
		addChild(child);
	}

	public final void addSeparator() {
		// Null marks a separator; addChild ignores null, so this is the only way to add one.
		children.add(null);
	}

	public final void addEmpty() {
		children.add(EMPTY_STEP);
	}
	
	public final void addDisabledChild(Step child) {
		if (child == null) {
			return;
		}
		
		children.add(child);
		disabledChildren.add(child);
	}

	/** A child shown only while it is enabled: renderBody drops disabled children. */
	public final void addHiddenChild(Step child) {
		addChild(child);
	}

	public final void addSelectedChild(Step child) {
		if (child == null) {
			return;
		}
		
		children.add(child);
		selectedChildren.add(child);
	}
	
	protected Step getBase() {
		return base;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		// Rebuilds the lists as a side effect; true once any non-null child is enabled, false for
		// an empty list or one holding only separators, the sentinel or disabled children.
		children.clear();
		selectedChildren.clear();
		disabledChildren.clear();
		collectChildren(getBase(), ctx);
		
		for (Step child : children) {
			if (child == null) {
				continue;
			}
			if (!child.isEnabled(ctx)) {
				continue;
			}
			return true;
		}
		
		return false;
	}
	
	@Override
	public Object getKey() {
		return marker;
	}
	
	@Override
	public IconCode computeState() {
		return Icon2.MORE;
	}
	
	/**
	 * Grouped, so WrappedStep hangs the help step on this list's parent rather than on the list.
	 */
	@Override
	protected final boolean isGrouped() {
		return true;
	}
}
