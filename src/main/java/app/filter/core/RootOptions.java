/*
 * Describes a page context tied to an explicit root entity manager and an optional value kind. It
 * is never visible and has no parent page or owner form. The two-argument constructor leaves the
 * kind null.
 */
package app.filter.core;

import app.entities.EntityManager;
import app.favorite.FormBase;
import app.favorite.PageContext;
import app.favorite.PageMarker;
import app.favorite.ValueKind;

public final class RootOptions implements PageContext {

    private final EntityManager root;
    private final ValueKind owner;
    private final boolean flat;

    public RootOptions( EntityManager root, ValueKind owner, boolean flat ) {
        this.root = root;
        this.owner = owner;
        this.flat = flat;
    }

    @Override
    public EntityManager getRoot() {
        return root;
    }

    @Override
    public ValueKind getKind() {
        return owner;
    }

    @Override
    public boolean isFlat() {
        return flat;
    }

    /**
     * Convenience form with a null kind.
     */
    public RootOptions( EntityManager dataSource, boolean flat ) {
        this( dataSource, null, flat );
    }

    @Override
    public boolean isVisible() {
        // Always hidden, whatever the flat flag is set to.
        return false;
    }

    @Override
    public PageMarker getParent() {
        return null;
    }

    @Override
    public FormBase getOwner() {
        return null;
    }
}
