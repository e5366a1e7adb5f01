/*
 * Reads the longitude of a geolocated entity's point and records it as a number. A single
 * AddressHolderAction built over getRange() serves as the sort term, is printed after the label,
 * is attached under the plan node, and is evaluated in applyCondition. That method resets and
 * applies the operand in the current scope before fetching its GeoPoint, and it records nothing
 * when no point results.
 */
package app.calc.arithmetic;

import app.core.Context2;
import app.core.Identifier;
import app.fields.FieldDefinitions;
import geo.GeoPoint;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.favorite.PageContext;
import app.maps.actions.AddressHolderAction;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;

// returns the longitude coordinate of geolocated entities
public class LongitudeFormula extends TermSortBase {
	
	public static final Text label = FieldDefinitions.longitude;
	public static final Identifier key = new Identifier("longitude");
	/**
	 * Operand that supplies the point; the sort term returns this same object, so sorting and
	 * evaluation read one source.
	 */
	private final AddressHolderAction address;

	public LongitudeFormula(PageContext pageContext) {
		super(key, pageContext);
		this.address = new AddressHolderAction(getRange());
	}
	
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipLongitude;
	}
	
	@Override
	public AddressHolderAction getSortTerm() {
		return address;
	}
	
	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int depth, EvalContext context, boolean rightSide) {
		ctx.getOutput().addContent(label);
		this.address.emitTo(ctx, step, depth + 1, context, rightSide);
	}
	
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext context) {
		PlanNode node = new PlanNode(label);
		this.address.attach(ctx, node, context);
		return node;
	}
	
	@Override
	protected void addDescriptors(MenuNode menu) {
		menu.addText(HelpTips.tipSingleValue);
	}
	
	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep step) {
		this.address.resetAndApply(ctx, scope);
		GeoPoint point = this.address.fetchValue();
		// A missing point yields no recorded value rather than a zero longitude.
		if (point == null) {
			return;
		}
		step.recordDouble(ctx, point.getLongitude());
	}

	@Override
	public Text getOutputKey() {
		return label;
	}
	
	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
