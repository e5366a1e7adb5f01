/*
 * Base for field types whose values are of type T. Each instance is keyed by a name and described
 * by a noun, and it builds a filter selecting elements whose hidden primitive view this instance
 * owns. preInit registers a literal constant pattern. onLoad adds a secondary-statistics pattern
 * for each of five operations, but only for those that findLink links to; the default findLink
 * returns null, so subclasses enable statistics by overriding it. apply and fill both write the
 * type's icon and value type into the document.
 */
package app.grid.cell;

import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.core.Context2;
import app.core.Identifier;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.calc.number.Operation;
import app.calc.arithmetic.OperatorFunction;
import app.ui.bool.Comparison;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.LiteralPattern;
import app.filter.core.PatternElement;
import app.filter.core.ResultQuery;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.query.plan.OperatorProvider;
import app.text.phrase.Text;
import app.ui.labels.LocalizedText;
import app.sort.ValueComparator;
import app.fields.AgreementSource;
import app.fields.Noun;
import ui.layout.step.Input;
import app.diagnostic.DiagnosticCollector;

import java.util.Collections;
import java.util.EnumSet;

public abstract class AbstractFieldCalculation<T> extends FormBase implements Input, ValueComparator<T> {
	private final Noun noun;
	private final EntityFilter selectionFilter;
	private final LocalizedText valueType;
	
	public AbstractFieldCalculation(EntityManager view, Identifier name, Noun noun, boolean grade, LocalizedText type) {
		super(view, grade);
		getKey().copyFrom(name);
		this.valueType = type;
		this.noun = noun;
		// Elements with no hidden view are rejected; the rest are kept only when that view's owner
		// is this very instance, compared by identity.
		this.selectionFilter = new EntityFilter(view) {
			@Override
			public boolean test(FormElement element) {
				AbstractPrimitiveView column = element.filterHidden();
				if (column == null)
					return false;
				return column.getOwner() == AbstractFieldCalculation.this;
			}
		};
	}
	
	@Override
	protected final void onLoad() {
		// onLoad is final, so subclasses choose which of these operations appear only through
		// findLink.
		for (Operation op : EnumSet.of(Operation.TOTAL, Operation.MINIMUM, Operation.MAXIMUM, Operation.AVERAGE, Operation.MEDIAN)) {
			if (findLink(op) == null) continue;
			addElement(new PatternElement(op, op.getKey(), ElementCategory.SECONDARY_STATISTICS, op.getDescription()) {
				@Override
				public AbstractNode createNode(PageContext page) {
					// Each node is built for the operation captured by this loop iteration.
					return new OperatorFunction(page, op);	
				}
			});
		}
	}
	
	@Override
	public ResultQuery findLink(Operation operation) {
		return null;		
	}
	
	@Override
	public abstract AbstractPrimitiveView<T> getOwnerPage();
	
	@Override
	public IconCode getRenderer() {
		return Icon2.FIELD;
	}
	
	/** The registry the fields of this type belong to. */
	public EntityManager getFormOwner() {
		return getRootKey();
	}

	public IconCode getIcon() {
		return getRenderer();
	}

	public IconCode getDefaultIcon() {
		return getRenderer();
	}

	/** The noun a new field of this type is named with. */
	public Noun getDefaultName() {
		return noun;
	}

	public Noun toNoun() {
		return noun;
	}

	public void applyProperties(Context2 ctx) {
		ctx.getDocument().addIconAlt(getRenderer());
		// getValueType returns the noun, so the noun's text is what appears after the icon.
		ctx.getDocument().addContent(getValueType());
	}
	
	/** Input's apply writes this type's icon and value type into the document. */
	@Override
	public void apply(Context2 ctx, DiagnosticCollector collector) {
		applyProperties(ctx);
	}

	@Override
	public void fill(Context2 ctx, DiagnosticCollector collector) {
		// fill delegates to apply, so a subclass that overrides apply changes fill's output too.
		apply(ctx, collector);
	}

	@Override
	public Text getName() {
		return noun;
	}

	@Override
	public AgreementSource getType() {
		return noun;
	}

	public EntityFilter getSelectionFilter() {
		return selectionFilter;		
	}
	
	@Override
	public Noun getValueType() {
		return noun;
	}
	
	/**
	 * Defaults to no style text for any comparison; subclasses can override this.
	 */
	public Text getFieldStyle(Comparison comparison, AgreementSource key) {
		return null;
	}
	
	public Iterable<OperatorProvider> getExtraItems() {
		return Collections.<OperatorProvider>emptyList();		
	}
	
	@Override
	protected void preInit() {
		// Every field type starts with a primary element that creates a literal constant node of
		// type T.
		addElement(new PatternElement(LiteralPattern.CONSTANT_VALUE, LiteralPattern.LITERAL_TYPE, ElementCategory.PRIMARY) {
			@Override
			public AbstractNode createNode(PageContext page) {
				return new LiteralPattern<T>(page);
			}
		});
	}

	@Override
	protected void onInit() {		
	}
}
