/*
 * Computes its flag on the first check call and returns the stored value after that; computeFlag
 * here always gives false.
 */
package app.license;

import app.core.Context2;

public final class CachedCheck {
    private Boolean cached;

    public boolean check(Context2 ctx) {
        if (this.cached == null)
            this.cached = computeFlag(ctx);
        return this.cached;
    }

    protected boolean computeFlag(Context2 ctx) { return false; }
}
