/*
 * Builds query plans in code, for a subclass to use in initialize. initPlan or setPlan sets the
 * current Project, which most other calls read, and buildMetadata then selects the plan's elements
 * into a new EntityType. Form elements come either from an OperatorProvider through buildNode or
 * from a factory FormBase through createFromFactory. Both paths name the element in the context's
 * language and pass it through registerNode, which binds it to the plan, copies metadata and
 * places it. Link fields come from copyNode, which makes a field and its reverse end and places
 * each in its own plan. The create* step methods make expression nodes, hang each on a QueryStep
 * with setNext, and return it so that children can be chained.
 */
package app.query.plan;

import app.core.Context2;
import app.core.Language;
import app.locale.account.User;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;
import app.ui.labels.InvalidLabel;
import app.tree.ConfigNode;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.filter.Filter;
import app.filter.FilterGroup;
import app.filter.core.AbstractNode;
import app.filter.core.ConditionalNode;
import app.filter.core.EntityFilter;
import app.filter.core.LiteralPattern;
import app.filter.core.OrderedSortView;
import app.filter.core.PathNode;
import app.filter.core.QueryStep;
import app.filter.core.StepChain;
import app.filter.core.TryStep;
import app.favorite.FavoriteChoice;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.ui.bool.Comparison;
import app.ui.bool.LogicalOperator;
import app.query.operators.BooleanGroupOperator;
import app.query.operators.ComparisonFilter;
import app.query.operators.DayOfWeekFilter;
import app.query.operators.EmptyFilter;
import app.query.operators.NotOperator;
import app.query.operators.SameEntityOperator;
import app.query.operators.SameEnumerationOperator;
import app.query.operators.SameSubtypeRule;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.attribute.DateArithmeticAttribute;
import app.calendar.attribute.NowTimestampStep;
import app.grid.cell.AbstractPrimitiveView;
import app.enumeration.field.Column;
import app.enumeration.field.SelectionField;
import h.b.e.n.sort.literal.IdListHandler;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.numeric.measures.GaugeChart;
import criteria.DateRangeCriteria;
import app.calc.number.GaugeElement;
import app.calc.number.Operation;
import app.calc.arithmetic.DecreaseOperation;
import app.calc.arithmetic.EntitiesCountFunction;
import app.calc.arithmetic.HoursDurationFunction;
import app.calc.arithmetic.MinuteFunction;
import app.calc.arithmetic.NegationOperation;
import app.calc.arithmetic.RoundFunction;
import app.calc.arithmetic.SumOperation;
import app.form.option.SelectionMode;
import app.form.option.TextCase;
import app.form.option.ViolationAction;
import app.picture.ReportImageElement;
import app.maps.actions.PlaceLayer;
import app.location.tool.HereLocationTool;
import app.enumeration.sort.ValueField;
import app.ui.translation.TranslationEditor;
import app.ui.translation.TranslationKind;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.backup.transfer.AbstractExporter;
import app.typeedit.TypeEditor;

import java.util.List;

/**
 * A base class which provides some methods for building queries.
 */
public abstract class PlanBuilder {

	/**
	 * The project most builder calls work on; it is null until initPlan or setPlan runs, so
	 * registerNode, createSchema, addFilter, buildMetadata and copyNode need one of those first.
	 */
	private Project plan;
	/**
	 * Replaced by each buildMetadata call; read only through getMetadata.
	 */
	private EntityType metadata;
	private final EntityManager factory;
	/**
	 * The element most recently passed through registerNode or copyNode (the forward end for
	 * links), as recorded by setOperator.
	 */
	private FormElement lastNode;
	/**
	 * Replaced by each createSchema call, including the one inside addRangeBounds.
	 */
	private TypeEditor schema;
	/**
	 * May be null: getDebugInfo guards against it, but getResultType does not, so naming calls
	 * need a real context.
	 */
	private final Context2 context;

	public PlanBuilder(Context2 context, EntityManager factory) {
		this.context = context;
		this.factory = factory;
	}

	/**
	 * Subclasses build their plans here; reset calls it after refreshing changed items and before
	 * releasing the cache.
	 */
	protected abstract void initialize();

	/**
	 * Used by createMaximum, createMinimum and createAverage: the presenter element keyed by the
	 * operation builds a node into the chain, and that node is then linked as the chain's next
	 * step. The cast is unchecked, so a caller expecting the wrong node type gets a
	 * ClassCastException at its own assignment.
	 */
	@SuppressWarnings("unchecked")
	private final <T extends AbstractNode> T createAggregate(QueryStep chain, Operation operation) {
		AbstractNode node = factory.getPresenter().findElement(operation.getKey()).buildInto(chain);
		chain.setNext(node);
		return (T) node;
	}

	/**
	 * Places the operator in the plan: a value field (the hidden filter is an AbstractPrimitiveView)
	 * stays after the fields made before it, a link (a ValueField is present) goes after the last
	 * link shown before it. With neither, the plan is left unchanged.
	 */
	private void attachOperator(Project plan, FormElement operator) {
		// Only views owned by the factory's view, links or presenter sources become always
		// visible; elements from items, source, store, colors or bounds keep their default
		// visibility.
		if (operator.filterHidden() instanceof AbstractPrimitiveView && (operator.filterHidden().getOwner() == factory.getView() || operator.filterHidden().getOwner() == factory.getLinks() || operator.filterHidden().getOwner() == factory.getPresenter())) {
			operator.setVisibleAlways();
		}
		// A non-root value field is given the form policy and hidden; one whose context is this
		// plan also gets the form policy, so a non-root field in this plan gets it twice.
		ValueField valueField = operator.summaryNameWeight();
		if (valueField != null) {
			if (!valueField.isRoot()) {
				valueField.setFormPolicy();
				valueField.setHidden(true);
			}
			if (valueField.getContext() == plan) {
				valueField.setFormPolicy();
			}
		}
		// When the operator has both a primitive view and a value field, this first branch wins
		// and resolveField is not consulted.
		if (operator.filterHidden() instanceof AbstractPrimitiveView) {
			FormElement generated = plan.findAnchorFor(context, operator);
			plan.replaceElement(context, generated, operator);
		}
		else if (operator.summaryNameWeight() != null) {
			FormElement generated = plan.resolveField(context, operator, operator.isDeleteMode());
			plan.replaceElement(context, generated, operator);
		}
	}

	/**
	 * The element takes the provider's own getName(); the overloads that take a Noun override it.
	 */
	public final <T extends FormElement> T createDefault(OperatorProvider builtInOperator) {
		return buildNode(builtInOperator, builtInOperator.getName());
	}

	// The seeds name the builders above otherwise: a field from a preset (text, number unit, date,
	// picture, choice, translation kind), with or without its own name.

	public final <T extends FormElement> T createField(OperatorProvider type) {
		// Delegates to createDefault, like the other one-argument aliases below.
		return createDefault(type);
	}

	public final <T extends FormElement> T addField(OperatorProvider type) {
		return createDefault(type);
	}

	public final <T extends FormElement> T addText(OperatorProvider type) {
		return createDefault(type);
	}

	public final <T extends FormElement> T fieldOf(OperatorProvider type) {
		return createDefault(type);
	}

	public final <T extends FormElement> T createTypedField(OperatorProvider type) {
		return createDefault(type);
	}

	public final <T extends FormElement> T addNumber(OperatorProvider type) {
		return createDefault(type);
	}

	public final <T extends FormElement> T addDateTime(OperatorProvider type) {
		return createDefault(type);
	}

	public final <T extends FormElement> T recurrenceOf(OperatorProvider type) {
		return createDefault(type);
	}

	/**
	 * Delegates to buildNode with the caller's name instead of the provider's own name, like the
	 * other two-argument aliases below.
	 */
	public final <T extends FormElement> T createField(OperatorProvider type, Noun name) {
		return buildNode(type, name);
	}

	public final <T extends FormElement> T buildField(OperatorProvider type, Noun name) {
		return buildNode(type, name);
	}

	public final <T extends FormElement> T createTyped(OperatorProvider type, Noun name) {
		return buildNode(type, name);
	}

	public final <T extends FormElement> T addNamedField(OperatorProvider type, Noun name) {
		return buildNode(type, name);
	}

	public final <T extends FormElement> T addNamedNumber(OperatorProvider type, Noun name) {
		return buildNode(type, name);
	}

	public final <T extends FormElement> T addUnitField(OperatorProvider type, Noun name) {
		return buildNode(type, name);
	}

	public final <T extends FormElement> T gaugeOf(OperatorProvider type, Noun name) {
		return buildNode(type, name);
	}

	public final <T extends FormElement> T fieldOf(OperatorProvider type, Noun name) {
		return buildNode(type, name);
	}

	/**
	 * These four text aliases all delegate to createTextItem, so the element is registered before
	 * its case format is set.
	 */
	public final TextItem textField(Noun name, TextCase textCase) {
		return createTextItem(name, textCase);
	}

	public final TextItem createTextField(Noun name, TextCase textCase) {
		return createTextItem(name, textCase);
	}

	public final TextItem fieldWithCase(Noun name, TextCase textCase) {
		return createTextItem(name, textCase);
	}

	public final TextItem addCasedText(Noun name, TextCase textCase) {
		return createTextItem(name, textCase);
	}

	/**
	 * decimals reaches setPrecision unchanged; no range check is made here.
	 */
	public final GaugeElement numberField(Noun name, int decimals) {
		return createGaugeElement(name, decimals);
	}

	public final GaugeElement createNumberField(Noun name, int decimals) {
		return createGaugeElement(name, decimals);
	}

	public final GaugeElement addDecimal(Noun name, int decimals) {
		return createGaugeElement(name, decimals);
	}

	public final ReportImageElement createImageElement(Noun name) {
		return createReportImageElement(name);
	}

	public final ReportImageElement pictureOnly(Noun name) {
		return createReportImageElement(name);
	}

	public final PlaceLayer gpsOnly(Noun name) {
		return createPlaceLayer(name);
	}

	public final CalendarRecurrenceField createDate(Noun name) {
		return createCalendarRecurrenceField(name);
	}

	public final CalendarRecurrenceField createDateField(Noun name) {
		return createCalendarRecurrenceField(name);
	}

	public final CalendarRecurrenceField addDate(Noun name) {
		return createCalendarRecurrenceField(name);
	}

	/**
	 * No parameters are passed, so the selection starts with no columns; add them with addOption
	 * or addParam.
	 */
	public final SelectionField createSelection(Noun name) {
		return createFunction(name);
	}

	public final SelectionField createChoiceField(Noun name) {
		return createFunction(name);
	}

	public final SelectionField addChoice(Noun name) {
		return createFunction(name);
	}

	public final Column addOption(SelectionField function, Text name) {
		return addParam(function, name);
	}

	public final Column addText(SelectionField function, Text name) {
		return addParam(function, name);
	}

	/**
	 * Replaces the current plan and metadata; anything built before stays with the previous plan.
	 */
	public final Project createProject(Noun name) {
		return initPlanFromName(name);
	}

	public final Project addProject(Noun name) {
		return initPlanFromName(name);
	}

	/**
	 * Only the elements already in the plan are selected; run this after the plan's fields exist.
	 */
	public final EntityType addEntityType(Noun name) {
		return buildMetadata(name);
	}

	public final TypeEditor createTypeEditor() {
		return createSchema();
	}

	/**
	 * Plain link: copyNode(false, false, IGNORE), so both ends get MULTIPLE.
	 */
	public final ValueField createValueField(Project source) {
		return copyNodeIgnore(source);
	}

	/**
	 * Same multiplicities as copyNodeIgnore, but the reverse end's list policy is DELETE.
	 */
	public final ValueField copyDelete(Project source) {
		return copyNodeDelete(source);
	}

	// The seeds' link names, by the kind of link they make: plain links and lookups (Ignore),
	// references to one record (Multiple), owner links and relations (Single: many records at the
	// end made, one back), child lists whose entries go with their owner (SingleDelete), mutual
	// one-to-one relations (Distinct).
	public final ValueField selectSet(Project source) {
		return copyNodeIgnore(source);
	}

	public final ValueField hideField(Project source) {
		return copyNodeIgnore(source);
	}

	public final ValueField addLinkField(Project source) {
		return copyNodeIgnore(source);
	}

	public final ValueField addLookup(Project source) {
		return copyNodeIgnore(source);
	}

	public final ValueField addReference(Project source) {
		return copyNodeMultiple(source);
	}

	public final ValueField createReference(Project source) {
		return copyNodeMultiple(source);
	}

	public final ValueField createReferenceField(Project source) {
		return copyNodeMultiple(source);
	}

	public final ValueField addRelation(Project source) {
		return copyNodeSingle(source);
	}

	/**
	 * copyNodeDistinct makes both ends SINGLE.
	 */
	public final ValueField addMutualRelation(Project source) {
		return copyNodeDistinct(source);
	}

	public final ValueField createOwnerLink(Project source) {
		return copyNodeSingle(source);
	}

	public final ValueField addValueField(Project source) {
		return copyNodeSingle(source);
	}

	public final ValueField addChildLink(Project source) {
		return copyNodeSingleDelete(source);
	}

	public final ValueField setTableNode(Project source) {
		return copyNodeSingleDelete(source);
	}

	public final ValueField attachValueField(Project source) {
		return copyNodeSingleDelete(source);
	}

	/**
	 * The element is taken from the factory's items source, and createFromFactory registers and
	 * places it before setFormat runs.
	 */
	public final TextItem createTextItem(Noun name, TextCase formatTypeKey) {
		TextItem filter = createFromFactory(factory.getItems(), name);
		filter.setFormat(formatTypeKey);
		return filter;
	}

	/**
	 * The provider gets this builder and the current plan, so it may call back into the builder. A
	 * null operator skips naming and registration and is returned as null. The cast to T is
	 * unchecked.
	 */
	public final <T extends FormElement> T buildNode(OperatorProvider builtInOperator, Noun name) {
		FormElement operator = builtInOperator.createOperator(context, factory, plan, this);
		if (operator != null) {
			operator.getFormatter().setNoun(getResultType(), name, true);
			registerNode(operator);
		}
		return (T) operator;
	}

	/**
	 * Same steps as createTextItem, but the element comes from the factory's source.
	 */
	public final TranslationEditor createTranslationEditor(Noun name, TextCase formatTypeKey) {
		TranslationEditor filter = createFromFactory(factory.getSource(), name);
		filter.setFormat(formatTypeKey);
		return filter;
	}

	/**
	 * Order matters. setup binds the operator to the plan before the per-choice calls and metadata
	 * copying. attachOperator then moves it after the last field of its kind in the plan. lastNode
	 * is set to the operator passed in.
	 */
	protected final void registerNode(FormElement operator) {
		operator.addTo(context, plan);
		for (FavoriteChoice variation : FavoriteChoice.values()) {
			// Called once per FavoriteChoice value with the current user, which is null when the
			// context is null.
			operator.setThermalSeparated(context, getDebugInfo(), variation);
		}
		// Metadata is copied before placement, so attachOperator sees an operator that already
		// carries the plan's metadata.
		addMetadataTo(plan, operator);
		attachOperator(plan, operator);
		setOperator(operator);
	}

	/**
	 * This step-factory pattern repeats below: the new node shares the container's context,
	 * becomes the container's next step, and is returned so the caller can hang child steps on it.
	 */
	public final TryStep createTry(QueryStep container) {
		TryStep expr = new TryStep(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final DateRangeCriteria createDateRange(QueryStep container) {
		DateRangeCriteria expr = new DateRangeCriteria(container.getContext());
		container.setNext(expr);
		return expr;
	}

	/**
	 * Can return null; releaseCache and getNameOperator branch on that.
	 */
	protected final AbstractExporter getEngine() {
		return factory.getSession();
	}

	public final TypeEditor createSchema() {
		// Each call makes and registers a fresh schema and overwrites the schema field, so only
		// the last one stays reachable through getSchema.
		TypeEditor schema = plan.newSchema();
		factory.getTier().register(context, schema, getDebugInfo());
		this.schema = schema;
		return schema;
	}

	public final Project getPlan() {
		return plan;
	}

	/**
	 * The plan's first filter group receives the filter (a new group when the plan has none yet),
	 * so the preset starts with that condition.
	 */
	public final void addFilter(Filter filter) {
		List<FilterGroup> groups = plan.getFilterGroups();
		FilterGroup group;
		if (groups.isEmpty()) {
			// The new group is added to the plan before the filter goes in. For example, the first
			// call creates group G and puts F1 in it; the second call finds [G] and puts F2 in G
			// too.
			group = plan.createDefaultFilter(context, null);
			plan.addGroup(group);
		} else {
			group = groups.get(0);
		}
		group.addFilter(filter);
	}

	public final void addRangeBounds(CalendarRecurrenceField beginAttribute, CalendarRecurrenceField endAttribute) {
		// The schema holds one comparison, begin GREATER end, with the begin field joined on the
		// left and the end field on the right. Its text is InvalidLabel.INSTANCE rendered in the
		// current language.
		TypeEditor schema = createSchema();
		setSchemaKey(schema, InvalidLabel.INSTANCE);
		ComparisonFilter conjunction = createComparison(schema.getItems(), Comparison.GREATER);
		createJoin(conjunction.getLeft(), beginAttribute);
		createJoin(conjunction.getRight(), endAttribute);
	}

	public final EntityType getMetadata() {
		return metadata;
	}

	public final FormElement getLastNode() {
		return lastNode;
	}

	public final TypeEditor getSchema() {
		return schema;
	}

	/**
	 * Every naming and key-setting call takes its language from here.
	 */
	public final Language getResultType() {
		return context.getLanguage();
	}

	public final EntityManager getFactory() {
		return factory;
	}

	protected final Context2 getContext() {
		return context;
	}

	protected final User getDebugInfo() {
		// Passed as the acting user to register calls and setThermalSeparated; it is null when the
		// context is null.
		return context == null ? null : context.getUser();
	}

	public final HereLocationTool createHereLocation(QueryStep container) {
		HereLocationTool expr = new HereLocationTool(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final HoursDurationFunction createHoursDuration(QueryStep container) {
		HoursDurationFunction expr = new HoursDurationFunction(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final Column addParam(SelectionField function, Text name) {
		// The new column takes its text in the current language only.
		Column param = function.addNewItem();
		param.putValue(getResultType(), name);
		return param;
	}

	public final void addDoubleConstant(QueryStep container, double value) {
		// The value is set before linking, and nothing is returned, so the constant cannot have
		// further steps added through this call.
		LiteralPattern constant = new LiteralPattern<>(container.getContext());
		constant.setValue(value);
		container.setNext(constant);
	}

	public final void addStringConstant(QueryStep container, String value) {
		LiteralPattern constant = new LiteralPattern<>(container.getContext());
		constant.setValue(value);
		container.setNext(constant);
	}

	public final ValueField copyNodeIgnore(Project source) {
		return copyNode(source, false, false, ViolationAction.IGNORE);
	}

	public final ValueField copyNodeDelete(Project source) {
		return copyNode(source, false, false, ViolationAction.DELETE);
	}

	public final ValueField copyNodeMultiple(Project source) {
		// multipleSelection=true gives the forward end SINGLE, and the reverse end stays MULTIPLE.
		return copyNode(source, true, false, ViolationAction.IGNORE);
	}

	public final <T extends AbstractNode> T createMaximum(QueryStep container) {
		return createAggregate(container, Operation.MAXIMUM);
	}

	public final <T extends AbstractNode> T createMinimum(QueryStep container) {
		return createAggregate(container, Operation.MINIMUM);
	}

	public final MinuteFunction createMinuteFunction(QueryStep container) {
		MinuteFunction concatenation = new MinuteFunction(container.getContext());
		container.setNext(concatenation);
		return concatenation;
	}

	public final AbstractPrimitiveView getNameOperator() {
		// A legacy engine gets TranslationKind.NAME; no engine, or a non-legacy one, gets
		// FieldType.NAME. A null result from the provider passes through the cast as null.
		if (getEngine() != null && getEngine().getConfiguration().isLegacy()) {
			return (AbstractPrimitiveView) createDefault(TranslationKind.NAME);
		}
		return (AbstractPrimitiveView) createDefault(FieldType.NAME);
	}

	public final NotOperator createNot(QueryStep container) {
		NotOperator expr = new NotOperator(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final EntityFilter createEntityFilter(QueryStep chain, Project plan, FormElement... fields) {
		// The plan parameter shadows the field: the default entity is the given plan, which need
		// not be the builder's current one.
		EntityFilter node = new EntityFilter(chain.getContext());
		node.setDefaultEntity(plan);
		chain.setNext(node);
		StepChain pattern = node.getPattern();
		// The fields are added as pattern steps in argument order; with no fields the pattern
		// stays empty.
		for (FormElement field : fields) {
			pattern.addStep(field);
		}
		return node;
	}

	public final NowTimestampStep createNowTimestamp(QueryStep container) {
		NowTimestampStep expr = new NowTimestampStep(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final Project buildPlanFromName(AgreementSource name) {
		// Wraps the source in a Noun, then does the same as initPlanFromName.
		return initPlanFromName(new Noun(name));
	}

	public final ComparisonFilter createCompareOperator(QueryStep container, Comparison type) {
		// Unlike createComparison, this comparison is bound to the factory's presenter rather than
		// its view.
		ComparisonFilter expr = new ComparisonFilter(container.getContext(), factory.getPresenter());
		expr.setComparator(type);
		container.setNext(expr);
		return expr;
	}

	public final Project initPlanFromName(Noun name) {
		// The metadata gets a null name and selects whatever the new plan holds right after
		// creation.
		initPlan(name);
		buildMetadata(null);
		return getPlan();
	}

	public final GaugeElement createGaugeElement(Noun name, int decimals) {
		GaugeElement field = createFromFactory(factory.getPresenter(), name);
		field.setPrecision(decimals);
		return field;
	}

	/**
	 * Note: when you create a node, first you need to call initPlan, and after that you should configure the metadata of
	 * the query. We need to do it in this order, because in the metadata we select all the nodes of the query.
	 */
	public final Project initPlan(Noun name) {
		// The project is registered before it becomes the current plan. The metadata field still
		// points at the previous plan's metadata until buildMetadata runs.
		Project newInstance = factory.createEntity(null, null);
		newInstance.getNounHolder().setNoun(getResultType(), name, false);
		factory.getTier().register(context, newInstance, getDebugInfo());
		plan = newInstance;
		return getPlan();
	}

	public final ValueField copyNodeSingle(Project source) {
		return copyNode(source, false, true, ViolationAction.IGNORE);
	}

	public final FormElement attachToMetadata(FormElement operator, EntityType metadata) {
		// Works on the given metadata, not the builder's field, and returns the operator so calls
		// can be nested.
		metadata.addSelected(operator);
		return operator;
	}

	public final ValueField copyNodeSingleDelete(Project source) {
		return copyNode(source, false, true, ViolationAction.DELETE);
	}

	/**
	 * Adds all the existing metadata entries to the metadata of the operator
	 */
	public final void addMetadataTo(Project plan, FormElement operator) {
		// Called from registerNode, and from copyNode once for each end with that end's own plan.
		for (EntityType metaData : plan.getMetadataList(context)) {
			operator.addMetadata(metaData);
		}
	}

	public final ValueField copyNodeDistinct(Project source) {
		return copyNode(source, true, true, ViolationAction.IGNORE);
	}

	public final void addChildren(ValueField parent, ValueField... children) {
		// enableRelative runs before the allowed path chain is read, then the children are
		// appended in argument order.
		parent.enableRelative();
		StepChain pathSet = parent.getAllowedPathSet().getChain();
		for (ValueField child : children) {
			pathSet.addStep(child);
		}
	}

	public final ValueField copyNodeDistinctDelete(Project source) {
		// Both ends are SINGLE, and the reverse end's list policy is DELETE.
		return copyNode(source, true, true, ViolationAction.DELETE);
	}

	public final BooleanGroupOperator createAndJoin(QueryStep container) {
		BooleanGroupOperator expr = new BooleanGroupOperator(container.getContext(), LogicalOperator.AND);
		container.setNext(expr);
		return expr;
	}

	public final SumOperation createSum(QueryStep container) {
		SumOperation expr = new SumOperation(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final <T extends AbstractNode> T createAverage(QueryStep container) {
		return createAggregate(container, Operation.AVERAGE);
	}

	public final NegationOperation createNegation(QueryStep container) {
		NegationOperation expr = new NegationOperation(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final ConditionalNode createConditional(QueryStep container) {
		ConditionalNode expr = new ConditionalNode(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final DecreaseOperation createDecrease(QueryStep container) {
		DecreaseOperation expr = new DecreaseOperation(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final ReportImageElement createReportImageElement(Noun name) {
		return createFromFactory(factory.getStore(), name);
	}

	@SuppressWarnings("rawtypes")
	public FormElement cloneNode(FormElement planOperator, boolean deep) {
		// The operator's settings are written into a ConfigNode snapshot, which the clone later
		// reads back.
		ConfigNode state = new ConfigNode(factory.getSettings());
		planOperator.writeTo(state, true);
		AbstractPrimitiveView view = (AbstractPrimitiveView) planOperator.filterHidden();
		ValueField valueField = planOperator.summaryNameWeight();
		FormElement clone = null;
		// A view-backed operator is cloned through the view's owner via createFromFactory, so the
		// clone is named with the source's format key and registered and placed in the current
		// plan. When deep is set, the view's attributes also go into the snapshot.
		if (view != null) {
			if (deep) {
				view.writeAttributes(state, true);
			}
			clone = createFromFactory(view.getOwner(), planOperator.getFormatter().getFormatKey());
		}
		else if (valueField != null) {
			// A link is remade by copyNode: the field's isRoot is passed as multipleSelection and
			// its reverse end's isRoot as owner, and the reverse end's list policy is kept.
			clone = copyNode(valueField.getContext(), valueField.isRoot(), valueField.getOwner2().isRoot(), valueField.getOwner2().getListEditorPolicy());
			clone.setFormatKey(planOperator.getFormatter().getFormatKey());
		}
		// An operator with neither a view nor a value field yields null.
		if (clone == null) {
			return null;
		}
		// The snapshot's id is cleared before the clone reads it, so the clone does not take the
		// source's id.
		state.clearId();
		clone.readFrom(state);
		// filterHidden is cast to AbstractPrimitiveView here and above, so any other non-null type
		// throws ClassCastException.
		AbstractPrimitiveView cloneView = (AbstractPrimitiveView) clone.filterHidden();
		if (cloneView != null) {
			// With deep, the clone's attributes come from the snapshot; without it, copyFrom(null)
			// is applied to them instead.
			if (deep) {
				cloneView.readAttributes(state);
			}
			if (!deep) {
				cloneView.getAttributes().copyFrom(null);
			}
		}
		else {
			ValueField cloneField = clone.summaryNameWeight();
		}
		return clone;
	}

	public final PlaceLayer createPlaceLayer(Noun name) {
		return createFromFactory(factory.getColors(), name);
	}

	public final ComparisonFilter createComparison(QueryStep container, Comparison type) {
		// Bound to the factory's view, where createCompareOperator binds to the presenter.
		ComparisonFilter expr = new ComparisonFilter(container.getContext(), factory.getView());
		expr.setComparator(type);
		container.setNext(expr);
		return expr;
	}

	public final OrderedSortView createOrderedSortView(QueryStep container, FormElement... formatters) {
		// The elements become pattern steps in argument order.
		OrderedSortView expr = new OrderedSortView(container.getContext());
		container.setNext(expr);
		StepChain chain = expr.getPattern();
		for (FormElement formatter : formatters) {
			chain.addStep(formatter);
		}
		return expr;
	}

	public final CalendarRecurrenceField createCalendarRecurrenceField(Noun name) {
		return createFromFactory(factory.getView(), name);
	}

	public final PathNode createJoin(QueryStep container, FormElement... joinCommons) {
		// Each element becomes a path step in argument order; addRangeBounds passes one field for
		// each side.
		PathNode expr = new PathNode(container.getContext());
		container.setNext(expr);
		StepChain chain = expr.getPattern();
		for (FormElement formatter : joinCommons) {
			chain.addStep(formatter);
		}
		return expr;
	}

	public final DayOfWeekFilter createDayOfWeekFilter(QueryStep container) {
		DayOfWeekFilter expr = new DayOfWeekFilter(container.getContext());
		container.setNext(expr);
		return expr;
	}

	/**
	 * Marks the operator as deleted.
	 * 
	 * @param plan The plan holding the operator
	 * @param currentFd The operator to delete
	 * @param copiedFd The element passed with it to the plan's replaceElement; if null, nothing is replaced
	 */
	public final void removeNode(Project plan, FormElement currentFd, FormElement copiedFd) {
		if (copiedFd != null) {
			// The replacement happens only when copiedFd is non-null.
			plan.replaceElement(context, currentFd, copiedFd);
		}
		// The state is set to DELETED whether or not a replacement was made.
		currentFd.getState().applyValue(context, EntityState.DELETED);
	}

	public final GaugeChart createGaugeChart(Noun name) {
		return createFromFactory(factory.getLinks(), name);
	}

	public final RoundFunction createRound(QueryStep container) {
		RoundFunction expr = new RoundFunction(container.getContext());
		container.setNext(expr);
		return expr;
	}

	public final DateArithmeticAttribute createDateArithmetic(QueryStep container, Operation operation) {
		DateArithmeticAttribute expr = new DateArithmeticAttribute(container.getContext(), operation);
		container.setNext(expr);
		return expr;
	}

	public final SameEntityOperator createSameEntity(QueryStep container, int intValue) {
		// The index is set after the node is linked to the container.
		SameEntityOperator expr = new SameEntityOperator(container.getContext());
		container.setNext(expr);
		expr.setIndex(intValue);
		return expr;
	}

	public final EmptyFilter createEmptyFilter(QueryStep container, FormElement... formatters) {
		EmptyFilter expr = new EmptyFilter(container.getContext());
		container.setNext(expr);
		StepChain chain = expr.getPattern();
		for (FormElement formatter : formatters) {
			chain.addStep(formatter);
		}
		return expr;
	}

	public final SameEnumerationOperator createSameEnumeration(QueryStep container, long subtypeId, FormElement... formatters) {
		SameEnumerationOperator expr = new SameEnumerationOperator(container.getContext());
		// subtypeId is stored on the node through setItemId after linking.
		container.setNext(expr);
		expr.setItemId(subtypeId);
		StepChain chain = expr.getPattern();
		for (FormElement formatter : formatters) {
			chain.addStep(formatter);
		}
		return expr;
	}

	public final EntitiesCountFunction createEntitiesCount(QueryStep container, FormElement... formatters) {
		EntitiesCountFunction expr = new EntitiesCountFunction(container.getContext());
		container.setNext(expr);
		StepChain chain = expr.getPattern();
		for (FormElement formatter : formatters) {
			chain.addStep(formatter);
		}
		return expr;
	}

	public final SameSubtypeRule createSameSubtypeRule(QueryStep container, EntityType... subtypes) {
		// Each subtype is added in argument order; with none, the rule holds no subtypes.
		SameSubtypeRule expr = new SameSubtypeRule(container.getContext());
		container.setNext(expr);
		for (EntityType subtype : subtypes) {
			expr.addSubtype(subtype);
		}
		return expr;
	}

	/**
	 * Builds the metadata and selects all the nodes in the query.
	 * 
	 * @param name The name of the metadata
	 * @return The metadata object
	 */
	public final EntityType buildMetadata(Noun name) {
		Project plan = getPlan();
		// name may be null, which initPlanFromName relies on.
		EntityType metadata = plan.createMetadata();
		metadata.getNameScope().bindInto(getResultType(), name, false);
		factory.getTier().register(context, metadata, getDebugInfo());
		// Only the elements present now are selected. Nodes registered later are linked the other
		// way: addMetadataTo adds each of the plan's metadata entries to them.
		for (FormElement node : plan.getElements(context)) {
			metadata.addSelected(node);
		}
		this.metadata = metadata;
		return metadata;
	}

	public final void releaseCache() {
		// Without an engine session the factory flushes its entities; with one, the session
		// finishes processing for this context.
		if (getEngine() == null) {
			factory.flushEntities();
		}
		else {
			getEngine().finishProcessing(context);
		}
	}

	public final ValueField copyNode(Project localPlan, boolean multipleSelection, boolean owner, ViolationAction constraintType) {
		// The forward end is made by the builder's current plan, and setup points it at localPlan;
		// getOwner2() is its reverse end.
		Project plan = getPlan();
		ValueField node = plan.createValueField();
		node.setup(localPlan);
		// Both ends are registered with the tier before their multiplicities are set.
		factory.getTier().register(context, node, getDebugInfo());
		factory.getTier().register(context, node.getOwner2(), getDebugInfo());
		// Worked values: copyNodeMultiple (true, false) gives forward SINGLE and reverse MULTIPLE;
		// copyNodeSingle (false, true) gives forward MULTIPLE and reverse SINGLE; copyNodeIgnore
		// (false, false) gives both MULTIPLE.
		if (multipleSelection) {
			node.setMultiplicity(SelectionMode.SINGLE);
		}
		else {
			node.setMultiplicity(SelectionMode.MULTIPLE);
		}
		if (owner) {
			node.getOwner2().setMultiplicity(SelectionMode.SINGLE);
		}
		else {
			node.getOwner2().setMultiplicity(SelectionMode.MULTIPLE);
		}
		node.getOwner2().setListEditorPolicy(constraintType);
		// Each end takes metadata from, and is placed in, its own plan: the forward end in the
		// current plan, the reverse end in localPlan. Neither end goes through registerNode, so
		// addTo and setThermalSeparated are not called.
		addMetadataTo(plan, node);
		addMetadataTo(localPlan, node.getOwner2());
		attachOperator(plan, node);
		attachOperator(localPlan, node.getOwner2());
		// lastNode ends up as the forward end, not the reverse end.
		setOperator(node);
		return node;
	}

	public final void setOrderKey(FormElement operator, Text key) {
		operator.getReportKeys().setFrom(getResultType(), key);
	}

	public final SelectionField createFunction(Noun name, Text... params) {
		// The function is registered first, then one column is added for each param, in order.
		SelectionField function = createFromFactory(factory.getBounds(), name);
		for (Text param : params) {
			addParam(function, param);
		}
		return function;
	}

	public final void setPlan(Project plan) {
		// Only swaps the current plan; nothing is registered, and the metadata field keeps
		// pointing at whatever metadata was built before.
		this.plan = plan;
	}

	public final IdListHandler createIdList(QueryStep container, long subtypeId) {
		// The id is set after the node is linked to the container.
		IdListHandler expr = new IdListHandler(container.getContext());
		container.setNext(expr);
		expr.setId(subtypeId);
		return expr;
	}

	protected final void setOperator(FormElement lastOperator) {
		this.lastNode = lastOperator;
	}

	public final void reset() {
		// Changed items are refreshed before initialize rebuilds the plans, and the cache is
		// released afterwards.
		factory.refreshChangedItems();
		this.initialize();
		this.releaseCache();
	}

	public final void setGroupKey(FormElement operator, Text groupKey) {
		operator.getGroupKeys().setFrom(getResultType(), groupKey);
	}

	public final void setSchemaKey(TypeEditor operator, Text description) {
		// The Text is rendered to a plain string in the current language before it is stored, so
		// the stored text is fixed to that one language.
		operator.getSettings().setText(getResultType(), description.render(getResultType()));
	}

	/**
	 * typeSource.getOwnerPage() supplies the element, which is named in the current language and
	 * then passed through registerNode. The cast to T is unchecked.
	 */
	@SuppressWarnings("unchecked")
	public final <T extends FormElement> T createFromFactory(FormBase typeSource, Noun name) {
		FormElement node = typeSource.getOwnerPage();
		node.getFormatter().setNoun(getResultType(), name, true);
		registerNode(node);
		return (T) node;
	}

	public final void setProjectionKey(FormElement operator, Text alias) {
		// Sets the element's column key in the current language only.
		operator.getColumnKey().setFrom(getResultType(), alias);
	}

}
