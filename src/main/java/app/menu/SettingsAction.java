/*
 * Builds the main settings page: it attaches the BASIC features directly, then clears the
 * navigator items and adds one category page for every other feature type. It always uses a grey
 * theme and the settings label and icon.
 */
package app.menu;

import app.core.Context2;
import app.core.Feature;
import app.core.Feature.FeatureType;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.PaletteColor;
import app.text.phrase.Text;
import app.ui.labels.SettingsLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class SettingsAction extends WrappedStep {
	/**
	 * Shared grey theme colour that getThemeColor returns.
	 */
	public static final PaletteColor color = PaletteColor.GREY;

	public SettingsAction(Step parent) {
		super(parent);
	}

	@Override
	protected void renderBody(Context2 context) {
		for (Feature feature : context.getFeatures(Feature.FeatureType.BASIC)) {
			feature.attach(context, this);
		}
		// The navigator items are cleared after the BASIC features attach and before the category
		// pages are added.
		context.getNavigator().clearItems();
		for (FeatureType category : FeatureType.values()) {
			if (category != FeatureType.BASIC) {
				// Each category page takes this step as its next step and decides on its own
				// whether it is enabled.
				context.getNavigator().addPage(new CategoryAction(this, category));
			}
		}
	}

	@Override
	protected PaletteColor getThemeColor() {
		return color;
	}

	@Override
	protected Text getHeader(Context2 context) {
		return SettingsLabel.instance;
	}

	@Override
	protected IconCode getIconCode() {
		return Icon2.SETTINGS;
	}

	@Override
	protected Text getLabel() {
		return SettingsLabel.instance;
	}

}
