/*
 * Builds one settings page for a single feature category: it attaches each feature the context
 * offers in that category and supplies the page's label, icon, header and help tip from the
 * category. The page is enabled only when the category has at least one feature. Some categories
 * add extra behaviour, such as a help tip for SECURITY and SYNCHRONIZATION or an error hint for
 * STORAGE.
 */
package app.menu;

import app.core.Context2;
import app.core.Feature;
import app.core.Feature.FeatureType;
import crypt.store.AesCipher;
import app.diagnostic.Diagnostic;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAction extends WrappedStep {
	/**
	 * Fixed at construction; every getter and check below switches on it.
	 */
	private FeatureType category;

	public CategoryAction(Step next, FeatureType category) {
		super(next);
		this.category = category;
	}

	@Override
	protected void renderBody(Context2 context) {
		// Each feature adds its own content to this step, in the order the context returns them.
		for (Feature feature : context.getFeatures(getCategory())) {
			feature.attach(context, this);
		}
		List<FeatureType> categories = new ArrayList<FeatureType>();
		for (FeatureType category : FeatureType.values()) {
			if (category != FeatureType.BASIC) {
				for (Feature feature : context.getFeatures(category)) {
					if (categories.contains(category)) {
						continue;
					}
					categories.add(category);
					break;
				}
			}
		}
	}

	@Override
	public MenuNode getPipeline() {
		// SECURITY shows its tip only while an AES cipher instance exists and otherwise falls
		// through to null; SYNCHRONIZATION always has a tip; other categories have none.
		switch (getCategory()) {
		case SECURITY:
			if (AesCipher.getInstance() != null) {
				return MenuNode.withTitle(HelpTips.tipAesEncryption);
			}
			break;
		case SYNCHRONIZATION:
			return MenuNode.withTitle(HelpTips.tipCloudAccess);
		}
		return null;
	}

	protected FeatureType getCategory() {
		return category;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// A category with no features is shown disabled rather than as an empty page.
		if (CollectionUtils.isEmpty(context.getFeatures(getCategory()))) {
			return false;
		}
		return true;
	}

	@Override
	public Diagnostic createHint(Context2 context) {
		// Only STORAGE can produce a hint: an error when the session's account is not remote.
		// Every other case, and a remote account, gives null.
		switch (getCategory()) {
		case STORAGE:
			if (!context.getSession().getAccount().isRemote()) {
				return Diagnostic.errorInstance;
			}
		}
		return null;
	}

	@Override
	protected Text getHeader(Context2 context) {
		return getCategory().getLabel();
	}

	@Override
	protected IconCode getIconCode() {
		return getCategory().getIconCode();
	}

	@Override
	protected Text getLabel() {
		return getCategory().getLabel();
	}

	@Override
	public boolean needsRefresh() {
		// Returning true makes the page rebuild on each visit, so the feature list and hints stay
		// current.
		return true;
	}

}
