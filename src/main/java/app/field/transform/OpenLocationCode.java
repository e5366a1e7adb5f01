/*
 * Converts the point produced by a child location input into an Open Location Code text and
 * records it. The child is held in codeHelper and exposed as the sort term; it is shown after the
 * label and evaluated in applyCondition.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.Noun;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;
import app.maps.actions.AddressHolderAction;
import app.text.phrase.Text;
import geo.GeoPoint;

public class OpenLocationCode
extends TermSortBase {

	public OpenLocationCode(PageContext context) {
		super(openLocationCodeKey, context);
	}

	@Override
	public AddressHolderAction getSortTerm() {
		return codeHelper;
	}

	@Override
	protected void emitChildren(Context2 ctx, QueryStep step, int n, EvalContext scope,
			boolean named) {
		ctx.getLayout().addText(openLocationCodeLabel);
		getSortTerm().emitTo(ctx, step, n + 1, scope, named);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(openLocationCodeLabel);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		if (ctx == null)
			return;
		// The child is reset and re-evaluated in the given scope, so each call reads a fresh point
		// for that scope.
		getSortTerm().resetAndApply(ctx, scope);
		GeoPoint point = getSortTerm().fetchValue();
		// With no point there is no code, and nothing is recorded.
		if (point == null)
			return;
		// The code text comes entirely from the Open Location Code library, using latitude first
		// and then longitude.
		String code = com.google.openlocationcode.OpenLocationCode.encode(point.getLatitude(),
				point.getLongitude());
		tracked.recordString(code);
	}

	@Override
	public Text getOutputKey() {
		return openLocationCodeLabel;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	// --- instance data ---

	private final AddressHolderAction codeHelper = new AddressHolderAction(getRange());

	// class data

	public static final Identifier openLocationCodeKey =
			new Identifier("openLocationCode");
	/**
	 * The text is the same in both languages, with masculine grammatical gender for phrases built
	 * around it.
	 */
	public static final Noun openLocationCodeLabel =
			new Noun("Open Location Code", "Open Location Code", Noun.Gender.MASCULINE);

}
