/*
 * Tests whether one text contains another, under a selectable match mode and case policy. The
 * container and content text holders are rendered around the "contains" label. They are attached
 * to the plan node and persisted as "container" and "content" children. The two policy selectors
 * are stored at the node's own level. applyCondition resolves the container first, then the
 * content, and passes both with the context's comparator and locale to the selected match mode.
 */
package app.query.operators;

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
import app.form.field.TextHolder;
import app.form.option.CaseSensitivity;
import app.form.option.TextMatchMode;
import h.b.d.selection.EnumSelector;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

public class ContainsFilter extends AbstractNode {

	/**
	 * Pattern whose $1 is replaced by the generic text field name; used as output key and plan
	 * node title.
	 */
	public final static Text template = new PatternText("contains $1",
			"contient $1", FieldDefinitions.text);
	public final static Text label = new LocalizedText("contains", "contient");
	public static final Identifier key = new Identifier("contains");
	private final TextHolder container = new TextHolder(getRange(), true);
	private final TextHolder content = new TextHolder(getRange(), true);
	/**
	 * Defaults to ANYWHERE, set in the constructor, together with IGNORE_CASE for the case policy.
	 */
	private final EnumSelector<TextMatchMode> matchPolicy;
	private final EnumSelector<CaseSensitivity> strengthMatch;

	public ContainsFilter(PageContext pageContext) {
		super(key, pageContext);
		matchPolicy = new EnumSelector<>(TextMatchMode.class,
				new Identifier("match_policy"), TextMatchMode.ANYWHERE);
		strengthMatch = new EnumSelector<>(CaseSensitivity.class,
				new Identifier("strength_policy"), CaseSensitivity.IGNORE_CASE);
	}

	@Override
	public Text getOutputKey() {
		return template;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipTermsMatch;
	}

	@Override
	public boolean isValid() {
		// Both the container and the content must be complete before the filter is valid.
		return container.isComplete() && content.isComplete();
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep parent, int myPosition,
			EvalContext context, boolean dynamicUpdate) {
		container.emitTo(ctx, parent, myPosition + 1, context, dynamicUpdate);
		ctx.getBuilder().addStyledText(label);
		content.emitTo(ctx, parent, myPosition + 1, context, dynamicUpdate);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		container.addValue(ctx, step, context,
				Phrases.first(QueryStep.rootKey).toText());
		content.addValue(ctx, step, context,
				Phrases.second(QueryStep.rootKey).toText());

		// Each policy selector starts its own block, so they appear on separate rows after the two
		// text editors.
		var box = ctx.getBuilder();
		box.startBlock();
		matchPolicy.populateChoices(ctx, step, null, null, null, null);

		box.startBlock();
		strengthMatch.populateChoices(ctx, step, null, null,
				CaseSensitivity.EXACT, null);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext evalContext) {
		PlanNode result = new PlanNode(template);
		container.attach(ctx, result, evalContext);
		content.attach(ctx, result, evalContext);
		return result;
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		// Child names must match those in writeTo for saved filters to restore their texts.
		container.readFrom(reader.getChild("container"));
		content.readFrom(reader.getChild("content"));
		matchPolicy.loadFromStore(reader);
		strengthMatch.loadFromStore(reader);
	}

	@Override
	public void writeTo(ValueWriter target, boolean everything) {
		super.writeTo(target, everything);
		container.writeTo(target.addChild("container"), everything);
		content.writeTo(target.addChild("content"), everything);
		matchPolicy.saveToStore(target);
		strengthMatch.saveToStore(target);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame,
			TrackedStep handler) {
		container.resetAndApply(ctx, frame);
		var containerText = container.getText();
		// A missing container is recorded as false at once and the content is never evaluated,
		// while a missing content further down records nothing.
		if (containerText == null) {
			handler.recordBoolean(ctx, false);
			return;
		}
		content.resetAndApply(ctx, frame);
		var contentText = content.getText();
		if (contentText == null) {
			return;
		}

		// True only when IGNORE_CASE is selected; every other sensitivity value passes false.
		var casing = (strengthMatch.getCurrentValue() == CaseSensitivity.IGNORE_CASE);
		// The container is passed before the content, so the match mode decides how content must
		// appear within container.
		var result = matchPolicy.getCurrentValue().matches(ctx.getComparator(),
				ctx.getLocale(), casing, containerText, contentText);
		handler.recordBoolean(ctx, result);

	}
}
