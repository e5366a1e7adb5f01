/*
 * Rule that, whenever applied, grants the FavoriteChoice.EDIT_TYPE permission whatever the context
 * or element.
 */
package app.favorite;

import app.core.Context2;
import app.core.Permission;
import app.layout.filter.Element;
import app.rule.RuleBase;

final class FavoriteChoiceHandler extends RuleBase<FavoriteChoice> {
    @Override
    public void apply(Permission<FavoriteChoice> perm, Context2 ctx, Element arg) {
        perm.grant(FavoriteChoice.EDIT_TYPE);
    }
}
