/*
 * Exposes the value of a named process environment variable, read with System.getenv each time the
 * node is evaluated and whenever the editor shows the current value. The only state is
 * variableName, which is set by typing a name, by picking one of the listed environment keys, or
 * by readFrom. writeTo stores it under "name". isValid, the summary and the plan tree all depend
 * on that name alone, with no child nodes.
 */
package app.field.transform;

import app.core.Context2;
import app.core.Identifier;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * The Class SystemVariableSource.
 */
public class SystemVariableSource extends AbstractNode {

	/** The Constant key. */
	public static final Identifier typeKey = new Identifier("system_variable");

	/** The Constant descriptor. */
	public static final Noun descriptor = new Noun("system variable", "variable système", Noun.Gender.FEMININE);

	/** The variable name. */
	private String variableName;

	/**
	 * Instantiates a new system variable node.
	 *
	 * @param context
	 *            the context
	 */
	public SystemVariableSource(PageContext context) {
		super(typeKey, context);
	}

	/** {@inheritDoc} */
	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipSystemVariable;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isValid() {
		// Empty and null names both count as invalid, matching the handler below, which stores
		// empty input as null.
		return !StringUtils.isNullOrEmpty(variableName);
	}

	@Override
	public void emitChildren(Context2 ctx, QueryStep path, int sourceIndex, EvalContext scope, boolean forUi) {
		ctx.getEditor().setNoun(descriptor).setText(variableName);
	}

	@Override
	protected void emitCases(Context2 ctx, Step source, EvalContext scope) {
		ctx.getEditor().addField(FieldDefinitions.name);
		// Skip error if empty
		if (StringUtils.isNullOrEmpty(variableName))
			ctx.getEditor().markEmpty();
		ctx.getEditor().addStringHandler(new StringHandler() {

			@Override
			public String getValue() {
				return variableName;
			}

			@Override
			public void setValue(String string) {
				// Whitespace-only names are kept; only null or empty input becomes null.
				if (StringUtils.isNullOrEmpty(string))
					string = null;
				variableName = string;
			}
		});

		// Grab environment variables
		Map<String, String> env = System.getenv();
		// The map is taken once here and captured by the step below, whose renderBody rebuilds the
		// sorted key list on every render.
		if (env != null) {
			// Group choice menu
			ctx.getEditor().addStep(new WrappedStep(source) {

				@Override
				protected void renderBody(Context2 ctx) {
					// Sort values
					List<String> values = new ArrayList<>();
					// Keys are copied into a list so they can be sorted alphabetically, and null
					// or empty keys are left out.
					for (String key : env.keySet()) {
						// Skip problematic keys
						if (StringUtils.isNullOrEmpty(key))
							continue;
						values.add(key);
					}
					Collections.sort(values);

					// Select keys
					for (String key : values) {
						// Select key
						ctx.getEditor().addOption(
							new ChainStep(source) {

								@Override
								protected void perform(Context2 ctx) {
									// Picking an option simply overwrites variableName with that
									// key, replacing any typed value.
									variableName = key;
								}
							}, //
								new PlainText(key));
					}
				}

				@Override
				public IconCode computeState() {
					return Icon2.ADD;
				}

				@Override
				protected Text computeCommand() {
					return Labels.CHOOSE;
				}

			});
		}

		// Display result
		if (!StringUtils.isNullOrEmpty(variableName)) {
			ctx.getEditor().addField(FieldDefinitions.value);
			// Shows the variable's value as read at this moment; for an undefined name,
			// System.getenv returns null.
			ctx.getEditor().withText(System.getenv(variableName));
		}
	}

	/** {@inheritDoc} */
	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext scope) {
		// The plan node is labelled with the variable name itself.
		PlanNode result = new PlanNode(
			new PlainText(variableName));
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		variableName = reader.getString("name");
	}

	/** {@inheritDoc} */
	@Override
	public void writeTo(ValueWriter writer, boolean deep) {
		super.writeTo(writer, deep);
		writer.setString("name", variableName);
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame parent, TrackedStep memory) {
		// The context is only checked for null; the lookup itself does not use it.
		if (context == null)
			return;
		if (StringUtils.isNullOrEmpty(variableName))
			return;
		// Nothing is recorded when the variable is not defined.
		String value = System.getenv(variableName);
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
