package app.enumeration.sort;

import app.core.Context2;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.filter.core.TrackedStep;

import java.util.HashSet;
import java.util.Set;

/**
 * A tracked step that collects elements with unique IDs, ensuring
 * no two elements with the same ID are included in the collection.
 */
public final class UniqueIdCollector extends TrackedStep {

    /**
     * Ids already accepted. The first element with a given id is kept, and later ones are dropped.
     * Items are collected in arrival order.
     */
    private final Set<Long> seenIds = new HashSet<>();
    private final ExportList collector = new ExportList();

    public UniqueIdCollector() {
        super(null);
    }

    @Override
    protected void resetState() {
        seenIds.clear();
        collector.clear();
    }

    @Override
    protected void onEntity(Context2 ctx, Element element) {
        if (seenIds.contains(element.getId()))
            return;
        seenIds.add(element.getId());
        collector.addItem(element);
    }

    public ExportList getCollected() {
        // The seen ids are kept with the list, so later onEntity calls still drop every id
        // already collected.
        return collector;
    }
}
