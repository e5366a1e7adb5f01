/*
 * Ordered view over the favorite slots that flushes each slot it is applied to, using a fresh
 * evaluation context built from that slot, the sync's tab and the list's store.
 */
package app.favorite;

import app.core.Context2;
import app.fields.AgreementSource;
import app.filter.core.EvalContext;
import app.filter.core.ValueSlot;
import h.b.d.ordering.OrderedCollection;
import h.b.d.ordering.OrderedView;

class FavoriteSyncUpdate extends OrderedView<ValueSlot> {
    final FavoriteSync sync;

    FavoriteSyncUpdate(FavoriteSync sync, OrderedCollection ordering, AgreementSource builder) {
        super(ordering, builder);
        this.sync = sync;
    }

    @Override
    protected void applyToItem(Context2 ctx, ValueSlot facet) {
        facet.flush(ctx, new EvalContext(facet, sync.tab, sync.list.getStore()));
    }
}
