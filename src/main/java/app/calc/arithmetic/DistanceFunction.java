/*
 * Records the distance between two place operands as a number. Each operand is resolved in the
 * current scope to a GeoPoint. emitCases edits the two operands, readFrom and writeTo persist them
 * under "from" and "to", and applyCondition computes the distance.
 */
package app.calc.arithmetic;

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
import geo.GeoPoint;
import app.maps.actions.AddressHolderAction;
import app.maps.actions.PlaceProvider;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

public class DistanceFunction extends AbstractNode {
	
	public static Identifier DISTANCE = new Identifier("distance");
	public static Text DISTANCE_TITLE = Phrases.between(FieldDefinitions.distance, PlaceProvider.kind).toText();
	/**
	 * Both operands are built against this node's range and resolved separately at evaluation
	 * time.
	 */
	private final AddressHolderAction from = new AddressHolderAction(getRange());
	private final AddressHolderAction to = new AddressHolderAction(getRange());

	public DistanceFunction(PageContext context) {
		super(DISTANCE, context);
	}

	@Override
	protected final Text getHeaderKey() {
		return HelpTips.tipGpsDistance;
	}

	@Override
	public boolean isValid() {
		if (!from.isComplete())
			return false;
		if (!to.isComplete())
			return false;
		return true;
	}
	
	@Override
	public void emitChildren(Context2 context, QueryStep queryStep, int page, EvalContext evalContext, boolean multiLine) {
		context.getBuilder().addContent(FieldDefinitions.distance);
		from.emitTo(context, queryStep, page + 1, evalContext, multiLine);
		to.emitTo(context, queryStep, page + 1, evalContext, multiLine);
	}

	@Override
	protected void emitCases(Context2 context, Step next, EvalContext evalContext) {
		from.addValue(context, next, evalContext, Phrases.first(QueryStep.rootKey).toText());
		to.addValue(context, next, evalContext, Phrases.second(QueryStep.rootKey).toText());		
	}

	/**
	 * The plan node carries only the distance label; neither operand is attached here.
	 */
	@Override
	protected PlanNode createContext(Context2 context, EvalContext evalContext) {
		PlanNode ret = new PlanNode(FieldDefinitions.distance);
		return ret;
	}
	
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		from.readFrom(reader.getChild("from"));
		to.readFrom(reader.getChild("to"));
	}
	
	@Override
	public void writeTo(ValueWriter writer, boolean forCompare) {
		super.writeTo(writer, forCompare);
		from.writeTo(writer.addChild("from"), forCompare);
		to.writeTo(writer.addChild("to"), forCompare);
	}
	
	@Override
	public void applyCondition(Context2 context, ScopeFrame scope, TrackedStep next) {
		// Resolution stops at the first operand that yields no point, and then no value is
		// recorded.
		from.resetAndApply(context, scope);
		GeoPoint from = this.from.fetchValue();
		if (from == null)
			return;
		to.resetAndApply(context, scope);
		GeoPoint to = this.to.fetchValue();
		if (to == null)
			return;
		// The result is whatever GeoPoint.distanceMeters returns, with no unit conversion done
		// here.
		next.recordDouble(context, GeoPoint.distanceMeters(from, to));
	}
	
	@Override
	public Text getOutputKey() {
		// The output is titled "distance between places" rather than by the node identifier.
		return DISTANCE_TITLE;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

}
