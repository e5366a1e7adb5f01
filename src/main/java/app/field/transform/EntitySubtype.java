/*
 * Records the name of the form settings of the entity currently in scope, rendered in the context
 * language. It has no options and no child inputs, so it is always valid and its layout shows only
 * its label.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import ui.layout.step.Step;

public class EntitySubtype
extends AbstractNode {

	public EntitySubtype(PageContext context) {
		super(subtypeKey, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipVarietyName;
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext scope) {
		// no options
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int n, EvalContext scope,
			boolean named) {
		// The label is shown as a field rather than as plain text.
		ctx.getLayout().addField(subtypeLabel);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(subtypeLabel);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		// Uses the entity returned by peekEntity on the scope. With no entity, nothing is
		// recorded.
		Element entity = scope.peekEntity();
		if (entity == null)
			return;
		String name = entity.getSettings().getForms().render(ctx.getLanguage());
		// A null or empty rendered name also leaves the step without a value.
		if (StringUtils.isNullOrEmpty(name))
			return;
		tracked.recordString(name);
	}

	@Override
	public Text getOutputKey() {
		return subtypeLabel;
	}

	@Override
	public boolean isValid() {
		// There is nothing to configure, so this node is never in an incomplete state.
		return true;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	// --- class data ---

	public static final Text subtypeLabel =
			Phrases.combined(AbstractItemNode.defaultStyle, FieldDefinitions.variety).singular();
	public static final Identifier subtypeKey = new Identifier("entity_subtype");

}
