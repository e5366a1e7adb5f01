/*
 * Renders and applies a group pattern, optionally starting from an earlier type in the evaluation
 * context, selected by callerIndex. The header buttons set that index, it is persisted as
 * "caller_index", and the body, plan node and applyCondition all read it. When the index is
 * nonzero, applyCondition pushes the entity at that position onto the scope frame, processes the
 * pattern against it and pops it again.
 */
package app.filter.core;

import app.core.Context2;
import app.core.Identifier;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.layout.filter.AbstractItemNode;
import app.report.layout.DocumentBuilder;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;

public class PathNode extends GroupPattern {

	public static final Text pathKey = new TextSequence(
			FormElement.NAME_KEY, Phrases.fromThe(Phrases.current(AbstractItemNode.defaultStyle)));
	public static final Identifier pathName = new Identifier("path");

	/**
	 * Index of the calling type the path starts from; zero if no caller
	 * is pushed explicitly.
	 */
	private int callerIndex;

	public PathNode(PageContext parent) {
		super(pathName, parent, parent);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipLastFieldPath;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return getPattern().hasUnfixed();
	}

	/**
	 * The caller type is printed before the pattern only when callerIndex is above zero. Zero
	 * means the pattern is shown alone.
	 */
	@Override
	protected void emitBody(Context2 ctx, EvalContext si, boolean dependent) {
		DocumentBuilder builder = ctx.getBuilder();

		if (callerIndex > 0)
			builder.addBlackTextNoBreak(si.typeAt(callerIndex));
		builder.addBlackTextNoBreak(getPattern());
	}

	/**
	 * With more than one level of depth, each type in the context is listed. The current caller is
	 * shown in bold, and every other type gets a button that makes it the caller. For example,
	 * with depth 3 and callerIndex 1, positions 0 and 2 get buttons and position 1 is bold. The
	 * pattern is always edited against the entity at callerIndex.
	 */
	@Override
	protected final void emitHeader(Context2 ctx, ui.layout.step.Step row, EvalContext si) {
		if (si.depth() > 1) {
			DocumentBuilder builder = ctx.getBuilder();
			builder.addSummaryPlus(Phrases.combined(
					FieldDefinitions.calculation,
					AbstractItemNode.defaultStyle)
					.getForms());
			for (int i = 0; i < si.depth(); i++)
				if (i == getCallerIndex())
					builder.markAndAddBold(si
							.typeAt(i));
				else {
					// A final copy of the loop index is required because the anonymous step
					// captures it.
					final int finali = i;
					builder.addButtonNoText(new ChainStep(
							row) {
						@Override
						protected void perform(Context2 ctx) {
							callerIndex = finali;
						}
					});
					builder.addContent(si.typeAt(i));
				}
			builder.addSummaryPlus(FormElement.NAME_KEY);
		}
		Project otherList = si.entityAt(getCallerIndex());
		emitPattern(ctx, row, getPattern(), si, otherList, true);
	}

	@Override
	protected PlanNode createContext(Context2 ctx,
			EvalContext si) {
		Text text;
		// The plan label is the caller type when one is selected, otherwise the pattern itself.
		if (callerIndex > 0)
			text = si.typeAt(callerIndex);
		else
			text = getPattern();

		return new PlanNode(text);
	}

	@Override
	protected void addDescriptors(MenuNode result) {
		GroupPattern.addCommonFlags(result);
	}

	protected int getCallerIndex() {
		return callerIndex;
	}

	@Override
	public void readFrom(ValueReader item) {
		super.readFrom(item);
		callerIndex = item.getInteger("caller_index");
	}

	public void setCallerIndex(int pos) {
		this.callerIndex = pos;
	}

	@Override
	public void writeTo(ValueWriter ser, boolean abbr) {
		super.writeTo(ser, abbr);
		ser.setInteger("caller_index", callerIndex);
	}

	@Override
	public void applyCondition(Context2 msCon,
			ScopeFrame msVal, TrackedStep head) {

		// Push and pop are paired, so the frame's entity stack is the same after processing as
		// before.
		boolean explicitStack = getCallerIndex() > 0;
		if (explicitStack)
			msVal.pushEntity(msVal
					.getEntityAt(getCallerIndex()));
		getPattern().process(msCon, msVal, head);
		if (explicitStack)
			msVal.popEntity();
	}

	@Override
	public Text getFallbackKey() {
		return getPattern();
	}

	@Override
	public Text getOutputKey() {
		return pathKey;
	}

	/**
	 * This constructor lets subclasses supply their own key, while the context serves for both
	 * arguments of GroupPattern.
	 */
	protected PathNode(Identifier key, PageContext parent) {
		super(key, parent, parent);
	}

}
