/*
 * Fetches a value from the web: a URL and a path, each given by a TextHolder, are evaluated and
 * handed to the context's resolver, and its answer is recorded. The two holders follow the same
 * flow through emitCases, emitChildren, createContext, readFrom and writeTo, and are stored under
 * "url" and "path". Evaluation needs an active resolver in the context; without one, no value is
 * produced.
 */
package app.field.transform;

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
import app.text.phrase.HelpTips;
import app.text.phrase.PatternText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

/**
 * The Class WebSource.
 */
public class WebSource extends AbstractNode {

	/** The Constant key. */
	public final static Identifier key = new Identifier("web_value");

	/** The Constant descriptor. */
	public final static Text descriptor = new PatternText("$1 from Web", "$1 à partir du Web", FieldDefinitions.value);

	/** The url source. */
	private final TextHolder urlSource = new TextHolder(getRange(), true);

	/** The path source. */
	private final TextHolder pathSource = new TextHolder(getRange(), true);

	/**
	 * Instantiates a new web source.
	 *
	 * @param context
	 *            the context
	 */
	public WebSource(PageContext context) {
		super(key, context);
	}

	/** {@inheritDoc} */
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipJsonPath;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid() {
		// Both the URL and the path must be complete for the node to be valid.
		return urlSource.isComplete() && pathSource.isComplete();
	}

	/** {@inheritDoc} */
	@Override
	public void emitChildren(Context2 ctx, QueryStep path, int sourceIndex, EvalContext scope, boolean forUi) {
		ctx.getEditor().addText(descriptor);
		urlSource.emitTo(ctx, path, sourceIndex + 1, scope, forUi);
		// The summary lists the descriptor, then the URL, then the path.
		pathSource.emitTo(ctx, path, sourceIndex + 1, scope, forUi);
	}

	/** {@inheritDoc} */
	@Override
	protected void emitCases(Context2 ctx, Step source, EvalContext scope) {
		// Url
		{
			urlSource.addValue(ctx, source, scope, FieldDefinitions.url);
		}
		// Path
		{
			pathSource.addValue(ctx, source, scope, FieldDefinitions.path);
		}
	}

	/** {@inheritDoc} */
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		// The URL and path holders are attached as children of the plan node, in that order.
		PlanNode root = new PlanNode(descriptor);
		urlSource.attach(ctx, root, scope);
		pathSource.attach(ctx, root, scope);
		return root;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("boxing")
	@Override
	protected final void addDescriptors(MenuNode menu) {
		menu.addText(HelpTips.tipStoredOffline);
	}

	/** {@inheritDoc} */
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		urlSource.readFrom(reader.getChild("url"));
		pathSource.readFrom(reader.getChild("path"));
	}

	/** {@inheritDoc} */
	@Override
	public void writeTo(ValueWriter writer, boolean deep) {
		super.writeTo(writer, deep);
		urlSource.writeTo(writer.addChild("url"), deep);
		pathSource.writeTo(writer.addChild("path"), deep);
	}

	/** {@inheritDoc} */
	@Override
	public void applyCondition(Context2 context, ScopeFrame parent, TrackedStep memory) {
		// Check for resolver
		if (context.getResolver() == null)
			return;
		// A resolver that exists but is inactive is treated like a missing one, and neither the
		// URL nor the path is evaluated.
		if (!context.getResolver().isActive())
			return;

		// Load url
		urlSource.resetAndApply(context, parent);
		String url = urlSource.getText();
		// An empty or null URL ends evaluation before the path holder is reset and evaluated.
		if (StringUtils.isNullOrEmpty(url))
			return;

		// Load path
		pathSource.resetAndApply(context, parent);
		String path = pathSource.getText();
		if (StringUtils.isNullOrEmpty(path))
			return;

		// Resolve value content
		String value = context.getResolver().resolve(url, path);
		// A null answer from resolve records nothing, and any other string, even an empty one, is
		// recorded as it is.
		if (value == null)
			return;
		memory.recordString(value);
	}

	@Override
	public Text getOutputKey() {
		return descriptor;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
