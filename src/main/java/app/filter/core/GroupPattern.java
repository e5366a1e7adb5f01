package app.filter.core;

import app.core.Context2;
import app.core.Identifier;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

/**
 * A term that works on the values reached through a path of fields (its pattern). The pattern
 * has its own page context, which decides what its last step records.
 */
public abstract class GroupPattern extends AbstractNode {

	private final StepChain pattern;

	protected GroupPattern(Identifier key, PageContext context, PageContext patternContext) {
		super(key, context);
		this.pattern = new StepChain(patternContext);
	}

	public StepChain getPattern() {
		return pattern;
	}

	public static void addCommonFlags(MenuNode menu) {
		menu.addText(HelpTips.tipFieldValueOrLinks);
	}

	/**
	 * The inline text of the term.
	 */
	protected abstract void emitBody(Context2 ctx, EvalContext context, boolean aggregated);

	/**
	 * The editor of the pattern, usually through emitPattern.
	 */
	protected abstract void emitHeader(Context2 ctx, Step step, EvalContext context);

	/**
	 * Shown before the header: the controls of the pattern's steps.
	 */
	protected void emitPrefix(Context2 ctx, Step step, EvalContext context) {
		getPattern().emitSteps(ctx, step, context);
	}

	/**
	 * Options of the term shown after the header.
	 */
	protected void emitSetup(Context2 ctx, Step step, EvalContext context) {
	}

	/**
	 * What the term still lacks, or null when it is complete.
	 */
	protected Text getExpectedType() {
		return getPattern().buildDescriptor(false);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext context) {
		emitPrefix(ctx, step, context);
		emitHeader(ctx, step, context);
		emitSetup(ctx, step, context);
		Text expected = getExpectedType();
		if (expected != null) ctx.getBuilder().addStatusNotice(Severity.ERROR, expected);
	}

	@Override
	protected void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean aggregated) {
		emitBody(ctx, context, aggregated);
	}

	/**
	 * Shows the chosen fields from the given entity type on, then one button per field the path
	 * can continue with, and one that removes its last field.
	 */
	protected void emitPattern(Context2 ctx, Step step, StepChain chain, EvalContext context, Project entity,
			boolean removable) {
		Project current = entity;
		for (int i = 0; i < chain.size(); i++) {
			FormElement field = chain.get(i).getField();
			ctx.getBuilder().markAndAddBold(field);
			ValueField link = field.summaryNameWeight();
			current = link == null ? null : link.getContext();
		}
		if (current != null) {
			for (FormElement field : current.getFormElements(ctx)) {
				// A field may appear only once in a path.
				if (chain.containsField(field)) continue;
				ctx.getBuilder().addButtonWithText(new ChainStep(step) {
					@Override
					protected void perform(Context2 c) {
						chain.addStep(field);
					}
				}, field);
			}
		}
		if (removable && !chain.isEmpty()) {
			ctx.getBuilder().addButtonWithText(new ChainStep(step) {
				@Override
				protected void perform(Context2 c) {
					chain.removeLast();
				}
			}, Labels.REMOVE);
		}
	}

	@Override
	public boolean anyNeedsUpdate() {
		return getPattern().hasUnfixed();
	}

	@Override
	public boolean isValid() {
		return getExpectedType() == null;
	}

	public boolean isEmpty() {
		return getPattern().isEmpty();
	}

	public void clear() {
		getPattern().clear();
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		getPattern().readFrom(reader.getChild("pattern"));
	}

	@Override
	public void writeTo(ValueWriter writer, boolean compact) {
		super.writeTo(writer, compact);
		getPattern().writeTo(writer.addChild("pattern"), compact);
	}
}
