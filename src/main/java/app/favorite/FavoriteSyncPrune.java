/*
 * Chain step that removes every empty slot from the favorite list and is enabled only when at
 * least one visible slot is empty.
 */
package app.favorite;

import app.core.Context2;
import app.fields.FieldDefinitions;
import app.filter.core.ValueSlot;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import java.util.Iterator;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

class FavoriteSyncPrune extends ChainStep {
    final FavoriteSync sync;

    FavoriteSyncPrune(FavoriteSync sync, Step parent) {
        super(parent);
        this.sync = sync;
    }

    @Override
    protected void perform(Context2 ctx) {
        // The iterator's remove lets slots be dropped while walking; this pass covers hidden slots
        // too, whereas isEnabled checks visible ones only. For slots A empty, B filled and C empty
        // but hidden, isEnabled is true because of A, and perform removes both A and C.
        Iterator<ValueSlot> facetIterator = sync.list.favorites.iterator();

        while (facetIterator.hasNext()) {
            ValueSlot facet = facetIterator.next();

            if (facet.isEmpty()) {
                facetIterator.remove();
            }
        }
    }

    @Override
    public boolean isEnabled(Context2 ctx) {
        for (ValueSlot facet : sync.list.getVisibleItems()) {
            if (facet.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public IconCode computeState() {
        return Icon2.ERASER;
    }

    @Override
    protected Text computeCommand() {
        return Phrases.deletePlural(Phrases.empty(FieldDefinitions.calculation));
    }
}
