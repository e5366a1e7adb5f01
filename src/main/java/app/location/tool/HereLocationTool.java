/*
 * Condition node that supplies a position obtained from the context's geo source as its value.
 * applyCondition clears the location field and asks the geo source for a position through an
 * anonymous Holder whose setValue writes that field. It records the position on the step only if
 * the field is set once requestLocation returns. The node always renders as the fixed "here" name,
 * reports itself valid, emits no cases and never asks for an update.
 */
package app.location.tool;

import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import geo.GeoPoint;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

public class HereLocationTool
extends AbstractNode {

	public final static Identifier TAG = new Identifier("here");
	public final static Text HERE_NAME = new LocalizedText("here", "ici");

	protected GeoPoint location;

	public HereLocationTool(PageContext context) {
		super(TAG, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipCurrentGps;
	}

	@Override
	public void emitChildren(
		Context2 context,
		QueryStep step,
		int depth,
		EvalContext expression,
		boolean addIndent) {
		context.getResultBuilder().add(HERE_NAME);
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext expression) {
		return new PlanNode(HERE_NAME);
	}

	@Override
	protected void addDescriptors(MenuNode config) {
		config.addText(HelpTips.tipStoredRecommended);
	}

	@Override
	public void applyCondition(
		Context2 context,
		ScopeFrame frame,
		TrackedStep step) {
		if (context == null)
			return;
		if (context.getGeoSource() == null)
			return;
		// Clearing first keeps a position from an earlier call from being recorded when this
		// request sets nothing.
		this.location = null;
		// the source hands the current position to the holder
		context.getGeoSource().requestLocation(new Holder<GeoPoint>() {
			@Override
			public GeoPoint getValue() {
				return null;
			}

			@Override
			public void setValue(GeoPoint value) {
				location = value;
			}
		});
		// Only a position delivered before requestLocation returns is seen here; a later setValue
		// updates the field but records nothing.
		if (location == null)
			return;
		step.recordValue(context, location);
	}

	@Override
	public Text getOutputKey() {
		return HERE_NAME;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	protected void emitCases(
		Context2 context,
		Step controlStep,
		EvalContext expression) {
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

}
