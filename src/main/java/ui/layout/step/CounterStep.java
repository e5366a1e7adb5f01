/*
 * Repeats its own page, one onStep per pass, drawing a progress bar and a count/total line until
 * the count reaches getTotal.
 */
package ui.layout.step;

import app.core.Context2;

public abstract class CounterStep extends ResolveStep {
	private int count;

	protected CounterStep(Step parent) {
		super(parent);
	}

	@Override
	protected final Step resolveNext(Context2 ctx) {
		// A total of zero or less returns the parent at once, with no page drawn.
		if (getCount() >= getTotal()) {
			return getParent();
		}
		
		ctx.getWriter().beginProgress();
		
		// Progress bar: frame of four lines, then the filled part
		float ratio = (float) (getCount() + 1) / (getTotal() + 1 + 1);
		ctx.getWriter().setSize(204, 10);
		ctx.getWriter().drawLine(0, 0, 200, 0, 1, ctx.getMainColor(), false, 0.0f);
		ctx.getWriter().drawLine(0, 10, 200, 10, 1, ctx.getMainColor(), false, 0.0f);
		ctx.getWriter().drawLine(0, 0, 0, 10, 1, ctx.getMainColor(), false, 0.0f);
		ctx.getWriter().drawLine(200, 0, 200, 10, 1, ctx.getMainColor(), false, 0.0f);
		ctx.getWriter().drawRect(0, 0, (int) (ratio * 200.0f), 10, ctx.getMainColor(), false, 0.0f, false);
		
		ctx.getWriter().beginRow();
		
		ctx.getWriter().addProgressText(String.valueOf(getCount()));
		ctx.getWriter().addSeparatorText("/");
		ctx.getWriter().addProgressText(String.valueOf(getTotal()));
		
		onStep(ctx);
		count++;
		// Returning itself makes the writer run this step again for the next count.
		return this;
	}
	
	protected int getCount() {
		return count;
	}
	
	protected abstract void onStep(Context2 ctx);
	protected abstract int getTotal();
	
	@Override
	public final boolean isFinal() {
		return true;
	}
}
