/*
 * Picks one item out of a text by splitting it on a separator and recording the token at a chosen
 * position. The editor built in emitCases lets the user set the text, the separator, whether
 * escape sequences in the separator are honoured, and the position. Its anonymous handlers write
 * straight into the separator, useEscapes and index fields, which applyCondition later reads.
 * readFrom and writeTo persist those three fields next to the text holder's "text" child.
 */
package app.field.transform;

import java.util.regex.Pattern;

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
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

/**
 * The Class SplitSource.
 */
public class SplitSource extends AbstractNode {

	/** The Constant key. */
	public static Identifier key = new Identifier("split");

	/** The Constant outputType. */
	public static Text outputType = Phrases.combinedSwap(FieldDefinitions.text, FieldDefinitions.item).build();

	/** The text source. */
	private final TextHolder textSource = new TextHolder(getRange(), true);

	/** The separator. */
	private String separator = ",";

	/** The index. */
	private int index = 0;

	/** The use escapes. */
	private boolean useEscapes;

	/**
	 * Instantiates a new split source.
	 *
	 * @param context
	 *            the context
	 */
	public SplitSource(PageContext context) {
		super(key, context);
	}

	/** {@inheritDoc} */
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipSeparatedItem;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid() {
		return textSource.isComplete();
	}

	/**
	 * Unescape.
	 *
	 * @param text
	 *            the text
	 * @return the string
	 */
	protected String unescape(String text) {
		// Disabled
		if (!useEscapes)
			return text;
		// Perform
		return StringUtils.unescapeJava(text);
	}

	/** {@inheritDoc} */
	@Override
	public void emitChildren(Context2 ctx, QueryStep path, int sourceIndex, EvalContext scope, boolean forUi) {
		ctx.getEditor().addText(outputType);
		textSource.emitTo(ctx, path, sourceIndex + 1, scope, forUi);
		ctx.getEditor().setSeparator(separator);
		// The label shows the zero-based position stored in index, so 0 means the first item.
		ctx.getEditor().addLabel(new PlainText(index));
	}

	/** {@inheritDoc} */
	@Override
	protected void emitCases(Context2 ctx, Step source, EvalContext scope) {
		// Text
		textSource.addValue(ctx, source, scope, FieldDefinitions.text);

		// Separator
		{
			ctx.getEditor().addField(FieldDefinitions.separator);
			ctx.getEditor().addStringHandler(new StringHandler() {

				@Override
				public String getValue() {
					return separator;
				}

				@Override
				public void setValue(String arg) {
					// A blank or whitespace-only entry is stored as null, which applyCondition
					// treats as splitting on whitespace; any other value keeps its surrounding
					// spaces.
					if (arg != null && arg.trim().isEmpty())
						arg = null;
					separator = arg;
				}
			});
		}
		// Escape
		{
			ctx.getEditor().addCheckbox(source, FieldDefinitions.escapeCharacter.build(), new BooleanHandler() {

				@Override
				public boolean getValue() {
					return useEscapes;
				}

				@Override
				public void setValue(boolean arg) {
					useEscapes = arg;
				}
			});
		}
		// Index
		{
			ctx.getEditor().addField(FieldDefinitions.index);
			ctx.getEditor().addNumberHandler(new NullableNumberHandler(0) {

				@Override
				public Double getValue() {
					return (double) index;
				}

				@Override
				public void setValue(Double arg) {
					// The value is clamped to 0..10 before truncation, so 2.9 becomes 2, -1
					// becomes 0 and 15 becomes 10, and clearing the field resets it to 0.
					if (arg == null || arg < 0)
						arg = 0.0;
					else if (arg > 10)
						arg = 10.0;
					index = arg.intValue();
				}
			});
		}
	}

	/** {@inheritDoc} */
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		PlanNode root = new PlanNode(outputType);
		textSource.attach(ctx, root, scope);
		return root;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("boxing")
	@Override
	protected void addDescriptors(MenuNode menu) {
		// The options menu carries one extra tip about splitting lines.
		menu.addText(HelpTips.tipSplitLines);
	}

	/** {@inheritDoc} */
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		textSource.readFrom(reader.getChild("text"));
		separator = reader.getString("separator");
		index = reader.getInt("index");
		useEscapes = reader.getFlag("useEscapes");
	}

	/** {@inheritDoc} */
	@Override
	public void writeTo(ValueWriter writer, boolean deep) {
		super.writeTo(writer, deep);
		textSource.writeTo(writer.addChild("text"), deep);
		// A null separator is not written and useEscapes is written only when true, while index is
		// always stored.
		if (separator != null)
			writer.setString("separator", separator);
		writer.setInteger("index", index);
		if (useEscapes)
			writer.setBoolean("useEscapes", useEscapes);
	}

	/** {@inheritDoc} */
	@Override
	public void applyCondition(Context2 context, ScopeFrame parent, TrackedStep memory) {
		// Get source
		textSource.resetAndApply(context, parent);
		String text = textSource.getText();
		// Null or empty text records nothing.
		if (StringUtils.isNullOrEmpty(text))
			return;

		// Perform
		try {
			// Get rid of escaped characters
			String cleanSeparator = unescape(separator);

			// Perform
			String[] tokens = text.split(StringUtils.isNullOrEmpty(separator) ? "\\s+" : Pattern.quote(cleanSeparator));
			if (tokens == null)
				return;
			// The split above chooses between whitespace and a literal pattern by looking at the
			// raw separator, but the literal pattern uses its unescaped form. With no separator,
			// runs of whitespace split the text. Otherwise Pattern.quote makes the separator
			// literal, so "." splits on dots rather than on every character. For "a,b,c" with ",",
			// the tokens are a, b and c: index 1 records "b", and index 3 records nothing.
			if (index >= tokens.length)
				return;
			// Any failure is caught below and records nothing.
			text = tokens[index];
			// Emit result
			memory.recordString(text);
		} catch (Throwable e) {
			// Cancel
			return;
		}
	}

	@Override
	public Text getOutputKey() {
		return outputType;
	}

	@Override
	public boolean anyNeedsUpdate() {
		return false;
	}
}
