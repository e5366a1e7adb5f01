/*
 * Defines a star-icon chain step that is offered only while the item's model is not skipping
 * processing and its favorites still contain the item's id. The model is looked up from the item
 * on each call.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.FavoriteLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

/**
 * Step that removes the item's id from its model's favorites.
 */
public class StarItem extends ChainStep {
	private final Element item;

	public StarItem(final Step parent2, final Element item) {
		super(parent2);
		this.item = item;
	}

	@Override
	protected void perform(final Context2 ctx) {
		getModel().getFavorites().remove(getItem().getId());
	}

	protected ReportModel getModel() {
		return item.getModel();
	}

	protected Element getItem() {
		return item;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		if (getModel().shouldSkipProcessing(ctx)) {
			return false;
		}
		if (!getModel().getFavorites().contains(getItem().getId())) {
			return false;
		}
		return true;
	}

	@Override
	public IconCode computeState() {
		return Icon2.STAR;
	}

	@Override
	public Text computeCommand() {
		return FavoriteLabel.FAVORITE;
	}
}
