/*
 * Records the text value of the reading held by the evaluation context and has no settings of its
 * own. emitCases adds nothing, isValid is always true, and readFrom and writeTo only delegate to
 * the base class, since the node keeps no fields. Its options menu marks it with
 * DeprecatedFeature.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.core.Reading;
import app.favorite.PageContext;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.DeprecatedFeature;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

/**
 * The Class WeatherSource.
 */
public class WeatherSource extends AbstractNode {

	/** The Constant key. */
	public static Identifier key = new Identifier("weather_conditions");

	/** The Constant descriptor. */
	public static Text descriptor = new LocalizedText("weather conditions", "météo conditions");

	/**
	 * Instantiates a new weather source.
	 *
	 * @param context
	 *            the context
	 */
	public WeatherSource(PageContext context) {
		super(key, context);
	}

	/** {@inheritDoc} */
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipText;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid() {
		// The node is valid without input, since nothing has to be configured.
		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void emitChildren(Context2 ctx, QueryStep path, int sourceIndex, EvalContext scope, boolean forUi) {
		// The summary is just the fixed descriptor.
		ctx.getEditor().addText(descriptor);
	}

	/** {@inheritDoc} */
	@Override
	protected void emitCases(Context2 ctx, Step source, EvalContext scope) {
		// Nothing to do
	}

	/** {@inheritDoc} */
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		// The plan node has no children, only the descriptor.
		return new PlanNode(descriptor);
	}

	/** {@inheritDoc} */
	@Override
	protected final void addDescriptors(MenuNode menu) {
		menu.addText(DeprecatedFeature.instance);
	}

	/** {@inheritDoc} */
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
	}

	/** {@inheritDoc} */
	@Override
	public void writeTo(ValueWriter writer, boolean deep) {
		super.writeTo(writer, deep);
	}

	/** {@inheritDoc} */
	@Override
	public void applyCondition(Context2 context, ScopeFrame parent, TrackedStep memory) {
		// Validate
		Reading reading = context.getReading();
		// If the context holds no reading, or the reading has no value, nothing is recorded.
		if (reading == null)
			return;
		// Get result
		String text = reading.getValue();
		if (text == null)
			return;
		memory.recordString(text);
	}

	@Override
	public Text getOutputKey() {
		// The descriptor doubles as the output key.
		return descriptor;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
