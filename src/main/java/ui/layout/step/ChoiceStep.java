/*
 * Drives a choice page: resolveNext either jumps straight to the selected step, or loads the
 * value, draws the page and queues a confirm step that resolves later. A null selectNext result
 * means the fallback, which is the parent unless the two-argument constructor sets another.
 */
package ui.layout.step;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.RefreshText;

abstract class ChoiceStep extends ResolveStep {
	private Step fallback;

	protected ChoiceStep(Step parent) {
		this(parent, parent);
	}
	
	protected ChoiceStep(Step parent, Step fallback) {
		super(parent);
		this.fallback = fallback;
	}
	
	protected boolean hasRefresh() {
		return false;
	}

	/**
	 * A non-null selectNext result wins; otherwise the stored fallback, which may itself be null.
	 */
	private final Step resolveOrFallback(Context2 ctx) {
		Step result = selectNext(ctx);
		if (result != null) {
			return result;
		}
		return getFallback();
	}

	private Step getFallback() {
		return fallback;
	}
	
	protected abstract Step selectNext(Context2 ctx);
	
	/**
	 * True skips the page entirely and jumps to the selection or fallback without confirming.
	 */
	protected boolean shouldFallback(Context2 ctx) {
		return false;
	}

	protected boolean isBlocking() {
		return false;
	}
	
	protected void collectItems(Context2 ctx, CommandList commands) {
		addCommands(ctx, commands);
	}

	protected void addCommands(Context2 ctx, CommandList commands) {
		collectCommands(ctx, commands);
	}

	protected void collectCommands(Context2 ctx, CommandList commands) {
		fillCommands(ctx, commands);
	}

	protected void fillCommands(Context2 ctx, CommandList commands) {
	}

	/**
	 * Subclasses tell it as hasValue or isApplicable.
	 */
	protected boolean isConfirmed(Context2 ctx) {
		return hasValue(ctx) && isApplicable(ctx);
	}

	protected boolean hasValue(Context2 ctx) {
		return true;
	}

	protected boolean isApplicable(Context2 ctx) {
		return true;
	}
	
	protected void onBeforeResolve(Context2 ctx) {
		loadValue(ctx);
	}

	protected void loadValue(Context2 ctx) {
	}

	protected void onAfterResolve(Context2 ctx) {
	}
	
	@Override
	protected final Step resolveNext(Context2 ctx) {
		if (shouldFallback(ctx)) {
			return resolveOrFallback(ctx);
		}
		
		onBeforeResolve(ctx);
		boolean confirmed = isConfirmed(ctx);
		
		// An unconfirmed choice with refresh enabled gets a redirect back to this same step,
		// marked with the refresh icon.
		if (!confirmed && hasRefresh()) {
			ctx.getWriter().addRedirect(new RedirectStep(this) {
				@Override
				protected Step resolveRedirect(Context2 ctx) {
					return ChoiceStep.this;
				}

				@Override
				public IconCode computeState() {
					return Icon2.REFRESH;
				}
				
				@Override
				public Text computeCommand() {
					return RefreshText.INSTANCE;
				}
			});
		}
		
		// A blocking choice that is not confirmed draws nothing further; otherwise command rows
		// appear only when confirmed.
		if (confirmed || !isBlocking()) {
			ctx.getWriter().beginPanel();
			
			if (confirmed) {
				CommandList items = new CommandList();
				collectItems(ctx, items);
				
				if (!items.isEmpty()) {
					for (Text command : items) {
						ctx.getWriter().beginRow().addCell(command);
					}
				}
			}
			
			// The confirm step re-checks isConfirmed when it runs, not the value captured here,
			// and returns null if it no longer holds; the captured value only decides whether it
			// is hidden.
			ResolveStep confirm = new ResolveStep(getParent()) {
				@Override
				protected Step resolveNext(Context2 ctx) {
					if (!isConfirmed(ctx)) {
						return null;
					}
					return resolveOrFallback(ctx);
				}
				
				@Override
				public IconCode computeState() {
					return Icon2.CONFIRM;
				}
				
				@Override
				public Text computeCommand() {
					return ChoiceStep.this.computeCommand();
				}

				@Override
				public boolean isHidden() {
					return !confirmed;
				}
				
				@Override
				public boolean isHead() {
					return ChoiceStep.this.isHead();
				}
			};
			ctx.getWriter().pushStep(confirm);
			ctx.getWriter().enqueueStep(confirm);
		}
		
		onAfterResolve(ctx);
		// This null is what ResolveStep.afterBody passes on to continueWith after drawing.
		return null;
	}
}
