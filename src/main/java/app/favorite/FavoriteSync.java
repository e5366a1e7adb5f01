/*
 * Step that, when rendered, applies every visible favorite slot under itself and then queues an
 * update view over the ordered favorites, an append step and a deferred prune step. Its icon is a
 * star, and its command text counts the visible slots using the favorite value wording.
 */
package app.favorite;

import app.core.Context2;
import app.editor.rules.Project;
import app.fields.FieldDefinitions;
import app.filter.core.ValueSlot;
import h.b.d.ordering.OrderedView;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

class FavoriteSync extends WrappedStep {
	final FavoriteList list;
	final Project tab;

	FavoriteSync(FavoriteList list, Step parent, Project tab) {
		super(parent);
		this.list = list;
		this.tab = tab;
	}

	@Override
	protected void renderBody(Context2 ctx) {
		for (ValueSlot item : list.getVisibleItems()) {
			list.applyItem(ctx, this, item, tab);
		}

		// The update view runs over favoriteSet with the calculation wording and is wrapped under
		// this step without a key.
		OrderedView<ValueSlot> editTypeTask = new FavoriteSyncUpdate(this, list.favoriteSet, FieldDefinitions.calculation);

		ctx.getTasks().add(editTypeTask.wrapWithoutKey(this));
		ctx.getTasks().add(new FavoriteSyncAppend(this, this));
		ctx.getTasks().defer(new FavoriteSyncPrune(this, this));
	}

	@Override
	public IconCode computeState() {
		return Icon2.STAR;
	}

	@Override
	protected Text computeCommand() {
		return Phrases.countOfIterable(list.getVisibleItems(), FavoriteList.valueFilter);
	}
}
