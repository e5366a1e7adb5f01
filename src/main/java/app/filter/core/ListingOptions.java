/*
 * Describes a page context whose root, kind and owner form come from a value kind and a display
 * form, with two flags set once in the constructor. Only getRoot is derived rather than stored,
 * and the parent is always null.
 */
package app.filter.core;

import app.entities.EntityManager;
import app.favorite.FormBase;
import app.favorite.PageContext;
import app.favorite.PageMarker;
import app.favorite.ValueKind;

public final class ListingOptions implements PageContext {

    private final ValueKind owner;
    private final FormBase display;
    private final boolean ordered;
    private final boolean flat;

    public ListingOptions( ValueKind owner, FormBase display, boolean ordered, boolean flat ) {
        this.owner = owner;
        this.display = display;
        this.ordered = ordered;
        this.flat = flat;
    }

    @Override
    public boolean isVisible() {
        // Visibility reports the constructor's ordered flag.
        return ordered;
    }

    @Override
    public EntityManager getRoot() {
        // Root is read from the display form, so display must be non-null before getRoot is
        // called.
        return getOwner().getRootKey();
    }

    @Override
    public ValueKind getKind() {
        return owner;
    }

    @Override
    public FormBase getOwner() {
        return display;
    }

    @Override
    public boolean isFlat() {
        return flat;
    }

    @Override
    public PageMarker getParent() {
        return null;
    }
}
