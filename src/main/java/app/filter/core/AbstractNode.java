package app.filter.core;

import app.core.Context2;
import app.core.Identifier;
import editor.tree.actions.PageNavigator;
import app.entities.EntityManager;
import app.favorite.PageContext;
import app.form.option.CalculationTiming;
import app.layout.filter.Element;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.ResultLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Conditional or query branch in a tree
 *
 */
public abstract class AbstractNode implements Persister {

	/**
	 * Default node key used if no other names are applicable
	 */
	protected static final Text defaultKey = Phrases.deletePlural(Phrases.empty(QueryStep.rootKey));

	/**
	 * Never null; both constructor arguments are checked.
	 */
	private final PageContext context;

	private final Identifier nodeKey;

	/**
	 * List of values or null if none are attached
	 */
	private List<LabeledValue> entries;

	protected AbstractNode(Identifier nodeKey, PageContext parent) {
		super();
		Objects.requireNonNull(nodeKey);
		this.nodeKey = nodeKey;
		Objects.requireNonNull(parent);
		this.context = parent;
	}

	public final PageContext getContext() {
		return context;
	}

	protected final Identifier getNodeKey() {
		return nodeKey;
	}

	/**
	 * Return entries attached to this node.
	 * 
	 * @return list of entries. Empty list if no entries are attached.
	 */
	public List<LabeledValue> getEntries() {
		List<LabeledValue> entries2 = entries;
		if (entries2 == null)
			return Collections.emptyList();
		else
			return entries2;
	}

	public final void clearEntries() {
		this.entries = null;
	}

	/**
	 * Sets the length on the most recently added entry. Does nothing when there are no entries.
	 */
	public final void setLastEntryValue(long length) {
		if (entries == null)
			return;
		else if (entries.size() == 0)
			return;
		this.entries.get(entries.size() - 1).length = length;
	}

	/**
	 * Null titles are ignored; the list is created on the first real entry.
	 */
	public final void addEntry(String title) {
		if (title == null)
			return;
		else if (entries == null)
			this.entries = new ArrayList<>();
		LabeledValue lv = new LabeledValue();
		lv.label = title;
		this.entries.add(lv);
	}

	/**
	 * Emit attached entries and markers if the node is valid.
	 * 
	 * @param ctx
	 *            output context
	 * @param step
	 *            target step
	 * @param owner
	 *            element the node belongs to
	 * @param position
	 *            indentation depth
	 * @param title
	 *            label shown before the node key
	 */
	public final void emitEntries(Context2 ctx, Step step, Element owner, int position, Text title) {
		// Nothing at all is emitted for an invalid node.
		if (!isValid())
			return;
		List<LabeledValue> list = entries;
		int quantity = list != null ? list.size() : 0;

		Text mainKey = getSafeKey();

		// With several entries, a navigator button is added and its command replaces the node key.
		// Otherwise an empty step takes the button's place.
		if (quantity > 1) {
			PageNavigator dialogNav = new PageNavigator(step, this, owner);
			mainKey = dialogNav.getCommand();
			ctx.getBuilder().addOpenableButton(dialogNav);
		} else
			ctx.getBuilder().addEmptyStep();
		// One empty icon per depth level indents the line.
		for (int i = 0; i < position; i++)
			ctx.getBuilder().addEmptyIcon();
		ctx.getBuilder().addDetailLine(title);
		ctx.getBuilder().addDetailLine(mainKey);

		int diff = position + 1;
		// A single entry is shown inline instead of behind a navigator.
		if (quantity == 1)
			// Show single value so no navigation frame or button
			ctx.getBuilder().addBoldText(entries.get(0).label);
		// Markers are emitted one level deeper than this node.
		emitMarkers(ctx, step, owner, diff);
	}

	/**
	 * Emit primary view of the node.
	 * 
	 * @param ctx
	 *            output context
	 * @param step
	 *            target step
	 * @param evalContext
	 *            evaluation context
	 */
	public final void emitNode(Context2 ctx, ui.layout.step.Step step,
			EvalContext evalContext) {
		emitCases(ctx, step, evalContext);
	}

	/**
	 * Visualize steps this node allows to perform.
	 * 
	 * @param step
	 *            target step
	 */
	protected abstract void emitCases(Context2 ctx, Step step,
			EvalContext evalContext);

	/**
	 * Build plan node for this node.
	 * 
	 * @return plan node
	 */
	protected abstract PlanNode createContext(Context2 ctx,
			EvalContext evalContext);

	/**
	 * Render nested content of this node.
	 * 
	 * @param ctx
	 *            output context
	 * @param enclosing
	 *            enclosing query step
	 * @param diff
	 *            indentation depth
	 * @param evalContext
	 *            evaluation context
	 * @param aggregated
	 *            passed on to nested content
	 */
	protected abstract void emitChildren(Context2 ctx, QueryStep enclosing,
			int diff, EvalContext evalContext, boolean aggregated);

	/**
	 * Render markers of nested steps, if any exist.
	 * 
	 * @param ctx
	 *            output state
	 * @param step
	 *            cell tree
	 * @param owner
	 *            tree position
	 * @param indent
	 *            current depth
	 */
	protected void emitMarkers(Context2 ctx, ui.layout.step.Step step, Element owner,
			int indent) {
	}

	/**
	 * Create menu descriptor for this node.
	 * 
	 * @return menu node
	 */
	public MenuNode createDescriptor() {
		// The header pair is added only when getHeaderKey is non-null; subclass entries follow it.
		return new MenuNode(getOutputKey()) {

			@Override
			protected void build() {
				Text header = getHeaderKey();
				if (header != null)
					this.addPair(header, ResultLabel.INSTANCE);
				AbstractNode.this.addDescriptors(this);
			}

		};
	}

	/**
	 * Add node specific entries to the descriptor menu.
	 */
	protected void addDescriptors(MenuNode result) {
	}

	/**
	 * Subclasses call this first, so the node key leads their output. readFrom does not read it
	 * back here.
	 */
	@Override
	public void writeTo(ValueWriter ser, boolean abbr) {
		getNodeKey().writeTo(ser);
	}

	@Override
	public void readFrom(ValueReader reader) {
	}

	/**
	 * Get title for a pattern element.
	 * 
	 * @param element
	 *            pattern element
	 * @return source of the element
	 */
	public Text getTargetKey(PatternElement element) {
		return element.getSource();
	}

	/**
	 * Get label for node instance.
	 * 
	 * @return label, the output key by default
	 */
	public Text getFallbackKey() {
		return this.getOutputKey();
	}

	/**
	 * Get fallback label, or the output key if that fails.
	 * 
	 * @return label
	 */
	public Text getSafeKey() {
		// Any Throwable from getFallbackKey, Errors included, is dropped and the output key is
		// returned instead.
		Text key = getOutputKey();
		try {
			key = this.getFallbackKey();
		} catch (Throwable exc) {
		}
		return key;
	}

	/**
	 * Get entity manager of the page context.
	 * 
	 * @return entity manager
	 */
	public final EntityManager getRange() {
		// Read through the context on every call rather than cached.
		return getContext().getRoot();
	}

	/**
	 * Check whether current configuration is complete.
	 * 
	 * @return true or false
	 */
	public abstract boolean isValid();

	public abstract boolean anyNeedsUpdate();

	/**
	 * Get header shown in the descriptor menu.
	 * 
	 * @return header or null
	 */
	protected Text getHeaderKey() {
		return null;
	}

	/**
	 * Apply this node to the given scope frame.
	 */
	public abstract void applyCondition(Context2 ctx, ScopeFrame frame,
			TrackedStep tracker);

	/**
	 * Get chaining subnode if supported.
	 * 
	 * @return subnode or null
	 */
	public CalculationTiming getSubNode() {
		return null;
	}

	/**
	 * Get output label of this node.
	 * 
	 * @return output key
	 */
	public abstract Text getOutputKey();

}
