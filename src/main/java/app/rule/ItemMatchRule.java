/*
 * Adds the configured choice to the permission state when the item, wrapped as an AccountEntry,
 * has the same id as one of the current record's groups. The loop stops at the first match, so the
 * choice is added at most once per call.
 */
package app.rule;

import app.account.AccountEntry;
import app.core.Context2;
import app.core.Permission;
import app.core.Tagged;
import app.favorite.FavoriteChoice;
import app.layout.filter.DelegatingNode;
import app.layout.filter.Element;
import app.locale.account.Group;

public class ItemMatchRule extends RuleBase<FavoriteChoice>{

	private final Tagged action;

	public ItemMatchRule(FavoriteChoice action) {
		this.action = action;
	}
	
	@Override
	public void apply(Permission<FavoriteChoice> state, Context2 ctx, Element item) {
		DelegatingNode node = new AccountEntry(item);
		for(Group group : ctx.getCurrentRecord().getGroups()) {
			if(group.getId()==node.getId()) {
				state.add(getAction());
				break;
			}
		}
	}

	protected Tagged getAction() {
		return this.action;
	}
	
}
