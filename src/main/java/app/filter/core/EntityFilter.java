/*
 * Runs a pattern over every element of one entity type, either the fixed base entity or one the
 * user picks. When the boolean condition is set and complete, it keeps only the elements that pass
 * it. The nested sort and limit step then trims the sequence, and each remaining element is pushed
 * onto the scope frame before the pattern runs. emitPrefix shows a type picker while no type is
 * known, and emitBody adds the limit and label. readFrom and writeTo store the chosen type, the
 * condition under its own child and the limit settings, in the same order.
 */
package app.filter.core;

import app.core.Context2;
import app.core.Identifier;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.FilteredIterable;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.BooleanOperator;
import app.ui.labels.RequiredText;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ConcurrentModificationException;

/**
 * Filter step over all entities of one entity type, optionally restricted
 * by a condition and a limit; the nested pattern is evaluated for each entity.
 */
public class EntityFilter extends GroupPattern {
	/**
	 * Host identifier used by the constructors that take none; it is also the key under which the
	 * chosen entity type is stored.
	 */
	public static final Identifier ALL_ENTITIES = new Identifier("all_entities");

	public static final Text DEFAULT_FILTER = new TextSequence(FormElement.NAME_KEY,
			Phrases.fromOf(AbstractItemNode.defaultStyle));
	/**
	 * Evaluated once per element in applyCondition, with that element pushed onto the frame.
	 */
	private final BooleanOperator filterCondition;
	private final SortLimit nestedFilter;
	private final String filterName = "filter";
	/**
	 * Fixed at construction and may be null; when set it always wins over defaultEntity.
	 */
	private final Project baseEntity;
	/**
	 * Chosen through the links in emitPrefix, read back in readFrom or set by setDefaultEntity; it
	 * only counts while baseEntity is null.
	 */
	private Project defaultEntity;

	public EntityFilter(PageContext toUC, Project baseEntity) {
		this(ALL_ENTITIES, toUC, baseEntity);
	}

	public EntityFilter(PageContext toUC) {
		this(ALL_ENTITIES, toUC, null);
	}

	public EntityFilter(Identifier host, PageContext context) {
		this(host, context, null);
	}

	/**
	 * The page context is passed to the super constructor twice, once as the context and once as
	 * the second argument.
	 */
	protected EntityFilter(Identifier host, PageContext context, Project base) {
		super(host, context, context);
		this.filterCondition = new BooleanOperator(getRange(), false);
		this.nestedFilter = new SortLimit(base);
		this.baseEntity = base;
	}

	@Override
	protected Text getHeaderKey() {
		return HelpTips.tipLastFieldOfType;
	}
	
	@Override
	public boolean isValid() {
		// Valid only if the nested limit is single and the pattern is ready; the condition is not
		// checked here.
		if (!nestedFilter.isSingle())
			return false;
		return getPattern().isReady();
	}

	@Override
	protected final void emitHeader(Context2 context, Step parent, EvalContext evalCtx) {
	}

	@Override
	protected void emitBody(Context2 context, EvalContext evalCtx, boolean directConnect) {
		// Without an entity type there is no name list to build the limit text from, so the body
		// stays empty.
		if (getEffectiveEntity() == null) {
			return;
		}
		
		AgreementSource agreement = getEffectiveEntity().getNames();
		getNestedFilter().emitLimit(context, agreement);
		context.getLayout().addLabel(getPattern());
	}

	@Override
	protected void emitPrefix(Context2 context, Step parent, EvalContext evalCtx) {
		// The type heading and picker are drawn only for a filter that is still empty and has no
		// fixed base type; other filters go straight to the condition and pattern.
		if (isEmpty() && baseEntity == null) {
			context.getLayout().addHeading(Project.TYPE_NAME.singular());
			if (getEffectiveEntity() == null) {
				context.getLayout().addMessage(Severity.ERROR, RequiredText.INSTANCE);
				// Each visible entity type gets a link whose action stores that type as
				// defaultEntity, so getEffectiveEntity returns it on the next render.
				for (Project entity : EntityManager.filterVisible(getRange(), context)) {
				    context.getLayout().addLink(new ChainStep(parent) {
						@Override
						protected void perform(Context2 context) {
							EntityFilter.this.defaultEntity = entity;
						}

					}, entity.getNames().plural());
				}
				// Returns early so no condition or pattern editors are drawn until a type is
				// chosen.
				return;
			} else {
				context.getLayout().newRow().addEntity(getEffectiveEntity());
				context.getLayout().newLine();
			}
		}

		if (getEffectiveEntity() == null) {
			return;
		}

		// An empty pattern means all elements, so an "all" hint is shown together with an editor
		// to start a pattern on the chosen type.
		if (getPattern().isEmpty()) {
			context.getLayout().addStep(new WrappedStep(parent) {
				@Override
				protected void renderBody(Context2 context) {
					context.getLayout().newLine().addHint(Phrases.all(AbstractItemNode.defaultStyle).plural());
					EntityFilter.this.emitPattern(context, parent, EntityFilter.this.getPattern(), evalCtx, getEffectiveEntity(), false);
				}

				@Override
				protected Text computeCommand() {
					return Phrases.ofDes(AbstractItemNode.defaultStyle, FieldDefinitions.list).singular();
				}
			});
			context.getLayout().newLine();
		}

		// The condition header gets a copy of the eval context with the entity type pushed, so the
		// caller's context keeps its own stack depth.
		getFilterCondition().pushHeader(context, parent, evalCtx.copy().pushEntity(getEffectiveEntity()));
		getNestedFilter().emitSort(context, parent, false);
		getPattern().emitSteps(context, parent, evalCtx);
	}

	@Override
	protected Text getExpectedType() {
		// Checks run in order: no type gives the negated type name; an empty pattern in a
		// primitive context accepts any step; a condition that is started but not complete gives
		// NOT_PRIMARY; otherwise the pattern's descriptor is used.
		if(getEffectiveEntity()==null){
			return Phrases.negated(Project.TYPE_NAME);
		}
		if (getPattern().isEmpty() && getContext().getKind() == ValueKind.PRIMITIVE) {
			return StepChain.ANY_STEP;
		}

		if (!(getFilterCondition().isEmpty() || getFilterCondition().isComplete())) {
			return StepChain.NOT_PRIMARY;
		}

		return getPattern().buildDescriptor(true);
	}

	@Override
	public void clear() {
		super.clear();
		// Clears the condition's link to a following step as well as the base state.
		getFilterCondition().setNext(null);
	}

	@Override
	protected PlanNode createContext(Context2 context, EvalContext eval) {
		if (this.getEffectiveEntity() == null) {
			// Without a type, the plan is labelled by the pattern alone; with one, the plural type
			// name comes first.
			return new PlanNode(getPattern());
		}
		return new PlanNode(new TextSequence(getEffectiveEntity().getNames().plural(), getPattern()));
	}

	@Override
	public boolean isEmpty() {
		// Empty only when the base pattern is empty, the condition is empty and the limit is
		// unlimited or absent; any one of these makes the filter non-empty.
		if (super.isEmpty() == false)
			return false;
		if (getFilterCondition().isEmpty() == false)
			return false;
		if((getNestedFilter() != null) && (getNestedFilter().isUnlimited() == false))
			return false;
		return true;
	}

	@Override
	protected void addDescriptors(MenuNode popupMenu) {
		GroupPattern.addCommonFlags(popupMenu);
	}

    /**
     * The base type has priority, so setDefaultEntity has no effect on filters built with a base
     * type.
     */
    protected Project getEffectiveEntity() {
		if(baseEntity!=null) {
			return baseEntity;
		}
		return defaultEntity;
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		// Reads the same key that writeTo uses for defaultEntity.
		this.defaultEntity = (Project) reader.getObject("all_entities");
		
		// The condition sits in its own "filter" child, but the limit is read from the parent
		// reader, so its keys share a level with the base pattern's keys.
		ValueReader filterReader = reader.getChild(filterName);
		
		filterCondition.readFrom(filterReader);
		
		getNestedFilter().readFrom(reader);
	}

	public SortLimit getNestedFilter() {
		return nestedFilter;
	}
	
	@Override
	public void writeTo(ValueWriter writer, boolean compact) {
		super.writeTo(writer, compact);
		// The chosen type is left out only when writing compactly and it is a built-in type. A
		// null type is always written. For example, compact with a built-in type writes nothing,
		// while non-compact writes it every time.
		if (compact == false || defaultEntity == null || defaultEntity.isBuiltIn() == false) {
			writer.setObject("all_entities", defaultEntity);
		}

		ValueWriter filterWriter = writer.addChild(filterName); 
		filterCondition.writeTo(filterWriter, compact);
		
		getNestedFilter().writeTo(writer, compact);
	}

	public BooleanOperator getFilterCondition() {
		return filterCondition;
	}

	@Override
	public void applyCondition(Context2 context, ScopeFrame ctx, TrackedStep current) {
		if (getEffectiveEntity() == null) {
			return;
		}

		// The per-element test is used only when the condition exists, is complete and is not
		// empty; otherwise every element page of the type is iterated unfiltered.
		Iterable<Element> iterator = (getFilterCondition() != null && getFilterCondition().isComplete() && !getFilterCondition().isEmpty())
				? new FilteredIterable(getRange().getSession().getElementPages(getEffectiveEntity())) {
					@Override
					protected boolean accept(Element entity) {
						// Push, evaluate, pop leaves the frame's entity stack at the same depth
						// after each test, so the loop below sees the frame as the caller left it.
						ctx.pushEntity(entity);
						EntityFilter.this.getFilterCondition().resetAndApply(context, ctx);
						boolean include = EntityFilter.this.getFilterCondition().getValueOrFalse();
						ctx.popEntity();
						return include;
					}
				} : getRange().getSession().getElementPages(getEffectiveEntity());

		if (getNestedFilter() != null) {
			// applyLimit wraps the iterable that may already be filtered, so it sees only elements
			// the condition accepted.
			iterator = getNestedFilter().applyLimit(context, iterator, getEffectiveEntity(), ctx);
		}

		try {
			for (Element entity : iterator) {
				// With a pattern, each element is pushed, processed and popped. With no pattern,
				// the element itself is recorded, unless the context is primitive, in which case
				// nothing is recorded.
				if (!getPattern().isEmpty()) {
					ctx.pushEntity(entity);
					getPattern().process(context, ctx, current);
					ctx.popEntity();
				} else if (getContext().getKind() != ValueKind.PRIMITIVE) {
					current.recordEntity(context, entity);
				}
			}
		} catch (ConcurrentModificationException e) {
			// the entity collection changed while iterating; the remaining entities are skipped
		}
	}

	/**
	 * Only takes effect while no base type was given at construction.
	 */
	public void setDefaultEntity(Project m) {
		this.defaultEntity = m;
	}

	@Override
	public Text getOutputKey() {
		return DEFAULT_FILTER;
	}
}
