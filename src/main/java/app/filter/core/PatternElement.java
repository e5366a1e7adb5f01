package app.filter.core;

import app.core.Identifier;
import app.core.Language;
import app.favorite.PageContext;
import app.text.phrase.Text;

import java.util.Arrays;
import java.util.List;

/**
 * Catalogue entry of a field type: one kind of node a condition or calculation can be built from.
 * It shows as its source text and creates a fresh node on each createNode call.
 */
public abstract class PatternElement implements Text {

	private final Text source;

	private final Identifier type;

	private final boolean repeatable;

	private final ElementCategory kind;

	private final boolean required;

	/**
	 * Symbols or notes shown after the source text in the chooser.
	 */
	private final List<Text> children;

	public PatternElement(Text source, Identifier type, ElementCategory kind, Text... children) {
		this(source, type, false, kind, true, children);
	}

	public PatternElement(Text source, Identifier type, boolean repeatable, ElementCategory kind, boolean required,
			Text... children) {
		this.source = source;
		this.type = type;
		this.repeatable = repeatable;
		this.kind = kind;
		this.required = required;
		this.children = Arrays.asList(children);
	}

	public abstract AbstractNode createNode(PageContext context);

	/**
	 * Creates the node for the given step's context.
	 */
	public AbstractNode buildInto(QueryStep step) {
		return createNode(step.getContext());
	}

	public Text getSource() {
		return source;
	}

	public Identifier getType() {
		return type;
	}

	public ElementCategory getKind() {
		return kind;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	/**
	 * Offered in a visible context too (a field's own calculation, a date operand: QueryStep.emitDefault); the short
	 * form makes every element so, or those contexts would offer no field to calculate from.
	 */
	public boolean isRequired() {
		return required;
	}

	public Iterable<Text> getChildren() {
		return children;
	}

	/**
	 * True when the element is to be left out of the chooser for this evaluation context.
	 */
	public boolean accepts(EvalContext context) {
		return false;
	}

	/**
	 * True when the child text need not be shown after the element in this step.
	 */
	public boolean isCompatible(Text child, QueryStep step, EvalContext context) {
		return false;
	}

	@Override
	public String render(Language code) {
		return source.render(code);
	}
}
