/*
 * Holds a field's three policies as persisted selectors: who may edit it, when its value is
 * computed, and whether it has its own page. From these it derives the warning and the calculate
 * icon shown for each element. The change-listener slot decides whether the field has entries;
 * hasNoEntries caches that answer until performEdit or reset clears it, and most queries return
 * null while it is true. performEdit builds the edit page for the computation and access choices
 * inside a transaction, and refresh reports the same state as diagnostics.
 */
package app.favorite;

import app.core.Context2;
import app.core.Identifier;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import app.ui.menu.MenuNode;
import h.b.d.selection.DefaultSelectionHandler;
import h.b.d.selection.EnumSelector;
import app.text.phrase.ColonText;
import app.text.phrase.Labels;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.FilledText;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.report.layout.StyleApplier;
import app.layout.filter.Element;
import app.ui.bool.BooleanOperator;
import app.form.option.AccessMode;
import app.form.option.CalculationTiming;
import app.form.option.ScopeMode;
import app.filter.core.EvalContext;
import app.filter.core.PatternVisitor;
import app.filter.core.ValueSlot;
import app.editor.rules.Project;
import app.entities.EntityManager;

public abstract class EditableForm extends FormElement implements PageContext {

	/**
	 * Static menu with one block per calculation timing, in enum declaration order, pairing each
	 * timing's label with its fallback text.
	 */
	public static final MenuNode policyDependency = new MenuNode(
		Phrases.combinedSwap(FieldDefinitions.calculation, FieldDefinitions.type)
			.asTitle()) {
		@Override
		protected void build() {
			for (CalculationTiming timing : CalculationTiming.values()) {
				addTiming(timing);
			}
		}

		protected void addTiming(CalculationTiming timing) {
			addBlock(new TextSequence(new ColonText(timing), timing.getFallback()));
		}
	};

	/**
	 * Starts at WRITE, the same value changeListener.prepare restores.
	 */
	private final EnumSelector<AccessMode> editionPolicy = new EnumSelector<>(
		AccessMode.class, new Identifier("edition_policy"), AccessMode.WRITE);

	/**
	 * Starts at ALWAYS, the same value changeListener.prepare restores.
	 */
	protected final EnumSelector<CalculationTiming> computationPolicy = new EnumSelector<>(
		CalculationTiming.class, new Identifier("computation_policy"),
		CalculationTiming.ALWAYS);

	/**
	 * Null means not computed yet; hasNoEntries fills it, and performEdit and reset set it back to
	 * null.
	 */
	private Boolean emptyCache;

	private static final Text storedIfLabel = new TextSequence(Labels.STORED,
		Labels.IF);

	/**
	 * Edited in performEdit and refreshed in refresh only while the computation policy is ALWAYS.
	 */
	private final BooleanOperator bindingHelper;

	/**
	 * Assigned in the constructor rather than here, so its default can come from the overridable
	 * getDefaultPagePolicy.
	 */
	protected final EnumSelector<ScopeMode> pagePolicy;

	/**
	 * Slot whose emptiness and validity drive hasNoEntries and isHidden; its prepare puts the
	 * edition and computation selectors back to their declared defaults.
	 */
	private final ValueSlot changeListener = new ValueSlot(this) {
		@Override
		public void prepare() {
			editionPolicy.setCurrentValue(AccessMode.WRITE);
			computationPolicy.setCurrentValue(CalculationTiming.ALWAYS);
		}
	};

	protected EditableForm(EntityManager root) {
		super(root);
		this.bindingHelper = new BooleanOperator(root, false);
		// getDefaultPagePolicy runs inside this constructor, before any subclass field is
		// initialized, so an override must not read subclass fields.
		pagePolicy = new EnumSelector<>(ScopeMode.class,
			new Identifier("page_policy"),
			this.getDefaultPagePolicy());
	}

	public AccessMode getEditionPolicy() {
		return editionPolicy.getCurrentValue();
	}

	protected final BooleanOperator getBindingHelper() {
		return bindingHelper;
	}

	@Override
	public Diagnostic getWarning(Element e) {
		// An empty form or an unfilled element gives no diagnostic, whatever the policy.
		if (hasNoEntries())
			return null;
		if (!isFilled(e))
			return null;
		switch (getComputationPolicy()) {
			case ALWAYS:
				// The policy was just read as ALWAYS, so isComputedAlways() holds here; the
				// warning then comes only for a form that is not editable and whose binding helper
				// has no value.
				if (!isEditable())
					if (!isComputedAlways() || !getBindingHelper().hasValue())
						return Diagnostic.of(FilledText.INSTANCE,
							Severity.WARNING);
				break;
			case AT_FILLED:
				return Diagnostic.of(FilledText.INSTANCE, Severity.INFORMATION);
		}
		// Reached for ALWAYS without a warning and for every timing the switch does not return
		// for.
		return null;
	}

	public final boolean isPageOwned() {
		return pagePolicy.getCurrentValue() == ScopeMode.OWN;
	}

	public final boolean hasNoEntries() {
		// The form counts as empty when the slot is empty or not valid; clear emptyCache whenever
		// the slot may have changed.
		if (emptyCache == null)
			emptyCache = getChangeListener().isEmpty()
				|| !getChangeListener().isValid();
		return emptyCache;
	}

	public final boolean isComputedAlways() {
		return getComputationPolicy() == CalculationTiming.ALWAYS;
	}

	public final EditableForm ownPage() {
		pagePolicy.setCurrentValue(ScopeMode.OWN);
		return this;
	}

	public void setReadOnly() {
		setEditionPolicy(AccessMode.READ_ONLY);
	}

	@Override
	public boolean isVisible() {
		// Only a root form is visible.
		return this.isRoot();
	}

	@Override
	public final boolean isFlat() {
		return false;
	}

	@Override
	public boolean isHidden() {
		if (super.isHidden())
			return true;
		// A form that is neither editable nor backed by a valid slot is hidden.
		if (isEditable() || getChangeListener().isValid())
			return false;
		return true;
	}

	public void setComputationPolicy(CalculationTiming policy) {
		this.computationPolicy.setCurrentValue(policy);
	}

	public void setEditionPolicy(AccessMode policy) {
		this.editionPolicy.setCurrentValue(policy);
	}

	public final void setOwnPage(boolean owned) {
		// ownPage is the chaining form of setOwnPage(true).
		if (owned)
			pagePolicy.setCurrentValue(ScopeMode.OWN);
		else
			pagePolicy.setCurrentValue(ScopeMode.PARENT);
	}

	@Override
	public IconCode getCalculation(Element e) {
		// Example: under ALWAYS an unfilled element shows the calculate icon and a filled one
		// shows none; AT_FILLED is the reverse; AT_CREATION always shows it; any other timing
		// never does.
		if (hasNoEntries())
			return null;
		switch (getComputationPolicy()) {
			case ALWAYS:
				if (!isFilled(e))
					return Icon2.CALCULATE;
				break;
			case AT_FILLED:
				if (isFilled(e))
					return Icon2.CALCULATE;
				break;
			case AT_CREATION:
				return Icon2.CALCULATE;
		}
		return null;
	}

	@Override
	public void readFrom(ValueReader node) {
		// The three selectors are read in the same order writeTo writes them, after the superclass
		// state.
		super.readFrom(node);
		editionPolicy.loadFromStore(node);
		computationPolicy.loadFromStore(node);
		pagePolicy.loadFromStore(node);
	}

	@Override
	public void writeTo(ValueWriter root, boolean roles) {
		super.writeTo(root, roles);
		editionPolicy.saveToStore(root);
		computationPolicy.saveToStore(root);
		pagePolicy.saveToStore(root);
	}

	// Each policy on its own, as a field's settings are copied to another field.

	protected final void loadPolicies(ValueReader node) {
		// loadPolicies and savePolicies handle only the computation policy, loadAccess and
		// saveAccess only the edition policy, and loadFormat and saveFormat only the page policy,
		// so one selector can be copied without the others.
		computationPolicy.loadFromStore(node);
	}

	protected final void loadAccess(ValueReader node) {
		editionPolicy.loadFromStore(node);
	}

	protected final void loadFormat(ValueReader node) {
		pagePolicy.loadFromStore(node);
	}

	protected final void savePolicies(ValueWriter root, boolean roles) {
		computationPolicy.saveToStore(root);
	}

	protected final void saveAccess(ValueWriter root, boolean roles) {
		editionPolicy.saveToStore(root);
	}

	protected final void saveFormat(ValueWriter root, boolean roles) {
		pagePolicy.saveToStore(root);
	}

	@Override
	protected void performEdit(Context2 context, Step handler, Project cache, FormElement page) {
		// Cleared first so that hasNoEntries reads the slot as it stands during this edit.
		emptyCache = null;
		final EvalContext binding = createDependency(cache);
		getChangeListener().computeWith(context, handler, binding,
			FieldDefinitions.calculation,
			new PatternVisitor() {
				@Override
				public void visit(Context2 context, Step handler) {
					// The transaction opened here is committed only when refreshPolicy leaves a
					// diagnostic in the collector, just before the worst one is reported.
					context.getTransaction().begin();
					// The computation choice and the binding helper appear only when the slot has
					// content; the access choice below is offered in every case.
					if (!getChangeListener().isEmpty()) {
						// Each timing is listed under its own label, with its fallback text as
						// hint.
						computationPolicy.bindWithHandler(context, handler,
							Icon2.PEN, FieldDefinitions.value,
							false,
							new DefaultSelectionHandler<CalculationTiming>() {

								@Override
								public Text hintFor(CalculationTiming value) {
									return value.getFallback();
								}

								@Override
								public Text labelFor(CalculationTiming value) {
									return value;
								}

							});
						DiagnosticCollector collector = DiagnosticCollector
							.getInstance();
						refreshPolicy(context, collector);
						if (collector.worstSeverity() != null) {
							context.getTransaction().commit();
							collector.reportWorst(context);
						}
						if (isComputedAlways()) {
							// A second dependency context, separate from binding, is made for the
							// binding helper.
							final EvalContext second = createDependency(cache);
							bindingHelper.apply(context, handler, second,
								storedIfLabel);
						}
					}
					editionPolicy.populateChoices(context, handler, null,
						new DefaultSelectionHandler<AccessMode>() {

							@Override
							public Text labelFor(AccessMode mode) {
								// READ_ONLY is labelled "no entry", with a French form; labelFor
								// returns null for every other mode.
								switch (mode) {
									case READ_ONLY:
										return new PatternText("no entry",
											"pas de saisie");
									default:
										return null;
								}
							}

						}, AccessMode.READ_ONLY, null);
				}
			});
	}

	/**
	 * Chaining setter that switches the computation policy to AT_CREATION.
	 */
	public EditableForm setAtCreation() {
		setComputationPolicy(CalculationTiming.AT_CREATION);
		return this;
	}

	@Override
	public void refresh(Context2 store, DiagnosticCollector shots) {
		// Superclass checks run first, then missing references in the slot, then the policy check,
		// then the binding helper values, but only under ALWAYS.
		super.refresh(store, shots);
		getChangeListener().reportMissing(store, shots);
		refreshPolicy(store, shots);
		if (isComputedAlways())
			getBindingHelper().refreshValues(store, shots);
	}

	public void refreshPolicy(Context2 store, DiagnosticCollector shots) {
		if (getChangeListener().isEmpty())
			return;
	}

	public final ValueSlot getChangeListener() {
		return changeListener;
	}

	/**
	 * The settings page of a field: its general options, then what the field's kind edits
	 * (performEdit), then its layout, style, statistics and advanced options. The kinds add their
	 * options to the sections they have; the sections here add nothing of their own.
	 */
	@Override
	public void renderEditor(Context2 context, Step step, Project project, boolean inverted, FormElement fallback) {
		addGeneralOptions(context, step, project, null);
		super.renderEditor(context, step, project, inverted, fallback);
		addLayoutOptions(context, step, project, null);
		addStyleOptions(context, step, project);
		addStatisticsOptions(context, step, project);
		// Advanced options need a WrappedStep; with any other step they are left out.
		if (step instanceof WrappedStep) {
			addAdvancedOptions(context, (WrappedStep) step, project);
		}
	}

	/** With a style target the options go to that style, without one to the field's page. */
	protected void addGeneralOptions(Context2 context, Step step, Project project, StyleApplier valueSetter) {
	}

	/**
	 * Empty hook; renderEditor passes null as the style target.
	 */
	protected void addLayoutOptions(Context2 context, Step step, Project project, StyleApplier valueSetter) {
	}

	/**
	 * Empty hooks for subclasses, called by renderEditor in this order after the kind's own
	 * section.
	 */
	protected void addStyleOptions(Context2 context, Step step, Project project) {
	}

	protected void addStatisticsOptions(Context2 context, Step step, Project project) {
	}

	protected void addAdvancedOptions(Context2 context, WrappedStep step, Project project) {
	}

	public CalculationTiming getComputationPolicy() {
		return computationPolicy.getCurrentValue();
	}

	@Override
	public void reset() {
		// Also drops the cached emptiness, so the next hasNoEntries call reads the slot again.
		super.reset();
		emptyCache = null;
	}

	/**
	 * Like getComputationPolicy, but null while the form has no entries.
	 */
	public CalculationTiming getComputationPolicyIfAny() {
		if (hasNoEntries())
			return null;
		return computationPolicy.getCurrentValue();
	}

	/**
	 * The ON_DEMAND timings force the context enabled. A field belongs to its project itself
	 * (isRoot), so the context holds that project alone.
	 */
	public final EvalContext createDependency(Project subscription) {
		// Each call builds a new context over the slot, the given project and this form, so the
		// two contexts in performEdit are distinct objects.
		return new EvalContext(getChangeListener(), subscription,
			this) {
			@Override
			public boolean isEnabled() {
				if (getComputationPolicy() == CalculationTiming.ON_DEMAND)
					return true;
				if (getComputationPolicy() == CalculationTiming.ON_DEMAND_IF_EMPTY)
					return true;
				return super.isEnabled();
			}
		};
	}

	/**
	 * Starting page policy before any stored value is loaded; an override changes it for new
	 * forms.
	 */
	protected ScopeMode getDefaultPagePolicy() {
		return ScopeMode.PARENT;
	}

}
