/*
 * Models an if / else-if / else node made of a boolean condition, a then branch, an ordered list
 * of else-if pairs and an else branch. Marker emission, plan building, child rendering and
 * serialization all walk the parts in the same order: condition, then, each pair's condition and
 * then, else. readFrom reads them back in that order and creates one pair per "case" child through
 * addCase. At evaluation, applyCondition runs the then branch when the condition is true.
 * Otherwise it tries the pairs in list order and falls back to the else branch. The caseNodes list
 * is shared mutable state: editing steps append, remove and reorder pairs in it directly.
 */
package app.filter.core;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.FormBase;
import app.favorite.PageContext;
import app.favorite.PageMarker;
import app.favorite.ValueKind;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.i18n.labels.ResultLabels;
import app.layout.filter.Element;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.BooleanOperator;
import app.ui.menu.MenuNode;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SwappableList;
import ui.layout.step.ChainStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConditionalNode extends AbstractNode {

	/**
	 * Type identity (==) decides whether an element is a try step or a conditional. The condition
	 * operator and the else branch use this test to skip such elements.
	 */
	public static boolean isBranchOp(final PatternElement et) {
		if (et.getType() == TryStep.TRY_NAME)
			return true;
		return et.getType() == conditionalKey;
	}

	public static final Marker emptyState = Step.createMarker();

	public static final Identifier conditionalKey = new Identifier(
			"conditional");
	public static final Noun conditionalOutput = FieldDefinitions.condition;

	public static final Text conditionMarker = Labels.IF;
	public static final Text sharedMarker = Labels.NOT;
	public static final Text ifTrueMarker = Labels.THEN;
	public static final Text ifFalseMarker = Labels.ELSE;
	public static final Text caseMarker = new TextSequence(ifFalseMarker, conditionMarker);

	/**
	 * Field initializers run after the super constructor has stored the context, so getRange can
	 * already be called here. Any element for which isBranchOp holds is reported as skipped by
	 * this operator.
	 */
	private final BooleanOperator conditionNode = new BooleanOperator(
			getRange()) {

		@Override
		protected boolean isSkipped(PatternElement msv) {
			return isBranchOp(msv);
		}
	};

	/**
	 * Return value if condition is true
	 */
	private final QueryStep trueNode;
	/**
	 * Unlike trueNode, this branch also overrides isSkipped to leave out branch elements.
	 */
	private final QueryStep falseNode;

	private final List<ConditionalPair> caseNodes;

	public ConditionalNode(PageContext parent) {
		super(conditionalKey, parent);
		// Both branches share this context, which forwards every call to the parent except isFlat,
		// which always answers false.
		PageContext delegated = new PageContext() {

			@Override
			public PageMarker getParent() {
				return parent.getParent();
			}

			@Override
			public FormBase getOwner() {
				return parent.getOwner();
			}

			@Override
			public ValueKind getKind() {
				return parent.getKind();
			}

			@Override
			public EntityManager getRoot() {
				return parent.getRoot();
			}

			@Override
			public boolean isVisible() {
				return parent.isVisible();
			}

			@Override
			public boolean isFlat() {
				return false;
			}
		};
		trueNode = new QueryStep(delegated);
		falseNode = new QueryStep(delegated) {
			@Override
			protected boolean isSkipped(PatternElement msv) {
				return isBranchOp(msv);
			}
		};
		caseNodes = new ArrayList<>();
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipConditionalTerm;
	}

	/**
	 * The new pair goes to the end of the list, so it is tried after all existing pairs. It is
	 * returned so that the caller can fill it.
	 */
	public ConditionalPair addCase() {
		ConditionalPair result = new ConditionalPair(getRange(),
				getContext());
		caseNodes.add(result);
		return result;
	}

	/**
	 * Every part must be complete, and at least one of then, else or the pairs must have content.
	 * For example, a complete condition with empty then and else branches and no pairs gives
	 * false. In that case emitEntries draws nothing and the add-case link stays hidden.
	 */
	@Override
	public boolean isValid() {
		if (!conditionNode.isComplete())
			return false;
		if (!trueNode.isComplete())
			return false;
		if (!falseNode.isComplete())
			return false;
		for (ConditionalPair cp : caseNodes)
			if (!cp.bothSatisfied())
				return false;
		if (trueNode.isEmpty() && falseNode.isEmpty() && caseNodes.isEmpty())
			return false;
		return true;
	}

	/**
	 * Only the branch sides are checked: trueNode, falseNode and each pair's then view. No
	 * condition view is checked.
	 */
	@Override
	public boolean anyNeedsUpdate() {
		if (trueNode.hasPrimitive())
			return true;
		if (falseNode.hasPrimitive())
			return true;
		for (ConditionalPair cp : caseNodes) {
			if (cp.getIfTrueView().hasPrimitive())
				return true;
		}
		return false;
	}

	/**
	 * The markers follow the same order in which applyCondition evaluates the parts.
	 */
	@Override
	protected void emitMarkers(Context2 ctx, ui.layout.step.Step box, Element dialog,
			int interval) {
		conditionNode.emitChild(ctx, box, dialog, interval,
				conditionMarker);
		trueNode.emitChild(ctx, box, dialog, interval,
				ifTrueMarker);
		for (ConditionalPair cp : caseNodes) {
			cp.getConditionView().emitChild(ctx, box, dialog,
					interval, caseMarker);
			cp.getIfTrueView().emitChild(ctx, box, dialog,
					interval, ifTrueMarker);
		}
		falseNode.emitChild(ctx, box, dialog, interval,
				ifFalseMarker);
	}

	@Override
	protected void emitCases(Context2 ctx, Step box, EvalContext si) {
		conditionNode.addValue(ctx, box, si, conditionMarker);
		trueNode.addValue(ctx, box, si, ifTrueMarker);
		for (ConditionalPair cp : caseNodes)
			cp.applyConditions(ctx, box, si);

		// perform removes empty pairs through the iterator, because removing from the list itself
		// during the loop would throw ConcurrentModificationException. isEnabled is true only
		// while at least one empty pair exists.
		Step clear = new ChainStep(box) {
			@Override
			protected void perform(Context2 ctx) {
				for (Iterator<ConditionalPair> iterator = caseNodes
						.iterator(); iterator.hasNext();) {
					ConditionalPair next = iterator.next();
					if (next.isEmpty())
						iterator.remove();
				}
			}

			@Override
			public IconCode computeState() {
				return Icon2.ERASER;
			}

			@Override
			protected Text computeCommand() {
				return defaultKey;
			}

			@Override
			public boolean isEnabled(Context2 ctx) {
				for (Iterator<ConditionalPair> iterator = caseNodes
						.iterator(); iterator.hasNext();) {
					ConditionalPair next = iterator.next();
					if (next.isEmpty())
						return true;
				}
				return false;
			}
		};
		ctx.getBuilder().startBlock().addBarButton(clear);
		// The add-case link is offered only once the node is valid. Resolving it appends a new
		// pair and opens the editor for that pair's condition.
		if (isValid()) {
			ctx.getBuilder().startAndAddText(caseMarker)
					.addRightLink(new RedirectStep(box) {

				@Override
				protected ui.layout.step.Step resolveRedirect(Context2 ctx) {
					ConditionalPair added = ConditionalNode.this.addCase();
					return added.getConditionView().createStep(
							getParent(), si, caseMarker);
				}

				@Override
				protected IconCode computeState() {
					return Icon2.ADD;
				}
			});
		}
		falseNode.addValue(ctx, box, si, ifFalseMarker);

		// An error is shown when a condition is set but no branch or pair exists to act on.
		if (!conditionNode.isEmpty() && trueNode.isEmpty()
				&& falseNode.isEmpty() && caseNodes.isEmpty()) {
			ctx.getBuilder().startBlock().addError(Phrases.zeroCount(ResultLabels.grammar));
		}
		// The reorder view appears only when there are two or more pairs, since fewer cannot be
		// swapped. The clear step is always listed.
		ctx.getBuilder().addBar(new ListStep(box, emptyState) {
			@Override
			protected void collectChildren(ui.layout.step.Step parent, Context2 ctx) {

				boolean canReorder = caseNodes.size() >= 2;
				if (canReorder) {
					addChild(new OrderedView<ConditionalPair>(
							new SwappableList<>(
									caseNodes), FieldDefinitions.term) {

						@Override
						protected void applyToItem(Context2 ctx, ConditionalPair cp) {
							cp.renderBoth(ctx, null, 0, si, false);
						}
					}.wrapWithoutKey(box));
				}
				addChild(clear);
			}
		});
	}

	@Override
	protected PlanNode createContext(Context2 ctx,
			EvalContext si) {
		// The plan node is labelled with the IF marker, and its children are attached in
		// evaluation order.
		PlanNode result = new PlanNode(conditionMarker);
		conditionNode.attach(ctx, result, si);
		trueNode.attach(ctx, result, si);
		for (ConditionalPair cp : caseNodes) {
			cp.getConditionView().attach(ctx, result, si);
			cp.getIfTrueView().attach(ctx, result, si);
		}
		falseNode.attach(ctx, result, si);
		return result;
	}

	@Override
	protected void addDescriptors(MenuNode result) {
		result.addLabelled(HelpTips.tipIfThen);
		result.addLabelled(HelpTips.tipIfThenElse);
		result.addLabelled(HelpTips.tipIfElseIf);
		EntityManager range = getRange();
		result.addChild(range.getAdapter().buildDependency(conditionalKey));
	}

	/**
	 * Each "case" child appends a new pair after any pairs already present.
	 */
	@Override
	public void readFrom(ValueReader item) {
		super.readFrom(item);
		conditionNode.readFrom(item.getChild("condition"));
		trueNode.readFrom(item.getChild("ifTrue"));
		for (ConfigNode branch : item.getChildren("case")) {
			ConditionalPair added = addCase();
			added.readFrom(branch);
		}
		falseNode.readFrom(item.getChild("ifFalse"));
	}

	/**
	 * The child names written here match the names readFrom looks up.
	 */
	@Override
	public void writeTo(ValueWriter ser, boolean abbr) {
		super.writeTo(ser, abbr);
		conditionNode.writeTo(ser.addChild("condition"), abbr);
		trueNode.writeTo(ser.addChild("ifTrue"), abbr);
		for (ConditionalPair cp : caseNodes)
			cp.writeTo(ser.addChild("case"), abbr);
		falseNode.writeTo(ser.addChild("ifFalse"), abbr);
	}

	/**
	 * The condition is always rendered. Empty then and else branches are left out, and everything
	 * is nested one level deeper than diff.
	 */
	@Override
	public void emitChildren(Context2 context, QueryStep div, int diff,
			EvalContext si, boolean front) {
		DocumentBuilder builder = context.getBuilder();
		builder.addStyledText(conditionMarker);
		conditionNode.emitTo(context, div, diff + 1, si, front);
		if (!trueNode.isEmpty()) {
			builder.addStyledText(ifTrueMarker);
			trueNode.emitTo(context, div, diff + 1, si, front);
		}
		for (ConditionalPair cp : caseNodes)
			cp.renderBoth(context, div, diff + 1, si, front);
		if (!falseNode.isEmpty()) {
			builder.addStyledText(ifFalseMarker);
			falseNode.emitTo(context, div, diff + 1, si, front);
		}
	}

	/**
	 * A null boxed value means the condition gave no result, so no branch runs. An incomplete then
	 * or else branch is also passed over without any effect.
	 */
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame root,
			TrackedStep line) {
		conditionNode.resetAndApply(ctx, root);
		Boolean result = conditionNode.getBoxedValue();
		if (result == null)
			return;
		else if (result) {
			if (!trueNode.isComplete())
				return;
			trueNode.process(ctx, root, line);
		} else {
			// Conditional nodes
			for (ConditionalPair cp : caseNodes) {
				// The first pair whose tryForward returns true ends the evaluation, so neither
				// later pairs nor the else branch run.
				if (cp.tryForward(ctx, root, line))
					return;
			}
			if (!falseNode.isComplete())
				return;
			falseNode.process(ctx, root, line);
		}
	}

	@Override
	public Text getOutputKey() {
		return conditionalOutput;
	}

	public QueryStep getTrueNode() {
		return trueNode;
	}

	public QueryStep getFalseNode() {
		return falseNode;
	}

	public BooleanOperator getConditionNode() {
		return conditionNode;
	}

}
