/*
 * Condition node that turns an Open Location Code typed into its text holder into a geographic
 * point. The holder is created once in the constructor over getRange() and returned by
 * getSortTerm, which both emitChildren and applyCondition use. applyCondition refreshes the
 * holder's text, decodes it with the OpenLocationCode library and records the centre of the
 * decoded area on the step.
 */
package app.location.tool;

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
import app.form.field.TextHolder;
import geo.GeoPoint;
import app.text.phrase.Text;
import com.google.openlocationcode.OpenLocationCode;
import app.text2.StringUtils;

public class OpenLocationCodeTool
extends TermSortBase {

	public final static Identifier TAG = new Identifier("openLocationCode");
	public static final Noun TITLE = new Noun("Open Location Code",
		"Open Location Code", Noun.Gender.MASCULINE);

	private final TextHolder panel;

	public OpenLocationCodeTool(PageContext context) {
		super(TAG, context);
		this.panel = new TextHolder(getRange(), true);
	}

	@Override
	public TextHolder getSortTerm() {
		return panel;
	}

	@Override
	protected void emitChildren(
		Context2 context,
		QueryStep step,
		int depth,
		EvalContext expression,
		boolean addIndent) {
		context.getResultBuilder().addNoun(TITLE);
		// The holder is emitted one level deeper than this node's title.
		getSortTerm().emitTo(context, step, depth + 1, expression,
			addIndent);
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext expression) {
		return new PlanNode(OpenLocationCodeTool.TITLE);
	}

	@Override
	public void applyCondition(
		Context2 context,
		ScopeFrame frame,
		TrackedStep step) {
		if (context == null)
			return;
		// getText is read only after resetAndApply has run against this frame.
		getSortTerm().resetAndApply(context, frame);
		String olcCode = getSortTerm().getText();
		if (StringUtils.isNullOrEmpty(olcCode))
			return;
		// Any Throwable from decoding, such as a malformed code rejected by the library, is
		// swallowed, and nothing is recorded.
		try {
			// A decoded code area is a rectangle, so its centre latitude and longitude become the
			// single point recorded.
			OpenLocationCode.CodeArea area = new OpenLocationCode(olcCode).decode();
			GeoPoint result = new GeoPoint(area.getCenterLatitude(),
				area.getCenterLongitude());
			step.recordValue(context, result);
		} catch (Throwable e) {
		}
	}

	@Override
	public Text getOutputKey() {
		return TITLE;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

}
