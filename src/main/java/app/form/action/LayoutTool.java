/*
 * Replaces a value field of a source project with a new link node between the source and the
 * field's context, and draws a diagram of the change. onBeforeResolve counts the field's subset
 * values over all pages once, writes a heading, and builds a graph of source, middle and target
 * nodes. The node counts and edges depend on whether the field and its owner are single valued,
 * and the graph is then laid out. selectTarget builds a node from the layout writer with one copy
 * in the source plan and one in the context plan. It removes the field and then adds one linking
 * row per subset value.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.MissingRule;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.fields.SessionWriter;
import app.form.option.ViolationAction;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import app.ui.labels.ConvertText;
import app.ui.labels.DeleteLabel2;
import route.graph.GraphLayout;
import route.graph.GraphNode;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.ArrayList;

/**
 * Create a join table based on a field
 */
public class LayoutTool extends SelectStep {

	private ValueField firstResult;
	private ValueField secondResult;
	private Project target;
	/**
	 * Null until the first resolve, then the total of subset values over all pages, duplicates
	 * included, reported as rows added.
	 */
	private Integer count;
	private final Project source;
	private final ValueField spec;
	private final SessionWriter layout;

	public LayoutTool(Step parent, Project source, ValueField spec) {
		super(parent);
		this.source = source;
		this.spec = spec;
		// The writer is both the name the new node is built from and the middle nodes of the
		// diagram.
		layout = new SessionWriter();
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		super.onBeforeResolve(context);
		if (count == null) {
			count = 0;
			for (var element : getDocument().copyElementPages(getSource())) {
				for (var subsetItem : getSpec().getValueSubset(context, element)) {
					count++;
				}
			}
		}
		getLayout().writeNamed(context, this, false, Phrases.withNewPrefix(Project.defaultSource).build());
		context.getBuilder().addLine(Project.defaultSource.getPluralForms());
		float sourceScore = getSource().getScore();
		float targetScore = getSpec().getContext().getScore();
		// The middle weight is the mean of the two scores reduced modulo 1: scores 0.8 and 0.6
		// give 0.7, and 1.5 and 0.9 give 1.2, reduced to about 0.2.
		float middleScore = ((sourceScore + targetScore) / 2f) % 1f;
		var nodes = new ArrayList<GraphNode>();
		var sourceNodes = new ArrayList<GraphNode>();
		var middleNodes = new ArrayList<GraphNode>();
		var targetNodes = new ArrayList<GraphNode>();
		int sourceQty;
		// Only a multi-valued field with a single-valued owner gets one source node, and in that
		// case the field is multi-valued, so only source node 0 is linked below.
		if (!getSpec().isSingleValued() && getSpec().getOwner2().isSingleValued()) {
			sourceQty = 1;
		} else {
			sourceQty = 2;
		}
		for (int i = 0; i < sourceQty; i++) {
			var nextNode = new GraphNode(getSource().getDefinition().build());
			nextNode.setWeight(sourceScore);
			nodes.add(nextNode);
			sourceNodes.add(nextNode);
		}
		int middleQty;
		// A third middle node exists only when both sides are multi-valued, matching the extra
		// link from source node 1.
		if (!getSpec().isSingleValued() && !getSpec().getOwner2().isSingleValued()) {
			middleQty = 3;
		} else {
			middleQty = 2;
		}
		for (int i = 0; i < middleQty; i++) {
			var nextNode = new GraphNode(getLayout());
			nextNode.setWeight(middleScore);
			nodes.add(nextNode);
			middleNodes.add(nextNode);
		}
		// Worked case with both sides multi-valued: 2 source, 3 middle and 2 target nodes, with s0
		// linking m0 and m1, s1 linking m2, m0 linking t0, and m1 and m2 both linking t1.
		sourceNodes.get(0).linkTo(middleNodes.get(0), null);
		if (!getSpec().isSingleValued()) {
			sourceNodes.get(0).linkTo(middleNodes.get(1), null);
		} else {
			sourceNodes.get(1).linkTo(middleNodes.get(1), null);
		}
		if (!getSpec().isSingleValued() && !getSpec().getOwner2().isSingleValued()) {
			sourceNodes.get(1).linkTo(middleNodes.get(2), null);
		}
		int targetQty;
		// A single-valued field with a multi-valued owner gets one target node, and then both
		// middle nodes link to target 0.
		if (getSpec().isSingleValued() && !getSpec().getOwner2().isSingleValued()) {
			targetQty = 1;
		} else {
			targetQty = 2;
		}
		for (int i = 0; i < targetQty; i++) {
			var nextNode = new GraphNode(getSpec().getContext());
			nextNode.setWeight(targetScore);
			nodes.add(nextNode);
			targetNodes.add(nextNode);
		}
		middleNodes.get(0).linkTo(targetNodes.get(0), null);
		if (getSpec().getOwner2().isSingleValued()) {
			middleNodes.get(1).linkTo(targetNodes.get(1), null);
		} else {
			if (getSpec().isSingleValued()) {
				middleNodes.get(1).linkTo(targetNodes.get(0), null);
			} else {
				middleNodes.get(1).linkTo(targetNodes.get(1), null);
				middleNodes.get(2).linkTo(targetNodes.get(1), null);
			}
		}

		GraphLayout.layout(context, true, nodes, null);

	}

	@Override
	protected void collectItems(Context2 context, CommandList commands) {

		commands.addIfNonZero(DeleteLabel2.instance, 1, FormElement.NAME_KEY);
		commands.addIfNonZero(DeleteLabel2.instance, 1, Phrases.linked(FormElement.NAME_KEY));
		commands.addIfNonZero(AddLabel.INSTANCE, 1, Project.defaultSource);
		commands.addIfNonZero(AddLabel.INSTANCE, 2, FormElement.NAME_KEY);
		commands.addIfNonZero(DeleteLabel2.instance, 2, Phrases.linked(FormElement.NAME_KEY));
		// The count stays null until onBeforeResolve has run.
		commands.addIfNonZero(AddLabel.INSTANCE, count, AbstractItemNode.defaultStyle);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		return true;
	}

	@Override
	protected Step selectTarget(Context2 context) {
		var planBuilder = new PlanBuilder(context, getDocument().getRegistry()) {

			@Override
			protected void initialize() {
				target = buildPlanFromName(getLayout());
				setPlan(getSource());
				// The copy in the source plan takes the field's cardinality and then its edit
				// policy. It passes the owner's policy to copyNode, and the copy in the context
				// plan mirrors this.
				firstResult = copyNode(target, getSpec().isSingleValued(), true,
						getSpec().getOwner2().getEditPolicy());
				firstResult.setEditPolicy(getSpec().getEditPolicy());

				setPlan(getSpec().getContext());
				secondResult = copyNode(target, getSpec().getOwner2().isSingleValued(), true,
						getSpec().getEditPolicy());
				secondResult.setEditPolicy(getSpec().getOwner2().getEditPolicy());
				var action = ViolationAction.DELETE;
				var idField = firstResult.getOwner2();
				// Both owner fields of the new node get the DELETE violation action.
				idField.setEditPolicy(action);
				idField = secondResult.getOwner2();
				idField.setEditPolicy(action);
				target.setMissingRule(MissingRule.ONE_MISSING);
				// The field is replaced in the source project by the first copy.
				removeNode(getSource(), getSpec(), firstResult);
			}
		};

		// reset must run first, since the loop uses target, firstResult and secondResult, which
		// only initialize sets.
		planBuilder.reset();
		for (var element : getDocument().copyElementPages(getSource())) {
			for (var subsetItem : getSpec().getValueSubset(context, element)) {
				// One row per subset value: a page with three values gets three rows, each linked
				// to the page and to one value.
				Element row = getDocument().createElement(context, target.getDefaultFilter());
				firstResult.getOwner2().addLink(context, row, element);
				secondResult.getOwner2().addLink(context, row, subsetItem);
			}
		}
		// No edit action follows, and control returns straight to the grandparent step.
		return getParent().getParent();
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// A missing field, one that shares its context, or one that is always calculated disables
		// the tool.
		if (getSpec() == null) {
			return false;
		}
		if (getSpec().sharesContext()) {
			return false;
		}
		if (getSpec().isAlwaysCalculated()) {
			return false;
		}
		return true;
	}

	protected AbstractExporter getDocument() {
		return getManager().getSession();
	}

	protected EntityManager getManager() {
		return source.getManager();
	}

	protected SessionWriter getLayout() {
		return layout;
	}

	protected Project getSource() {
		return source;
	}

	protected ValueField getSpec() {
		return spec;
	}



	@Override
	public IconCode getIcon() {
		return Icon2.WRENCH;
	}



	@Override
	protected Text computeCommand() {
		return ConvertText.instance;
	}

}
