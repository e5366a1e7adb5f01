package app.editor.rules;

import app.barcode.BarcodeFormat;
import app.barcode.PixelGrid;
import app.barcode.PixelLogo;
import app.picture.ReportImageElement;
import app.core.Context2;
import app.rights.undo.GrantRightsAction;
import app.diagnostic.DiagnosticCollector;
import app.core.ErrorReporter;
import app.core.Identifier;
import app.core.Language;
import app.core.Permission;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.entities.Comment;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.entities.EntityState;
import app.entities.EntityStateProperty;
import app.data.field.FieldGroup;
import app.enumeration.sort.ValueField;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.form.option.DetailLevel;
import app.form.option.FieldType;
import app.report.layout.Icon2;
import app.report.layout.TextAlignment;
import app.form.field.TextItem;
import app.fields.Noun;
import app.filter.FilterGroup;
import app.i18n.labels.ProjectNoun;
import app.rule.RuleBase;
import app.rule.RuleContext;
import app.settings.StringSetting;
import app.sort.PageComparator;
import app.sort.SortRule;
import app.editor.selection.MenuMode;
import app.editor.selection.PagedListScreen;
import app.filter.Refreshable;
import app.layout.handler.BooleanHandler;
import app.grid.cell.AbstractPrimitiveView;
import app.sort.SortModel;
import app.sort.SortRuleGroup;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.typeedit.TypeEditor;
import ui.layout.step.Step;
import app.editor.selection.ListAction;
import app.editor.selection.StatisticsAction;
import app.editor.tools.CopyOperation;
import app.editor.tools.DeleteOperation;
import app.editor.tools.DependencyCheckOperation;
import app.editor.tools.FilteringAction;
import app.editor.tools.MarkAction;
import app.editor.tools.SpanAction;
import app.editor.tools.ValidationAction;
import app.editor.tools.VarietyTagAction;
import app.editor.tools.WrenchGroupAction;
import app.layout.filter.ValidationRunner;
import app.fields.SessionWriter;
import app.form.action.EditAction;
import app.form.action.FormFieldsAction;
import app.sort.column.ColumnItem;
import app.text.phrase.Phrases;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import h.b.d.io.Storable;
import h.b.d.ordering.Hideable;
import h.b.d.ordering.OrderedCollection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.Set;

/**
 * A form of a binder: its name, its fields (form elements), its entity types (parts, varieties,
 * choices), its validation rules (type editors), filters and sort groups. Its records live in the
 * binder's file; its definition is written in PASS_COUNT passes, so that every project and field
 * exists and has its id before any definition refers to another one.
 */
public final class Project implements Text, AgreementSource, Hideable, Storable, RuleContext<ActionKind>,
		app.entities.Refreshable {

	/** Marker of the list of a project's settings pages. */
	public static final Marker SETTINGS = Step.createMarker();

	/** The noun for a project, under the names its callers give it. */
	public static final Noun NOUN = ProjectNoun.noun;
	public static final Noun TARGET = NOUN;
	public static final Noun LABEL = NOUN;
	public static final Noun TITLE = NOUN;
	public static final Noun PROJECT_LABEL = NOUN;
	public static final Noun TYPE_NAME = NOUN;
	public static final Noun DESCRIPTOR = NOUN;
	public static final Noun LINKED = NOUN;
	public static final Noun PROJECT_TEXT = NOUN;
	public static final Noun defaultSource = NOUN;
	public static final Noun defaultEntity = NOUN;
	public static final Noun ITEMS_LABEL = NOUN;
	public static final Noun ITEM_TEXT = NOUN;
	public static final Noun categoryLabel = NOUN;
	public static final Noun featureTitle = NOUN;

	/** Shows a read-only table's sort group management all the same (a debugging switch). */
	public static final boolean FORCE_SHOW = false;

	/** The rule of the account module's user and group projects: their definition may be edited. */
	public static final RuleBase<ActionKind> ACTION_RULES = new RuleBase<ActionKind>() {
		@Override
		public void apply(Permission<ActionKind> state, Context2 context, app.layout.filter.Element item) {
			state.grant(ActionKind.EDIT_TYPE);
		}
	};

	/**
	 * The passes of a definition: 0 the project and the ids and kinds of its fields,
	 * 1 the fields' and types' own definitions, 2 the rules, filters and sort groups over them.
	 */
	public static final int PASS_COUNT = 3;
	public static final int VIEW_COUNT = PASS_COUNT;
	public static final int VERSION_COUNT = PASS_COUNT;

	public final Comment comment = new Comment();

	private final EntityManager manager;
	private final Identifier id = new Identifier();
	/** What the project's top-level list screens are keyed by. */
	public final Identifier defaultKey = id;
	private final NounField nounField = new NounField();
	private final EntityStateProperty state = new EntityStateProperty();
	private final PixelLogo logo = new PixelLogo();
	/** Paints the project's default icon in its colour. */
	private final PatternPainter renderer = new PatternPainter(this);
	private final List<FormElement> formElements = new ArrayList<>();
	private final List<EntityType> entityTypes = new ArrayList<>();
	private final List<TypeEditor> typeEditors = new ArrayList<>();
	private final List<FilterGroup> filterGroups = new ArrayList<>();
	private final List<SortRuleGroup> sortGroups = new ArrayList<>();
	/** The project's own order of its records; a chosen sort group (currentGroup) takes its place. */
	private final SortModel sortModel = new SortModel(this);
	private SortRuleGroup currentGroup;
	private final Pass[] passes = { new Pass(0), new Pass(1), new Pass(2) };
	private RuleBase<ActionKind> actionRules;
	private boolean hidden;
	private boolean included = true;
	private boolean readOnly;
	/** The date span of a record: the field it starts at and the field it ends at. */
	private CalendarRecurrenceField startField;
	private CalendarRecurrenceField endField;
	private boolean dateEnabled;
	/** Listed in the binder's home menu. */
	private boolean listed = true;
	/** A project whose records are only made inside another project's records (order lines ...). */
	private boolean embedded;
	/** Left out of the Android home screen's list. */
	private boolean collapsed;
	/** The record list shows each record's picture large. */
	private boolean expanded;
	/** Chosen in a page that picks projects (not stored). */
	private boolean selected;
	/** Set when a CSV import stopped before the end of its file. */
	private boolean partial;
	/** The link the record list is shown as a hierarchy along (the sample setups choose it). */
	private ValueField groupField;
	/** Which of the required fields a record may miss and still count as complete. */
	private MissingRule missingRule = MissingRule.ALL_MISSING;
	/** Report settings: how much a grouped report adds, its title, the code printed atop it, its alignment. */
	private DetailLevel detailLevel = DetailLevel.NONE;
	private String headerText;
	private String reportCode;
	private TextAlignment alignment;
	/** Records per page of the list; null for the list's own default. */
	private Integer pageSize;
	/** The lists shown of the project, told when the order of the records changes. */
	private final Map<Step, Refreshable> listeners = new WeakHashMap<>();
	/** How the project's records were last imported from a file (CSV sections and their fields). */
	private FieldGroup fieldGroup;
	/** Left out when the binder's records are turned into contacts. */
	private boolean excludedFromContacts;
	/** Works out the records' calculated values, parents before children, before one is first read. */
	private final ValidationRunner tracker = new ValidationRunner(this);

	public Project(EntityManager manager) {
		this.manager = manager;
	}

	/** The project's noun. */
	public static Noun of(Project project) {
		return project.getNounField().get();
	}

	public static Noun resolve(Project project) {
		return of(project);
	}

	public static Noun descriptorOf(Project project) {
		return of(project);
	}

	public static AgreementSource forEditor(Project project) {
		return of(project);
	}

	/** What the project's records agree with: its noun, or the noun for a form while it has none. */
	public static AgreementSource defaultStyle(Project project) {
		Noun noun = of(project);
		return noun != null ? noun : app.layout.filter.AbstractItemNode.defaultStyle;
	}

	public static AgreementSource defaultParentOf(Project project) {
		return defaultStyle(project);
	}

	public EntityManager getManager() {
		return manager;
	}

	public EntityManager getEntityManager() {
		return manager;
	}

	public EntityView getEntityView() {
		return manager;
	}

	/** The project's key; a copy of another key is taken with copyFrom. */
	public Identifier getId() {
		return id;
	}

	public NounField getNounField() {
		return nounField;
	}

	/** The project as the noun phrases about it agree with. */
	public AgreementSource getAgreementSource() {
		return this;
	}

	public AgreementSource getAgreement() {
		return this;
	}

	public NounField getSchema() {
		return nounField;
	}

	public NounField getNounHolder() {
		return nounField;
	}

	public EntityStateProperty getState() {
		return state;
	}

	/** The project's key, as the account module tags its user and group projects. */
	public Identifier getSettings() {
		return id;
	}

	/** What the project is: one of the binder's forms, or the account module's users and groups. */
	public Kind getType() {
		return isInternal() ? Kind.ACCOUNT : Kind.FORM;
	}

	public Kind getGroup() {
		return getType();
	}

	/** The project's picture, drawn from its logo; null when the logo is blank. */
	public PixelGrid renderIcon(Context2 context) {
		return logo.ensureGrid(context);
	}

	public PixelGrid getIcon(Context2 context) {
		return renderIcon(context);
	}

	public PixelGrid getGrid(Context2 context) {
		return renderIcon(context);
	}

	public PixelLogo getLogo() {
		return logo;
	}

	public PatternPainter getRenderer() {
		return renderer;
	}

	/** The project's names, as a binder's texts are kept per language. */
	public NounField getMetadata() {
		return nounField;
	}

	// ---- the noun

	@Override
	public String render(Language language) {
		return nounField.get() == null ? id.getValue() : nounField.get().render(language);
	}

	/** Draws the project into the entry just written for it (the binder settings' project list): its name. */
	public void render(Context2 context) {
		context.getBuilder().addContent(this);
	}

	@Override
	public Noun.Gender getGender() {
		return nounField.get().getGender();
	}

	@Override
	public Text getForms() {
		return nounField.get().getForms();
	}

	@Override
	public Text getPluralForms() {
		return nounField.get().getPluralForms();
	}

	@Override
	public Noun.SpecialCase getNumber() {
		return nounField.get().getNumber();
	}

	/** The project as the phrases about it name it (its noun). */
	public AgreementSource getNames() {
		return this;
	}

	public AgreementSource getNoun() {
		return this;
	}

	public AgreementSource getUnitName() {
		return this;
	}

	public AgreementSource getDescriptor() {
		return this;
	}

	public AgreementSource getTitleStyle() {
		return this;
	}

	public AgreementSource getTypeLabel() {
		return this;
	}

	public AgreementSource getGenderSource() {
		return this;
	}

	public AgreementSource getDefaultText() {
		return this;
	}

	public AgreementSource getTemplate() {
		return this;
	}

	public AgreementSource getLabelSource() {
		return this;
	}

	public AgreementSource getSelectedCount() {
		return this;
	}

	/** The project's definition: its noun, names and fields. */
	public Project getDefinition() {
		return this;
	}

	/** The project's name as a command or summary shows it. */
	public Text getLabel(Context2 context) {
		return getForms();
	}

	public String getDisplayName(Language language) {
		return render(language);
	}

	/** The name of the project's records as a group (plural) and of one record (singular). */
	public Text getNameText() {
		return getPluralForms();
	}

	public Text getKeyText() {
		return getForms();
	}

	/** Records of a project with varieties are named by their variety first. */
	public boolean isPluralOnly() {
		return hasVarieties();
	}

	/** The project's hue, 0 to 1, drawn from its key: its cells, graph nodes and icon take it. */
	public float getColor() {
		return (java.util.Objects.hashCode(id.getValue()) & 0xffff) / 65536f;
	}

	public float getWeight() {
		return getColor();
	}

	public float getScore() {
		return getColor();
	}

	public float getPenWidth() {
		return getColor();
	}

	public float getPaletteColor() {
		return getColor();
	}

	// ---- visibility and rights

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** A project whose state left CREATED (deleted, cleaned) is removed. */
	public boolean isRemoved() {
		return state.isRemoved();
	}

	@Override
	public boolean isHidden2() {
		return isRemoved();
	}

	public boolean isIncluded() {
		return included;
	}

	public void setIncluded(boolean included) {
		this.included = included;
	}

	public void setEnabled(boolean enabled) {
		setIncluded(enabled);
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/** Whether the records may no longer be changed (the sort editor's "by default" switch clears it). */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setActionRules(RuleBase<ActionKind> rules) {
		this.actionRules = rules;
	}

	@Override
	public RuleBase<ActionKind> getRule() {
		return actionRules;
	}

	/** A new, empty set of rights on the project: the tier fills it for one subject and finishes it. */
	@Override
	public Permission<ActionKind> getPermission() {
		return new Permission<>(ActionKind.class);
	}

	/** Whether the user of the context may do the action on the project (at the record, if any). */
	public boolean hasAccess(Context2 context, ActionKind action, app.layout.filter.Element location) {
		return manager.getTier().contains(context, this, action, location);
	}

	public boolean allowsAction(Context2 context, ActionKind action, app.layout.filter.Element location) {
		return hasAccess(context, action, location);
	}

	public boolean canPerform(Context2 context, ActionKind action, app.layout.filter.Element location) {
		return hasAccess(context, action, location);
	}

	public boolean allows(Context2 context, ActionKind action, app.layout.filter.Element location) {
		return hasAccess(context, action, location);
	}

	public boolean isAllowed(Context2 context, ActionKind action, app.layout.filter.Element location) {
		return hasAccess(context, action, location);
	}

	/** Whether the user of the context sees the project: not hidden, and may view its records. */
	public boolean isVisibleTo(Context2 context) {
		return !hidden && hasAccess(context, ActionKind.VIEW_ENTITY, null);
	}

	public boolean isVisible() {
		return !hidden;
	}

	public boolean isArchived() {
		return state.getCurrentValue() == EntityState.ARCHIVED;
	}

	/** A removed project is left out of exports and pickers, and its records show as deleted. */
	public boolean isSkipped() {
		return isRemoved();
	}

	public boolean isClosed() {
		return isRemoved();
	}

	/** A project left out (not included) of searches and lists. */
	public boolean isExcluded() {
		return !included;
	}

	public boolean isIgnored() {
		return !included;
	}

	public boolean isEnabled() {
		return included;
	}

	/** The account module's user and group projects: governed by ACTION_RULES, made by the program. */
	public boolean isInternal() {
		return actionRules == ACTION_RULES;
	}

	/** A project its binder does not hold (one still being made): a write of the binder's model leaves it out. */
	public boolean isLocal() {
		for (Project project : manager.getProjects()) {
			if (project == this) {
				return false;
			}
		}
		return true;
	}

	public boolean isBuiltIn() {
		return isInternal();
	}

	/** Whether the records may be edited. */
	public boolean isAvailable() {
		return !readOnly;
	}

	public boolean isEditorOpen() {
		return !readOnly;
	}

	/** A locked record may be unlocked for editing. */
	public boolean supportsPen() {
		return !readOnly;
	}

	/** The list moves a cursor over the records (rather than a button per record) while they may be edited. */
	public boolean isCursorAllowed() {
		return !readOnly;
	}

	/** Values may be estimated from the records nearest in time: the project needs a date field. */
	public boolean supportsEstimation(Context2 context) {
		return !getRecurrenceFields(context).isEmpty();
	}

	public boolean isNumberingDisabled() {
		return getSortModel().isIndexHidden();
	}

	public boolean isClosedToChanges() {
		return readOnly;
	}

	public boolean isRestricted() {
		return readOnly;
	}

	public boolean isHiddenEntity() {
		return hidden;
	}

	public boolean isSuppressed() {
		return hidden;
	}

	public boolean isListed() {
		return listed;
	}

	public void setShownOnHome(boolean listed) {
		this.listed = listed;
	}

	/** The project's records are made only inside records of another project. */
	public void setEmbedded() {
		this.embedded = true;
	}

	public void setDependent() {
		setEmbedded();
	}

	public boolean isAbstract() {
		return embedded;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isPartial() {
		return partial;
	}

	public void setPartial(boolean partial) {
		this.partial = partial;
	}

	public MissingRule getMissingRule() {
		return missingRule;
	}

	public void setMissingRule(MissingRule rule) {
		this.missingRule = rule;
	}

	public void setRule(MissingRule rule) {
		setMissingRule(rule);
	}

	/** A project with fields already shown: a field preset leaves its settings as they are. */
	public boolean isConfigured(Context2 context) {
		return !hasNoVisibleElements(context);
	}

	/** Whether the binder's contacts leave out the project's records (the contacts page switches it). */
	public boolean isExcludedFromContacts() {
		return excludedFromContacts;
	}

	public void setExcludedFromContacts(boolean excluded) {
		this.excludedFromContacts = excluded;
	}

	/** Whether the project was deleted (it can still be restored). */
	public boolean isDeleted() {
		return state.getCurrentValue() == EntityState.DELETED;
	}

	// ---- fields

	/** Every field, removed ones included; the list itself, in form order. */
	public CalendarRecurrenceField getStartField() {
		return startField;
	}

	public void setStartField(CalendarRecurrenceField field) {
		this.startField = field;
	}

	public CalendarRecurrenceField getEndField() {
		return endField;
	}

	public void setEndField(CalendarRecurrenceField field) {
		this.endField = field;
	}

	public CalendarRecurrenceField getKeyElement() {
		return startField;
	}

	public CalendarRecurrenceField getStartDateField() {
		return startField;
	}

	public CalendarRecurrenceField getKeyField() {
		return endField;
	}

	public CalendarRecurrenceField getEndDateField() {
		return endField;
	}

	public boolean isDateKeyed() {
		return dateEnabled;
	}

	public Long getKeyValue(Context2 context, app.layout.filter.Element element) {
		return getLinkedValue(context, element);
	}

	/** Whether the records span from a start field to an end field. */
	public boolean isLinked() {
		return startField != null && endField != null;
	}

	public boolean isRangeEnabled() {
		return isLinked();
	}

	public boolean isDateEnabled() {
		return dateEnabled;
	}

	public void setDateEnabled(boolean enabled) {
		this.dateEnabled = enabled;
	}

	/** The time the record's span ends at, or null. */
	public Long getLinkedValue(Context2 context, app.layout.filter.Element element) {
		if (endField == null) {
			return null;
		}
		Date end = endField.getValue2(context, element);
		return end == null ? null : end.getTime();
	}

	public List<FormElement> getAllFormElements() {
		return formElements;
	}

	public List<FormElement> getAllElements() {
		return formElements;
	}

	public List<FormElement> getAllElements(Context2 context) {
		return formElements;
	}

	public List<FormElement> getAllFormElements(Context2 context) {
		return formElements;
	}

	/** The fields of the project: the ones shown, or all not removed; within a link, its inverse left out. */
	public List<FormElement> getElements(Context2 context, ValueField relation, boolean shownOnly) {
		List<FormElement> result = new ArrayList<>(shownOnly ? getFormElements(context) : getFormElements());
		if (relation != null) {
			result.remove(relation.getOwner2());
		}
		return result;
	}

	public List<FormElement> getForms(Context2 context) {
		return getFormElements(context);
	}

	/** The fields that are not removed. */
	public List<FormElement> getFormElements() {
		List<FormElement> result = new ArrayList<>();
		for (FormElement element : formElements) {
			if (!element.isHidden2()) {
				result.add(element);
			}
		}
		return result;
	}

	/** The fields shown to the user of the context: not removed and not hidden. */
	public List<FormElement> getFormElements(Context2 context) {
		List<FormElement> result = new ArrayList<>();
		for (FormElement element : getFormElements()) {
			if (!element.isHidden()) {
				result.add(element);
			}
		}
		return result;
	}

	public List<FormElement> getElements(Context2 context) {
		return getFormElements(context);
	}

	public List<FormElement> getEntitiesFor(Context2 context) {
		return getFormElements(context);
	}

	public ElementList getEntityElements(Context2 context) {
		return new ElementList(getFormElements(context));
	}

	public ElementList getEditorFor(Context2 context) {
		return getEntityElements(context);
	}

	/** The export of a record by itself is named after the record: without a name there is none. */
	public String resolveTarget(Context2 context, app.layout.filter.Element element) {
		return nameFor(context, element);
	}

	public FormElement getElement(Identifier key) {
		for (FormElement element : formElements) {
			if (element.getAttributes().equals(key)) {
				return element;
			}
		}
		return null;
	}

	public int getChildCount() {
		return formElements.size();
	}

	public FormElement getChildAt(int index) {
		return formElements.get(index);
	}

	public boolean containsElement(FormElement element) {
		return formElements.contains(element);
	}

	/** The field's place in the form, -1 when it is not there. */
	public int indexOf(FormElement element) {
		return formElements.indexOf(element);
	}

	public Integer indexOfOrNull(FormElement element) {
		int index = formElements.indexOf(element);
		return index < 0 ? null : index;
	}

	/** A new link field of this project; its inverse is made when setup names the other project. */
	public ValueField createValueField() {
		ValueField field = new ValueField(manager, this);
		formElements.add(field);
		return field;
	}

	public List<FormElement> getElementsFor(Context2 context) {
		return getFormElements(context);
	}

	public List<FormElement> listElements(Context2 context) {
		return getFormElements(context);
	}

	public List<FormElement> listItems(Context2 context) {
		return getFormElements(context);
	}

	/** Every field, hidden ones included. */
	public List<FormElement> listAllItems(Context2 context) {
		return getAllFormElements();
	}

	public List<FormElement> listAllElements(Context2 context) {
		return getAllFormElements();
	}

	public List<FormElement> getItems() {
		return getAllFormElements();
	}

	public List<FormElement> formElementsOf(Context2 context) {
		return getFormElements(context);
	}

	public List<FormElement> listFormElements(Context2 context) {
		return getFormElements(context);
	}

	/**
	 * The shown link ends by which a record points back at the records linking to it (not the end a link was
	 * made from): the Browse page (Pruner) walks up by them to the records to browse from.
	 */
	public List<FormElement> listSourceElements(Context2 context) {
		List<FormElement> result = new ArrayList<>();
		for (FormElement element : getFormElements(context)) {
			if (element.asValueField() != null && !element.asValueField().hasOwnerFlag()) {
				result.add(element);
			}
		}
		return result;
	}

	public List<FormElement> getRecords(Context2 context) {
		return getFormElements(context);
	}

	public boolean hasNoVisibleElements(Context2 context) {
		return getFormElements(context).isEmpty();
	}

	/** A project without fields. */
	public boolean isEmpty() {
		return getFormElements().isEmpty();
	}

	/** The fields shown as the columns of the record list. */
	public List<FormElement> getVisibleColumns(Context2 context) {
		List<FormElement> result = new ArrayList<>();
		FormElement title = null;
		for (FormElement element : getFormElements(context)) {
			// The first field titles the records (see setTitle): it is always a column. The list draws
			// the picture beside the row (ListRenderer), so a first picture leaves it to the next field.
			if (title == null && element != getImageElement(context)) {
				title = element;
			}
			if (element.isListed() || element == title) {
				result.add(element);
			}
		}
		return result;
	}

	/** The link fields that are not removed. */
	public List<ValueField> getValueFields() {
		List<ValueField> result = new ArrayList<>();
		for (FormElement element : getFormElements()) {
			if (element.asValueField() != null) {
				result.add(element.asValueField());
			}
		}
		return result;
	}

	/** The conditions that links into this project put on its records (each link's inverse with a condition set). */
	public List<ValueField> getConditions() {
		List<ValueField> result = new ArrayList<>();
		for (ValueField field : getValueFields()) {
			ValueField inverse = field.getInverse();
			if (inverse != null && inverse.hasFilterActive()) {
				result.add(inverse);
			}
		}
		return result;
	}

	/** A project with one link field: a record added from a list links at once to the record chosen. */
	public boolean isSingleLink() {
		return getValueFields().size() == 1;
	}

	/** The date fields shown to the user of the context. */
	public List<CalendarRecurrenceField> getRecurrenceFields(Context2 context) {
		List<CalendarRecurrenceField> result = new ArrayList<>();
		for (FormElement element : getFormElements(context)) {
			if (element instanceof CalendarRecurrenceField) {
				result.add((CalendarRecurrenceField) element);
			}
		}
		return result;
	}

	public List<CalendarRecurrenceField> recurrenceFields(Context2 context) {
		return getRecurrenceFields(context);
	}

	public List<CalendarRecurrenceField> recurrencesOf(Context2 context) {
		return getRecurrenceFields(context);
	}

	/** The date field the project's records recur by: the span's start, else the first date field. */
	public CalendarRecurrenceField getRecurrence() {
		if (startField != null) {
			return startField;
		}
		for (FormElement element : getFormElements()) {
			if (element instanceof CalendarRecurrenceField) {
				return (CalendarRecurrenceField) element;
			}
		}
		return null;
	}

	/** A project can be picked as a period to leave out when its records have dates. */
	public boolean isSelectable() {
		return getRecurrence() != null;
	}

	/** The picture field shown with each record in the list: the first one shown. */
	public ReportImageElement getImageElement(Context2 context) {
		for (FormElement element : getFormElements(context)) {
			if (element instanceof ReportImageElement) {
				return (ReportImageElement) element;
			}
		}
		return null;
	}

	public ReportImageElement findImageElement(Context2 context) {
		return getImageElement(context);
	}

	public ReportImageElement getExpandableElement(Context2 context) {
		return getImageElement(context);
	}

	/**
	 * The passes of the duplicate check: pass i compares the records by the fields set to warn on
	 * equal values in pass i (at most 100 passes).
	 */
	public int getTotalPasses() {
		int passes = 0;
		for (FormElement element : getFormElements()) {
			for (byte pass = 0; pass < 100; pass++) {
				if (element.isWarnUnicity(pass) && pass >= passes) {
					passes = pass + 1;
				}
			}
		}
		return passes;
	}

	public int getSortLevelCount() {
		return getTotalPasses();
	}

	/** The fields compared in the given pass of the duplicate check. */
	public List<FormElement> getSortItems(byte pass) {
		List<FormElement> result = new ArrayList<>();
		for (FormElement element : getFormElements()) {
			if (element.isWarnUnicity(pass)) {
				result.add(element);
			}
		}
		return result;
	}

	public List<FormElement> getRowElements(int pass) {
		return getSortItems((byte) pass);
	}

	/** Whether the records are checked for duplicates (their kind then tells the pass they matched in). */
	public boolean hasHeaderRow() {
		return getTotalPasses() > 0;
	}

	public List<FormElement> getRelations() {
		return getFormElements();
	}

	public List<FormElement> pagesOf(Context2 context) {
		return getFormElements(context);
	}

	/** The record's name: the value of the project's first plain text field shown, or null. */
	public String nameFor(Context2 context, app.layout.filter.Element element) {
		return textOf(context, element, FieldType.NONE);
	}

	public String labelFor(Context2 context, app.layout.filter.Element element) {
		return nameFor(context, element);
	}

	/** The record's code: the value of the project's first barcode field shown, or null. */
	public String barcodeTextFor(Context2 context, app.layout.filter.Element element) {
		return textOf(context, element, FieldType.BARCODE);
	}

	public String formatBarcodeText(Context2 context, app.layout.filter.Element element) {
		return barcodeTextFor(context, element);
	}

	/** The format the records' codes are printed in: a QR code holds any text. */
	public BarcodeFormat createBarcodeFormat() {
		return BarcodeFormat.QRCODE;
	}

	private String textOf(Context2 context, app.layout.filter.Element element, FieldType kind) {
		for (FormElement field : getFormElements(context)) {
			if (field instanceof TextItem && ((TextItem) field).getFieldType() == kind) {
				String value = ((TextItem) field).getValue2(context, element);
				if (value != null && !value.isEmpty()) {
					return value;
				}
			}
		}
		return null;
	}

	/** The fields a variety that is reset shows again: all the fields shown. */
	public List<FormElement> findAffected(Context2 context) {
		return getFormElements(context);
	}

	/** Whether the project has more than one variety (its only variety is reset, not deleted). */
	public boolean hasSeveralVarieties() {
		return getEntityTypesOf(TourPartType.VARIETY).size() > 1;
	}

	/** After a field was deleted: what the fields computed is dropped and the types show their fields again. */
	public void afterFieldDeleted(Context2 context) {
		flush();
		for (EntityType type : entityTypes) {
			type.updateVisibleEntities();
		}
	}

	/**
	 * Moves the second field to just after the first in the form's order (see linkElements without a
	 * first): a new field goes after the last field of its kind, a field made to stand for another
	 * goes after the one it replaces.
	 */
	public void replaceElement(Context2 context, FormElement first, FormElement second) {
		if (indexOf(second) < 0) {
			ErrorReporter.report();
			return;
		}
		linkElements(context, first, second);
	}

	/** Shows the link field in the project's record list. */
	public void showLink(Context2 context, ValueField link) {
		if (indexOf(link) < 0) {
			ErrorReporter.report();
			return;
		}
		link.showInList();
	}

	/** The field's index in the form (charts file values under it); a field not yet in the form joins it. */
	public int assignIndex(FormElement element) {
		visit(element);
		return indexOf(element);
	}

	public int getMaxIndex() {
		return formElements.size() - 1;
	}

	/**
	 * Places a field made by a field action after the field it belongs with (see linkTo); a link
	 * field with no link before it stays where it was added: it does not take the place of the
	 * field that titles the records.
	 */
	public void linkElements(Context2 context, FormElement anchor, FormElement moved) {
		if (anchor != null || moved.summaryNameWeight() == null) {
			linkTo(context, anchor, moved);
		}
	}

	/** The last value field shown before the new one: a new value field is placed after it. */
	public FormElement resolveView(Context2 context, FormElement element) {
		FormElement result = null;
		for (FormElement field : getFormElements(context)) {
			if (field != element && field.filterHidden() != null) {
				result = field;
			}
		}
		return result;
	}

	/**
	 * The field a new value field is placed after: the last value field shown before it (see
	 * resolveView); with none, the link the form starts with when it was made from this project,
	 * so the records stay titled by the link the seeder made first (null: it goes to the top).
	 */
	public FormElement findAnchorFor(Context2 context, FormElement element) {
		FormElement result = resolveView(context, element);
		if (result == null) {
			List<FormElement> fields = getFormElements(context);
			if (!fields.isEmpty() && fields.get(0).asValueField() != null && fields.get(0).asValueField().isMadeHere()) {
				result = fields.get(0);
			}
		}
		return result;
	}

	/** The last link field shown before the new one: a new link field is placed after it. */
	public FormElement resolveField(Context2 context, FormElement element, boolean hidden) {
		FormElement result = null;
		for (FormElement field : hidden ? getFormElements() : getFormElements(context)) {
			if (field != element && field.summaryNameWeight() != null) {
				result = field;
			}
		}
		return result;
	}

	/** The links whose records own this project's: an incomplete record is deleted with them. */
	public List<ValueField> getOwners(Context2 context) {
		List<ValueField> result = new ArrayList<>();
		for (FormElement element : getFormElements(context)) {
			if (element.asValueField() != null && element.isDeleteMode()) {
				result.add(element.asValueField());
			}
		}
		return result;
	}

	/** Moves the field to just after the other one in the form's order. */
	public void placeAfter(Context2 context, FormElement moved, FormElement anchor) {
		if (indexOf(anchor) < 0) {
			ErrorReporter.report();
			return;
		}
		formElements.remove(moved);
		formElements.add(indexOf(anchor) + 1, moved);
	}

	/**
	 * Places the second field just after the first in the form's order; with no first field, at
	 * the top. The setup of the sample binders lays out each form with these. A value field at the
	 * top takes along the value fields placed after it (see resolveView), so none of them is left
	 * at the top to title the records.
	 */
	public void linkTo(Context2 context, FormElement anchor, FormElement moved) {
		if (anchor == null) {
			placeFirst(context, moved);
		} else {
			int followers = 0;
			while (indexOf(moved) == 0 && moved.summaryNameWeight() == null && followers + 1 < formElements.size()
					&& formElements.get(followers + 1) != anchor && formElements.get(followers + 1).summaryNameWeight() == null) {
				followers++;
			}
			placeAfter(context, moved, anchor);
			for (; followers > 0; followers--) {
				placeAfter(context, formElements.get(followers - 1), moved);
			}
		}
	}

	public void linkFields(Context2 context, FormElement anchor, FormElement moved) {
		linkTo(context, anchor, moved);
	}

	public void attachField(Context2 context, FormElement anchor, FormElement moved) {
		linkTo(context, anchor, moved);
	}

	public void pairLinks(Context2 context, FormElement anchor, FormElement moved) {
		linkTo(context, anchor, moved);
	}

	public void arrangeAfter(Context2 context, FormElement anchor, FormElement moved) {
		linkTo(context, anchor, moved);
	}

	/** Moves the field to the top of the form. */
	public void placeFirst(Context2 context, FormElement moved) {
		if (indexOf(moved) < 0) {
			ErrorReporter.report();
			return;
		}
		formElements.remove(moved);
		formElements.add(0, moved);
	}

	public void pin(Context2 context, FormElement moved) {
		placeFirst(context, moved);
	}

	/** The field the records are titled by: the first of the form. */
	public void setTitle(Context2 context, FormElement field) {
		placeFirst(context, field);
	}

	public void visit(FormElement element) {
		if (indexOf(element) < 0) {
			formElements.add(element);
		}
	}

	// ---- entity types

	public List<EntityType> getEntityTypes() {
		return entityTypes;
	}

	public List<EntityType> getEntityTypesOf(TourPartType kind) {
		List<EntityType> result = new ArrayList<>();
		for (EntityType type : entityTypes) {
			if (type.getPartType() == kind) {
				result.add(type);
			}
		}
		return result;
	}

	public List<EntityType> getEntityTypes(TourPartType kind) {
		return getEntityTypesOf(kind);
	}

	public List<EntityType> getEntitiesOf(TourPartType kind) {
		return getEntityTypesOf(kind);
	}

	public List<EntityType> getPart(TourPartType kind) {
		return getEntityTypesOf(kind);
	}

	/** The types the user of the context may use: not removed, and the user may view the project. */
	public List<EntityType> getEntityTypesFor(Context2 context) {
		List<EntityType> result = new ArrayList<>();
		if (!hasAccess(context, ActionKind.VIEW_ENTITY, null)) {
			return result;
		}
		for (EntityType type : entityTypes) {
			if (!type.isHidden2()) {
				result.add(type);
			}
		}
		return result;
	}

	/** What the user of the context may list of the project: its types; none when the project may not be viewed. */
	public List<EntityType> getTargets(Context2 context) {
		return getEntityTypesFor(context);
	}

	public List<EntityType> entityTypesOf(Context2 context) {
		return getEntityTypesFor(context);
	}

	public List<EntityType> collectTypes(Context2 context) {
		return getEntityTypesFor(context);
	}

	/** The types a record page groups the fields in: the form parts (a record's own type lists its fields one by one). */
	public List<EntityType> getContainers(Context2 context) {
		List<EntityType> result = getEntityTypesFor(context);
		result.retainAll(getEntityTypesOf(TourPartType.PART));
		return result;
	}

	public List<EntityType> entityTypes(Context2 context) {
		return getEntityTypesFor(context);
	}

	/** The type records of the project are made with (the seeds make records through it). */
	public EntityType getKey() {
		return asEntityType();
	}

	/** The types a new field joins: every type but the form parts, which group only the fields given to them. */
	public List<EntityType> getMetadataList(Context2 context) {
		List<EntityType> result = getEntityTypesFor(context);
		result.removeAll(getEntityTypesOf(TourPartType.PART));
		return result;
	}

	/** A new type of the project's records: a variety, as a type starts (a part is made one by its maker). */
	public EntityType createMetadata() {
		EntityType type = new EntityType(this);
		entityTypes.add(type);
		return type;
	}

	/** A new validation rule of the project. */
	public TypeEditor newSchema() {
		TypeEditor editor = new TypeEditor(this);
		typeEditors.add(editor);
		return editor;
	}

	/** The type new records of the project are made with (where no variety is chosen). */
	public EntityType getDefaultFilter() {
		return asEntityType();
	}

	/** The variety records are made with by default: the project's first type when it is a variety, else null. */
	public EntityType getDefaultEntity() {
		EntityType first = entityTypes.isEmpty() ? null : entityTypes.get(0);
		return first != null && first.getPartType() == TourPartType.VARIETY ? first : null;
	}

	public EntityType getEntityInfo() {
		return asEntityType();
	}

	public boolean hasSubtypes() {
		return hasVarieties();
	}

	public boolean hasVarieties() {
		return !getEntityTypesOf(TourPartType.VARIETY).isEmpty();
	}

	public EntityType findEntityType(Identifier key) {
		for (EntityType type : entityTypes) {
			if (type.getSettings().equals(key)) {
				return type;
			}
		}
		return null;
	}

	/** The project's first type, made when it has none: a project always has a type for its records. */
	public EntityType asEntityType() {
		if (entityTypes.isEmpty()) {
			createMetadata();
		}
		return entityTypes.get(0);
	}

	// ---- rules, filters, sorting

	public List<TypeEditor> getTypeEditors() {
		return typeEditors;
	}

	public List<FilterGroup> groups() {
		return filterGroups;
	}

	public void addGroup(FilterGroup group) {
		filterGroups.add(group);
	}

	/** The filter groups in the order the user gives them. */
	public OrderedCollection<FilterGroup> rootGroups() {
		return new Order<FilterGroup>(filterGroups) {
			@Override
			public boolean accept(FilterGroup group) {
				return true;
			}
		};
	}

	/** The types the user of the context may use, in the order the user gives them. */
	public OrderedCollection<EntityType> getOrderedEntities(final Context2 context) {
		final List<EntityType> allowed = getEntityTypesFor(context);
		return new Order<EntityType>(entityTypes) {
			@Override
			public boolean accept(EntityType type) {
				return allowed.contains(type);
			}
		};
	}

	public OrderedCollection<EntityType> getTypes(Context2 context) {
		return getOrderedEntities(context);
	}

	public List<EntityType> getEntities(TourPartType kind) {
		return getEntityTypesOf(kind);
	}

	/** The given fields, in the form's order, which the user may change. */
	public OrderedCollection<FormElement> getOrdered(Context2 context, final Set<FormElement> fields) {
		return new Order<FormElement>(formElements) {
			@Override
			public boolean accept(FormElement element) {
				return fields.contains(element);
			}
		};
	}

	public List<FilterGroup> getFilterGroups() {
		return filterGroups;
	}

	/** The order the records are listed in: the chosen sort group, else the project's own order. */
	public SortModel getSortModel() {
		return currentGroup != null ? currentGroup : sortModel;
	}

	/** The project's own order, which owns the sort groups. */
	public SortModel getSortOwner() {
		return sortModel;
	}

	public SortRuleGroup getCurrentGroup() {
		return currentGroup;
	}

	public void setCurrentGroup(SortRuleGroup group) {
		this.currentGroup = group;
		for (Refreshable listener : new ArrayList<>(listeners.values())) {
			listener.onChanged();
		}
	}

	/** Tells the listener of the step when the order of the records changes; replace drops the step's earlier one. */
	public void registerListener(Context2 context, Step step, boolean replace, Refreshable listener) {
		if (replace) {
			listeners.put(step, listener);
		} else {
			listeners.putIfAbsent(step, listener);
		}
	}

	/** The list page's choice of order where it offers no index switch: the project's sort groups with rules. */
	public void renderSortGroupSwitches(Context2 context, Step step) {
		addSortGroupSwitches(context, step, false, null);
	}

	/** One switch per sort group (with rules, unless empty ones are wanted); the one on orders the list. */
	public void addSortGroupSwitches(Context2 context, Step step, boolean withEmpty, final Refreshable listener) {
		for (final SortRuleGroup group : sortGroups) {
			if (!withEmpty && group.getSortState().isEmpty()) {
				continue;
			}
			context.getBuilder().addToggle(step, group.getSortState(), new BooleanHandler() {
				@Override
				public boolean getValue() {
					return currentGroup == group;
				}

				@Override
				public void setValue(boolean value) {
					setCurrentGroup(value ? group : null);
					if (listener != null) {
						listener.onChanged();
					}
				}
			});
		}
	}

	/** What a record page shows when none of the record's fields could be shown. */
	public Text createTrailer(Step page) {
		return Phrases.zeroCount(Phrases.visible(FormElement.NAME_KEY));
	}

	public PageComparator getSearchState(Context2 context) {
		return createSearchState(context);
	}

	/** A new filter group over the project's records, for a list (within a link, when given). */
	public FilterGroup createFilterGroup(Context2 context, ValueField link) {
		return new FilterGroup(this);
	}

	public FilterGroup createDefaultFilter(Context2 context, ValueField link) {
		return createFilterGroup(context, link);
	}

	/** The caption of the record list: the chosen sort group, else the project's plural name. */
	public Text getCaptionFor(Context2 context) {
		return currentGroup != null ? currentGroup.getSortState() : getPluralForms();
	}

	public Integer getConfiguredPageSize() {
		return pageSize;
	}

	/** The project's record list, as an entry under the given step. */
	public Step withParent(Step parent) {
		return new PagedListScreen(parent, manager.getSession(), this, MenuMode.VIEW);
	}

	public void setSortGroup(SortRuleGroup group) {
		setCurrentGroup(group);
	}

	/** The list is split in groups of equal values of its first sort column unless that is switched off. */
	public boolean isGroupingEnabled() {
		return !getSortModel().isNotGroupable();
	}

	/** The field of the first sort column, whose values group the list. */
	public AbstractPrimitiveView<?> getPrimitiveFor(Context2 context) {
		for (SortRule rule : getSortModel().getColumns(context)) {
			return rule.getItem() == null ? null : rule.getItem().asPrimitive();
		}
		return null;
	}

	/** Shows the record list as a hierarchy along the link. */
	public void setListEditor(Context2 context, ValueField link) {
		this.groupField = link;
	}

	public void setListEditorPolicy(Context2 context, ValueField link) {
		setListEditor(context, link);
	}

	public boolean isGroupedBy(ValueField link) {
		return link != null && link == groupField;
	}

	public PageComparator comparatorFor(Context2 context) {
		return createSearchState(context);
	}

	/** A new sort group of the project. */
	public SortRuleGroup createGroup() {
		SortRuleGroup group = new SortRuleGroup(this);
		sortGroups.add(group);
		return group;
	}

	public SortRuleGroup newSortGroup() {
		return createGroup();
	}

	/** The name of the filter group last chosen for the project's list, stored under the project's key. */
	public StringSetting getSearchSetting() {
		return new StringSetting("projectSearch_" + id.getValue());
	}

	/** A comparator over the records in the current sort order, ready to compare. */
	public PageComparator createSearchState(Context2 context) {
		PageComparator comparator = new PageComparator(this);
		comparator.prepare(context);
		return comparator;
	}

	public List<SortRuleGroup> getSortGroups() {
		return sortGroups;
	}

	public List<SortRuleGroup> getSortGroups(Context2 context) {
		return sortGroups;
	}

	// ---- settings

	/**
	 * Fills the project's settings page: restoring it when deleted, its icon, then the pages for
	 * its fields, list, order, varieties, validation, filters, date span, locks and statistics, and
	 * for a project that was not just created, its dependencies, copy, conversions and delete.
	 */
	public void attach(Context2 context, final Step page, final boolean created, ValueField link, Integer anchorIndex) {
		if (!hasAccess(context, ActionKind.EDIT_TYPE, null)) {
			context.getScreen().showMessage(Phrases.noRightToModify(NOUN));
			return;
		}
		state.restoreDeleted(context, page, this);
		List<PixelLogo> otherLogos = new ArrayList<>();
		for (Project project : manager.getProjects()) {
			if (project != this) {
				otherLogos.add(project.getLogo());
			}
		}
		logo.attach(context, page, otherLogos, PixelLogo.ICON);
		// The name (singular, plural); the edited copy becomes the project's name.
		if (nounField.get() != null) {
			nounField.set(SessionWriter.editCopy(context, page, nounField.get(), true));
		}
		// The fields, each opening its own settings (options, copy, conversion, delete); hidden ones too.
		for (FormElement element : getFormElements()) {
			context.getBuilder().addEntry(new EditAction(page, this, element, true, true, null), element);
		}
		// who may see and change the project, as a type's page offers for the type
		GrantRightsAction.enqueue(context, page, manager, this);
		context.getScreen().addStep(new ListStep(page, SETTINGS) {
			@Override
			protected void collectChildren(Step base, Context2 ctx) {
				comment.attach(this, NOUN);
				addChild(new FormFieldsAction(base, Project.this));
				addChild(new ListAction(base, Project.this, link, true, null, null));
				addChild(new ColumnItem(base, Project.this, true));
				addChild(new VarietyTagAction(base, Project.this));
				addChild(new ValidationAction(base, Project.this));
				addChild(new FilteringAction(base, Project.this));
				addChild(new SpanAction(base, Project.this));
				addChild(new MarkAction(base, Project.this));
				addChild(new StatisticsAction(base, Project.this));
				if (!created) {
					addSeparator();
					addChild(new DependencyCheckOperation(base, Project.this));
					addChild(new CopyOperation(base, Project.this));
					addChild(new WrenchGroupAction(base, page.getParent(), Project.this));
					addChild(new DeleteOperation(base, page.getParent(), Project.this));
				}
			}
		});
	}

	// ---- reports

	public DetailLevel getDetailLevel() {
		return detailLevel;
	}

	/** The report's title; null for the project's plural name. */
	public String getHeaderText() {
		return headerText;
	}

	/** The code printed as a barcode atop the project's reports, or null. */
	public String getCode() {
		return reportCode;
	}

	/** The project's own alignment of labels, else the one the report asks for. */
	public TextAlignment resolveAlignment(TextAlignment requested) {
		return alignment != null ? alignment : requested;
	}

	public boolean isAlignedRight() {
		return alignment == TextAlignment.RIGHT;
	}

	/** Labels side by side on a sheet: the columns asked for, at least one. */
	public int labelsPerRow(int columns) {
		return Math.max(1, columns);
	}

	// ---- import

	public FieldGroup getFieldGroup() {
		return fieldGroup;
	}

	public void setFieldGroup(FieldGroup group) {
		this.fieldGroup = group;
	}

	public EntityManager getContextKey() {
		return manager;
	}

	// ---- life cycle

	/** Adds the diagnostics of the project's types (their names) and of its validation rules. */
	public void validate(Context2 context, DiagnosticCollector collector) {
		for (EntityType type : getEntityTypesFor(context)) {
			type.validate(context, collector);
		}
		for (TypeEditor editor : typeEditors) {
			if (!editor.isHidden2()) {
				editor.reportDiagnostics(context, collector);
			}
		}
	}

	/** Readies the fields for editing the project. */
	public void prepare(Context2 context) {
		for (FormElement element : formElements) {
			element.prepareFor(this);
		}
	}

	/** Editing pages ready the project before they are drawn. */
	public void prepareRender(Context2 context) {
		prepare(context);
	}

	public void updateFrequency(Context2 context) {
		prepare(context);
	}

	public void setFrequency(Context2 context) {
		prepare(context);
	}

	/** After a page changed the fields' actions, what they computed is dropped. */
	public void reset(Context2 context, Step step) {
		flush();
	}

	/** A project listed again (after its rights or state changed) readies its fields again. */
	@Override
	public void reload(Context2 context) {
		prepare(context);
	}

	/** Brings a deleted project back: its types and fields are readied again. */
	public void restore(Context2 context) {
		prepare(context);
		for (EntityType type : entityTypes) {
			type.reload(context);
		}
	}

	/** What works out the records' calculated values before one of them is first read. */
	public ValidationRunner getTracker() {
		return tracker;
	}

	/** Drops what the fields computed from the definition, so it is computed again. */
	public void flush() {
		for (FormElement element : formElements) {
			element.reset();
		}
	}

	// ---- definition

	/** What pass writes and reads of the definition. */
	public Pass getPersister(int pass) {
		return passes[pass];
	}

	public Pass getView(int level) {
		return passes[level];
	}

	/** The binder's registry the project belongs to. */
	public EntityView getView() {
		return manager;
	}

	public Pass serializerFor(int version) {
		return passes[version];
	}

	/**
	 * One pass of the definition. All passes may write into one node, so each uses its own child
	 * names. Pass 0 holds the project's key, noun, state and logo and, for each field, its id and kind
	 * (the field type it was made by, or a link). Pass 1 holds each field's definition and each
	 * type's (a type registers its id as it is read), pass 2 the rules, filters and sort groups.
	 */
	public final class Pass implements Persister {
		private final int pass;

		Pass(int pass) {
			this.pass = pass;
		}

		public void loadFrom(ConfigNode node) {
			readFrom(node);
		}

		@Override
		public void writeTo(ValueWriter writer, boolean minimal) {
			switch (pass) {
			case 0:
				writer.storeIdOf(Project.this);
				id.writeTo(writer);
				if (nounField.get() != null) {
					nounField.get().writeTo(writer, false);
				}
				state.saveToStore(writer);
				writer.setBoolean("hidden", hidden ? Boolean.TRUE : null);
				writer.setBoolean("excluded", included ? null : Boolean.TRUE);
				writer.setBoolean("unlisted", listed ? null : Boolean.TRUE);
				writer.setBoolean("read_only", readOnly ? Boolean.TRUE : null);
				writer.setBoolean("embedded", embedded ? Boolean.TRUE : null);
				writer.setBoolean("collapsed", collapsed ? Boolean.TRUE : null);
				writer.setBoolean("expanded", expanded ? Boolean.TRUE : null);
				writer.setBoolean("partial", partial ? Boolean.TRUE : null);
				writer.setBoolean("no_contacts", excludedFromContacts ? Boolean.TRUE : null);
				writer.setInteger("page_size", pageSize);
				writer.setString("detail_level", detailLevel == DetailLevel.NONE ? null : detailLevel.name());
				writer.setString("header_text", headerText);
				writer.setString("report_code", reportCode);
				writer.setString("alignment", alignment == null ? null : alignment.name());
				writer.setString("missing_rule", missingRule.name());
				comment.writeTo(writer, minimal);
				logo.saveLogo(writer);
				for (FormElement element : formElements) {
					ValueWriter child = writer.addChild("element");
					child.storeIdOf(element);
					if (element.asValueField() != null) {
						child.setBoolean("link", Boolean.TRUE);
					} else if (element.getOwner() != null) {
						child.setObject("kind", element.getOwner());
					}
				}
				break;
			case 1:
				for (FormElement element : formElements) {
					ValueWriter child = writer.addChild("element_definition");
					element.writeTo(child, minimal);
					// the kind's own settings (calculation, formats, styles, a date's precision) in the same node
					if (element.getPrimitive() != null) {
						element.getPrimitive().writeAttributes(child, minimal);
					}
				}
				for (EntityType type : entityTypes) {
					type.writeTo(writer.addChild("type_definition"), minimal);
				}
				writer.setObject("start_field", startField);
				writer.setObject("end_field", endField);
				writer.setBoolean("date_enabled", dateEnabled ? Boolean.TRUE : null);
				writer.setObject("group_field", groupField);
				break;
			default:
				for (TypeEditor editor : typeEditors) {
					editor.writeTo(writer.addChild("editor"), minimal);
				}
				for (FilterGroup group : filterGroups) {
					group.writeTo(writer.addChild("filter"), minimal);
				}
				for (SortRuleGroup group : sortGroups) {
					group.writeTo(writer.addChild("sort"), minimal);
				}
				sortModel.writeTo(writer.addChild("sort_model"), minimal);
				if (currentGroup != null && sortGroups.contains(currentGroup)) {
					writer.setInteger("current_sort", sortGroups.indexOf(currentGroup));
				}
				if (fieldGroup != null) {
					fieldGroup.save(writer.addChild("field_group"), minimal);
				}
			}
		}

		@Override
		public void readFrom(ValueReader reader) {
			switch (pass) {
			case 0:
				reader.registerUnderId(Project.this);
				id.copyFrom(Identifier.readIdentifier(reader));
				nounField.set(Noun.load(reader));
				state.loadFromStore(reader);
				hidden = reader.getFlag("hidden");
				included = !reader.getFlag("excluded");
				listed = !reader.getFlag("unlisted");
				readOnly = reader.getFlag("read_only");
				embedded = reader.getFlag("embedded");
				collapsed = reader.getFlag("collapsed");
				expanded = reader.getFlag("expanded");
				partial = reader.getFlag("partial");
				excludedFromContacts = reader.getFlag("no_contacts");
				pageSize = reader.getInteger("page_size");
				String level = reader.getString("detail_level");
				detailLevel = level == null ? DetailLevel.NONE : DetailLevel.valueOf(level);
				headerText = reader.getString("header_text");
				reportCode = reader.getString("report_code");
				String align = reader.getString("alignment");
				alignment = align == null ? null : TextAlignment.valueOf(align);
				String rule = reader.getString("missing_rule");
				missingRule = rule == null ? MissingRule.ALL_MISSING : MissingRule.valueOf(rule);
				comment.readFrom(reader);
				logo.loadLogo(reader);
				formElements.clear();
				for (ValueReader child : reader.getChildren("element")) {
					// A shared field (state, history ...) is registered under its id already.
					FormElement element = child.getId();
					if (element == null) {
						FormBase kind = child.getObject("kind");
						if (child.getFlag("link")) {
							element = new ValueField(manager, Project.this);
						} else if (kind != null) {
							element = kind.getOwnerPage();
						} else {
							ErrorReporter.report();
							continue;
						}
						child.registerUnderId(element);
					}
					formElements.add(element);
				}
				break;
			case 1:
				int index = 0;
				for (ValueReader child : reader.getChildren("element_definition")) {
					if (index < formElements.size()) {
						formElements.get(index).readFrom(child);
						if (formElements.get(index).getPrimitive() != null) {
							formElements.get(index).getPrimitive().readAttributes(child);
						}
					} else {
						ErrorReporter.report();
					}
					index++;
				}
				// A type registers itself under its id as it reads its definition.
				entityTypes.clear();
				for (ValueReader child : reader.getChildren("type_definition")) {
					EntityType type = new EntityType(Project.this);
					type.readFrom(child);
					entityTypes.add(type);
				}
				startField = reader.getObject("start_field");
				endField = reader.getObject("end_field");
				dateEnabled = reader.getFlag("date_enabled");
				groupField = reader.getObject("group_field");
				break;
			default:
				typeEditors.clear();
				for (ValueReader child : reader.getChildren("editor")) {
					TypeEditor editor = new TypeEditor(Project.this);
					editor.readFrom(child);
					typeEditors.add(editor);
				}
				filterGroups.clear();
				for (ValueReader child : reader.getChildren("filter")) {
					FilterGroup group = new FilterGroup(Project.this);
					group.readFrom(child);
					filterGroups.add(group);
				}
				sortGroups.clear();
				for (ValueReader child : reader.getChildren("sort")) {
					SortRuleGroup group = new SortRuleGroup(Project.this);
					group.readFrom(child);
					sortGroups.add(group);
				}
				for (ValueReader child : reader.getChildren("sort_model")) {
					sortModel.readFrom(child);
				}
				Integer current = reader.getInteger("current_sort");
				currentGroup = current != null && current < sortGroups.size() ? sortGroups.get(current) : null;
				fieldGroup = null;
				for (ValueReader child : reader.getChildren("field_group")) {
					fieldGroup = new FieldGroup();
					fieldGroup.setContext(manager);
					fieldGroup.load(child);
				}
			}
		}
	}

	/** One of the project's lists as the user reorders it: swap exchanges two items in the list itself. */
	private abstract static class Order<T> implements OrderedCollection<T> {
		private final List<T> list;

		Order(List<T> list) {
			this.list = list;
		}

		@Override
		public void swap(T item1, T item2) {
			int first = list.indexOf(item1);
			int second = list.indexOf(item2);
			if (first < 0 || second < 0) {
				ErrorReporter.report();
				return;
			}
			list.set(first, item2);
			list.set(second, item1);
		}

		@Override
		public Iterable<T> items() {
			return list;
		}
	}

	/** The kinds of project: records of one kind are merged only with records of the same kind. */
	public enum Kind {
		FORM(Icon2.TABLE), ACCOUNT(Icon2.USERS);

		private final Icon2 icon;

		Kind(Icon2 icon) {
			this.icon = icon;
		}

		public Icon2 getIcon() {
			return icon;
		}

		public boolean isCompatibleWith(Kind other) {
			return this == other;
		}
	}

	/** The name of a project. */
	public static final class NounField {
		private Noun noun;

		public Noun getTable() {
			return noun;
		}

		public Noun get() {
			return noun;
		}

		public Noun getTexts() {
			return noun;
		}

		public void set(Noun noun) {
			this.noun = noun;
		}

		/** Names the project in the language of the binder being built. */
		public void setNoun(Language language, Noun noun, boolean replace) {
			if (replace || this.noun == null) {
				this.noun = noun;
			}
		}
	}

	/** Fields listed for a user. */
	public static final class ElementList {
		private final List<FormElement> items;

		ElementList(List<FormElement> items) {
			this.items = items;
		}

		public List<FormElement> items() {
			return items;
		}

		public List<FormElement> getEntries() {
			return items;
		}
	}
}
