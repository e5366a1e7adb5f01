/*
 * Reads the colour of the centre pixel of a picture input and records it as a hex colour string
 * from Color2.toHex. The picture comes from colorHelper, which is exposed as the sort term, shown
 * after the label and evaluated in applyCondition.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;
import app.barcode.PixelGrid;
import app.picture.PictureElement;
import app.report.layout.Color2;
import app.report.layout.ArgbColor;
import app.text.phrase.HelpTips;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;

public class HtmlColorCode
extends TermSortBase {

	public HtmlColorCode(PageContext context) {
		super(htmlColorCodeKey, context);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipHtmlColorCode;
	}

	@Override
	public PictureElement getSortTerm() {
		return colorHelper;
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int n, EvalContext scope,
			boolean named) {
		ctx.getLayout().addText(htmlLabel);
		getSortTerm().emitTo(ctx,  step, n + 1,  scope, named);
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		return new PlanNode(htmlLabel);
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame scope, TrackedStep tracked) {
		if (ctx == null)
			return;
		getSortTerm().resetAndApply(ctx, scope);
		PixelGrid barcode = getSortTerm().fetchValue();
		if (barcode == null)
			return;
		// An image that is empty in either dimension records nothing. This also keeps the centre
		// coordinates inside the grid.
		if (barcode.getWidth() <= 0)
			return;
		if (barcode.getHeight() <= 0)
			return;
		// colour of the centre pixel
		int x = barcode.getWidth() / 2;
		// Integer halving picks the centre, rounding down for even sizes. A 5 by 4 grid reads
		// pixel (2, 2), and a 1 by 1 grid reads pixel (0, 0).
		int y = barcode.getHeight() / 2;
		// getPixel fills this colour object in place.
		ArgbColor color = new ArgbColor();
		barcode.getPixel(x, y, color);
		String html = Color2.toHex(color);
		// A null or empty hex string leaves nothing recorded.
		if (StringUtils.isNullOrEmpty(html))
			return;
		tracked.recordString(html);
	}

	@Override
	public Text getOutputKey() {
		return htmlLabel;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}

	// --- instance data ---

	private final PictureElement colorHelper = new PictureElement(getRange());

	// --- class data ---

	public static final Identifier htmlColorCodeKey = new Identifier("html_color_code");
	public static final Text htmlLabel =
			Phrases.concat(new PlainText("HTML"), FieldDefinitions.color);

}
