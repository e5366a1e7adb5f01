/*
 * A redirect that opens its URL in the context's browser and returns to the parent step.
 */
package ui.layout.step;

import app.core.Browser;
import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;

public class OpenPageStep extends RedirectStep {
	private final String url;

	public OpenPageStep(Step parent, String url) {
		super(parent);
		this.url = url;
	}

	@Override
	protected final Step resolveRedirect(Context2 ctx) {
		ctx.getBrowser().open(getUrl(), false);
		return getParent();
	}
	
	protected String getUrl() {
		return url;
	}
	
	@Override
	public final boolean isEnabled(Context2 ctx) {
		// Enabled only with a non-null URL, a browser, and the browser reporting the URL
		// available; checks run in that order.
		if (getUrl() == null) {
			return false;
		}
		Browser browser = ctx.getBrowser();
		if (browser == null) {
			return false;
		}
		return browser.isAvailable(getUrl());
	}
	
	@Override
	protected IconCode computeState() {
		return Icon2.BROWSER;
	}
}
