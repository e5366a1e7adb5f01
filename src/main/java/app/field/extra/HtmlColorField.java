/*
 * Evaluates a text term, parses it as a color and records a small solid-color picture on the
 * progress step. The term held in colorInput is exposed as the sort term of TermSortBase, so
 * emitChildren shows the same holder that applyCondition reads. Empty text, or text for which
 * Color2.parse returns null, records nothing.
 */
package app.field.extra;

import app.barcode.PixelGrid;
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
import app.form.field.TextHolder;
import app.report.layout.ArgbColor;
import app.report.layout.Color2;
import app.text.phrase.HelpTips;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;

/**
 * Field that generates color from the specified HTML color value.
 */
public class HtmlColorField extends TermSortBase {

	public final static Identifier COLOR_KEY = new Identifier("html_color");
	public final static Text COLOR_TYPE =
			Phrases.concat(new PlainText("HTML"), FieldDefinitions.color);

	private final TextHolder colorInput;

	public HtmlColorField(PageContext context) {
		super(COLOR_KEY, context);
		this.colorInput = new TextHolder(getRange(), true);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipColorFromText;
	}

	@Override
	public TextHolder getSortTerm() {
		return colorInput;
	}

	@Override
	public void emitChildren(Context2 context, QueryStep step, int depth, EvalContext declarations, boolean recursive) {
		context.builder().addLabel(COLOR_TYPE);
		getSortTerm().emitTo(context, step, depth+1, declarations, recursive);
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext declarations) {
		return new PlanNode(COLOR_TYPE);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame target, TrackedStep progress) {
		if (context == null) return;

		getSortTerm().resetAndApply(context, target);
		String text = getSortTerm().getText();
		// Null and empty text both stop before parsing.
		if (StringUtils.isNullOrEmpty(text)) return;

		Color2 argb = Color2.parse(text);
		if(argb == null) return;
		// A 6x6 grid is filled pixel by pixel, so all 36 pixels get the same color.
		PixelGrid result = new PixelGrid(6, 6, false);
		// The parsed value is copied into an ArgbColor, the type that setPixel takes here.
		ArgbColor color = new ArgbColor();
		color.copyFrom(argb);
		// The loop bounds come from the grid itself, so changing the size only needs the
		// constructor call changed.
		for (int row = 0; row < result.getHeight(); row++) {
			for (int column = 0; column < result.getWidth(); column++) {
				result.setPixel(column, row, color);
			}
		}
		progress.recordStyle(result);
	}

	@Override
	public Text getOutputKey() {
		return COLOR_TYPE;	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
