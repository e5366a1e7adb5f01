/*
 * Opens the vendor site's index page, in French when the context language is French and in English
 * otherwise, shown with a globe icon.
 */
package app.menu;

import app.core.Context2;
import app.core.Language;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.OpenPageStep;
import ui.layout.step.Step;

public class SiteLinkItem extends OpenPageStep {

	public SiteLinkItem(Step parent, Context2 ctx) {
		super(parent, buildSiteUrl(ctx));
	}

	/**
	 * Static so it can be evaluated inside the super(...) argument, before the instance exists.
	 */
	static String buildSiteUrl(Context2 ctx) {
		return "https://www.vendor.example/" + (ctx.getLanguage() == Language.FR ? "fr" : "en") + "/index.html";
	}

	@Override
	protected IconCode computeState() {
		return Icon2.GLOBE;
	}
	
}
