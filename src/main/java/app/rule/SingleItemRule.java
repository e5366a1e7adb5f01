/*
 * Adds the configured choice to the permission state only when the item's id equals the current
 * record's own id. ItemMatchRule, by contrast, matches against the record's groups.
 */
package app.rule;

import app.core.Context2;
import app.core.Permission;
import app.core.Tagged;
import app.favorite.FavoriteChoice;
import app.layout.filter.Element;

public class SingleItemRule extends RuleBase<FavoriteChoice>{

	private final FavoriteChoice target;

	public SingleItemRule(FavoriteChoice target) {
		this.target = target;
	}
	
	@Override
	public void apply(Permission<FavoriteChoice> state, Context2 ctx, Element item) {
		if(ctx.getCurrentRecord().getId()==item.getId()) {
			state.add(getTarget());
		}
	}

	protected Tagged getTarget() {
		return this.target;
	}
	
}
