/*
 * Turns the text produced by a child term into a barcode picture of the selected format and
 * records it as a style on the progress step. The term input and the format selector are the
 * field's only state. emitChildren and emitCases expose them in the UI, while readFrom and writeTo
 * persist them under the "term" child and the selector's own store. applyCondition evaluates the
 * term against the target scope and hands it to the context's barcode encoder. Any failed
 * precondition there returns silently, so the field then contributes no picture.
 */
package app.field.extra;

import app.barcode.BarcodeFormat;
import app.barcode.LogoSource;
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
import app.form.field.TextHolder;
import h.b.d.selection.EnumSelector;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.BarcodeLabels;
import ui.layout.step.Step;

/**
 * Field that generates barcodes or QR-codes from specified input.
 */
public class BarcodeField extends AbstractNode {

	public final static Identifier BARCODE_KEY = new Identifier("barcode");
	public final static Text CONTENT_TYPE = BarcodeLabels.INSTANCE;

	private final TextHolder termInput;
	private final EnumSelector<BarcodeFormat> barcodeType;

	public BarcodeField(PageContext context) {
		super(BARCODE_KEY, context);
		this.termInput = new TextHolder(getRange(), true);
		// The format starts as QRCODE until readFrom loads a stored value.
		this.barcodeType = new EnumSelector<>(BarcodeFormat.class, new Identifier("barcode_type"), BarcodeFormat.QRCODE);
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipBarcodeType;
	}

	@Override
	public final boolean isValid() {
		// Validity depends only on the term being complete. A null format is not checked here but
		// is handled in applyCondition.
		return getTermInput().isComplete();
	}

	protected BarcodeFormat getBarcodeType() {
		return barcodeType.getCurrentValue();
	}

	protected TextHolder getTermInput() {
		return termInput;
	}

	@Override
	public void emitChildren(Context2 context, QueryStep step, int depth, EvalContext declarations, boolean recursive) {
		context.builder().addLabel(CONTENT_TYPE);
		// The term is emitted one level deeper than this field, so it nests under the label added
		// just before it.
		getTermInput().emitTo(context, step, depth+1, declarations, recursive);
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext declarations) {
		return new PlanNode(CONTENT_TYPE);
	}

	@Override
	protected void emitCases(Context2 context, Step step, EvalContext declarations) {
		getTermInput().pushNext(context, step, declarations, this);
		barcodeType.bind(context, step, FieldDefinitions.type);
	}

	@Override
	public final void readFrom(ValueReader reader) {
		super.readFrom(reader);
		// The term reads from its own "term" child, while the selector reads from this node's
		// reader. writeTo uses the same layout so stored values round-trip.
		getTermInput().readFrom(reader.getChild("term"));
		barcodeType.loadFromStore(reader);
	}

	@Override
	public final void writeTo(ValueWriter writer, boolean condensed) {
		super.writeTo(writer, condensed);
		getTermInput().writeTo(writer.addChild("term"), condensed);
		barcodeType.saveToStore(writer);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame target, TrackedStep progress) {
		// Each guard returns without recording: no context, no encoder, an encoder that is not
		// available, or no selected format.
		if(context == null) return;
		if(context.barcodeEncoder() == null) return;
		if(!context.barcodeEncoder().isAvailable()) return;
		if(getBarcodeType() == null) return;

		// The term is applied to the current target on every call, and its text is read only
		// afterwards.
		getTermInput().resetAndApply(context, target);
		String term = getTermInput().getText();
		if(term == null) return;

		// When the "demoMode" setting is set, evaluation stops after the term is applied but
		// before encoding, so no picture is recorded.
		if(context.settings().isSet("demoMode")) return;
		LogoSource logo = context.barcodeEncoder().encode(getBarcodeType(), term);
		// An encoding with no grid (an error text instead) records nothing.
		if(logo.getGrid() == null) return;
		progress.recordStyle(logo.getGrid());
	}

	@Override
	public Text getOutputKey() {
		return CONTENT_TYPE;	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
