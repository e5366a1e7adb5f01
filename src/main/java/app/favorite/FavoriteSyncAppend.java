/*
 * Redirect step that, when resolved, appends a new slot bound to the list's store and redirects to
 * that slot's own step under the same parent, with a fresh item context for the tab. The list
 * already holds the slot when its step is shown; slots that end up empty can later be removed by
 * FavoriteSyncPrune.
 */
package app.favorite;

import app.core.Context2;
import app.filter.core.EvalContext;
import app.filter.core.ValueSlot;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

class FavoriteSyncAppend extends RedirectStep {
    final FavoriteSync sync;

    FavoriteSyncAppend(FavoriteSync sync, Step parent) {
        super(parent);
        this.sync = sync;
    }

    @Override
    protected Step resolveRedirect(Context2 ctx) {
        ValueSlot valueChoice = new ValueSlot(sync.list.getStore());
        sync.list.favorites.add(valueChoice);

        EvalContext cq = sync.list.createItemView(sync.tab);

        return valueChoice.createStep(getParent(), cq, FavoriteList.valueFilter.getForms());
    }

    @Override
    protected IconCode computeState() {
        return Icon2.ADD;
    }

    @Override
    protected Text computeCommand() {
        return AddLabel.INSTANCE;
    }
}
