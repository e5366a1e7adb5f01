/*
 * A redirect that asks the context's browser to store its key and then returns to the parent; it
 * is enabled whenever the context has a browser.
 */
package ui.layout.step;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;

public class StoreStep extends RedirectStep {
	private final String key;

	public StoreStep(Step parent, String key) {
		super(parent);
		this.key = key;
	}

	@Override
	protected final Step resolveRedirect(Context2 ctx) {
		ctx.getBrowser().store(getKeyName());
		return getParent();
	}
	
	protected final String getKeyName() {
		return key;
	}
	
	@Override
	public boolean isEnabled(Context2 ctx) {
		return ctx.getBrowser() != null;
	}
	
	@Override
	protected IconCode computeState() {
		return Icon2.STORE;
	}
}
