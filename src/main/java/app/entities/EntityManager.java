package app.entities;

import app.backup.transfer.AbstractExporter;
import app.barcode.PixelLogo;
import app.calc.number.GaugeElement;
import app.calc.number.NumberType;
import app.calendar.recurrence.DateAttribute;
import app.core.Coded;
import app.core.Context2;
import app.core.Identifier;
import app.core.InvalidColorException;
import h.b.d.io.Throttle;
import h.b.d.ordering.Hideable;
import h.b.d.ordering.OrderedCollection;
import h.b.d.ordering.SwappableList;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.ActionKind;
import app.editor.rules.EntityDefinition;
import app.editor.rules.Project;
import app.editor.tools.ElementEditOperation;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.EnumerationFieldType;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.favorite.LastModifiedPage;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.FilterGroup;
import app.form.action.EditAction;
import app.form.field.TextField;
import app.form.option.LockMode;
import app.grid.cell.AbstractFieldCalculation;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import localization.LocalizationType;
import app.maps.actions.PlaceProvider;
import app.numeric.measures.DurationAttribute;
import app.picture.PictureTool;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.sort.SortRuleGroup;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.typeedit.TypeEditor;
import app.ui.bool.BooleanType;
import app.ui.translation.TranslationField;
import app.units.UnitTypes;
import integerlist.IntegerListHandler;
import integerlist.IntegerListType;
import node.NodeType;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the collection of {@link Project}s together with the component fields
 * (state marker, lock field, last-modified page, serial column, attachment,
 * ordering column). Also acts as the aggregate "entity view" implementing
 * {@link EntityView} by delegating to its components.
 */
public final class EntityManager implements EntityView {

	/** The application session. */
	private final AbstractExporter environment;

	/** The counter. */
	private final UnitTypes counter;

	/** Registered field components. */
	private final List<AbstractFieldCalculation> components;

	/** The projects managed by this instance. */
	private final List<Project> entities;

	/** Boolean field component. */
	private final BooleanType booleanType;

	/** Selection field component. */
	private final EnumerationFieldType enumerationFieldType;

	/** Number field component. */
	private final NumberType numberType;

	/** Text field component. */
	private final TextField textField;

	/** Translation field component. */
	private final TranslationField translationField;

	/** View (date) component. */
	private final DateAttribute dateAttribute;

	/** Links/duration component. */
	private final DurationAttribute durationAttribute;

	/** Localization/default value component. */
	private final LocalizationType localizationType;

	/** Picture component. */
	private final PictureTool pictureTool;

	/** Node type component. */
	private final NodeType nodeType;

	/** Place provider component. */
	private final PlaceProvider placeProvider;

	/** Entity state (created/deleted/cleaned/archived) field. */
	private final SelectionField stateField;

	/** Lock-state field (locked/unlocked/by user). */
	private final GaugeElement lockField;

	/** Serial field. */
	private final GaugeElement serialField;

	/** Category field. */
	private final IntegerListHandler categoryField;

	/** Order field. */
	private final GaugeElement orderField;

	/** Last-modified page. */
	private final LastModifiedPage lastModifiedPage;

	/** Whether this manager has unsaved/dirty changes. */
	private boolean busy;

	/** Whether this manager is hidden. */
	private boolean hidden;

	/** Items tracked for change notification. */
	private final Set<Hideable> changedItems = new HashSet<>();

	/** Throttled settings cache. */
	private final Throttle valueCache = new Throttle(1000);

	/** The recorder over the settings cache. */
	private final Recorder observer = new Recorder(valueCache);

	/**
	 * Returns the projects of the given provider that are visible to the given
	 * user (not hidden, not removed, and including the inclusion toggle).
	 */
	public static Iterable<Project> filterVisible(EntityView provider, Context2 user) {
		// Builds a new list in the provider's order. A project must be neither hidden nor removed,
		// be included, and grant VIEW_ENTITY to the user.
		List<Project> result = new ArrayList<>();
		for (Project project : provider.getEntities()) {
			if (project.isHidden() || project.isRemoved()) {
				continue;
			}
			if (!project.isIncluded()) {
				continue;
			}
			if (!project.hasAccess(user, ActionKind.VIEW_ENTITY, null)) {
				continue;
			}
			result.add(project);
		}
		return result;
	}

	/** Returns the projects that are not removed. */
	public static final Iterable<Project> filterNotRemoved(EntityView provider) {
		// Only removed projects are dropped. Hidden projects are kept.
		List<Project> result = new ArrayList<>();
		for (Project project : provider.getEntities()) {
			if (!project.isRemoved()) {
				result.add(project);
			}
		}
		return result;
	}

	/** Returns the projects that are neither hidden nor removed. */
	public static final Iterable<Project> filterActive(EntityView provider) {
		List<Project> result = new ArrayList<>();
		for (Project project : provider.getEntities()) {
			if (project.isHidden() || project.isRemoved()) {
				continue;
			}
			result.add(project);
		}
		return result;
	}

	/** Returns the binder's own projects: neither hidden nor removed, and not internal (the account module's). */
	public static final Iterable<Project> getDefinitions(EntityView provider) {
		List<Project> result = new ArrayList<>();
		for (Project project : filterActive(provider)) {
			if (project.isInternal()) {
				continue;
			}
			result.add(project);
		}
		return result;
	}

	/** Returns the projects that are not hidden. */
	public static final Iterable<Project> filterUnhidden(EntityView provider, Context2 unused) {
		// The context argument is never read. Removed projects are kept.
		List<Project> result = new ArrayList<>();
		for (Project project : provider.getEntities()) {
			if (project.isHidden()) {
				continue;
			}
			result.add(project);
		}
		return result;
	}

	/** Returns the projects visible to the given user (no inclusion filter). */
	public static Iterable<Project> filterAccessible(EntityView provider, Context2 user) {
		// Same checks as filterVisible except the inclusion check.
		List<Project> result = new ArrayList<>();
		for (Project project : provider.getEntities()) {
			if (project.isHidden() || project.isRemoved()) {
				continue;
			}
			if (!project.hasAccess(user, ActionKind.VIEW_ENTITY, null)) {
				continue;
			}
			result.add(project);
		}
		return result;
	}

	/** Whether the given field is not slaved to any other source (or is the master). */
	protected static boolean isIndependent(ValueField field) {
		// A field with no owner counts as independent.
		if (field.getOwner2() == null) {
			return true;
		}
		// A root-value field is independent only when its owner is not a root value.
		if (field.isRootValue()) {
			if (!field.getOwner2().isRootValue()) {
				return true;
			}
		} else {
			// A non-root field is independent only when it has links, its owner is not a root
			// value and its owner has no links.
			if (!field.getOwner2().isRootValue() && field.hasLinks()) {
				if (!field.getOwner2().hasLinks()) {
					return true;
				}
			}
		}
		// Every other combination, such as a root value owned by a root value, counts as
		// dependent.
		return false;
	}

	/** Collects all logos/images used by accessible projects. */
	public static Iterable<PixelLogo> collectLogos(EntityView provider, Context2 user) {
		List<PixelLogo> result = new ArrayList<>();
		// Per accessible project, collects in this order: the logo, type renderers, form-element
		// name styles, then option aggregations. Entries without content are skipped. Duplicates
		// are kept.
		for (Project project : filterAccessible(provider, user)) {
			if (project.getLogo().hasContent()) {
				result.add(project.getLogo());
			}
			for (EntityType type : project.getEntityTypes()) {
				if (!type.getRenderer().hasContent()) {
					continue;
				}
				result.add(type.getRenderer());
			}
			for (FormElement element : project.getFormElements(user)) {
				if (!element.getNameStyle().hasContent()) {
					continue;
				}
				result.add(element.getNameStyle());
			}
			for (SelectionField field : provider.getBounds().getSelectionFilter()
					.getEntities(user, project)) {
				for (Column option : field.getSortedItems(user)) {
					if (option.getAggregation().hasContent()) {
						result.add(option.getAggregation());
					}
				}
			}
		}
		return result;
	}

	/** Creates the manager and registers all field components. */
	public EntityManager(AbstractExporter session) {
		// Order matters: getBounds() and getPresenter() return enumerationFieldType and
		// numberType, so both must be assigned before the fixed fields are built from them.
		this.environment = session;
		this.counter = new UnitTypes();
		this.components = new ArrayList<>();
		this.entities = new ArrayList<>();
		// Not registered, so it is absent from getComponents() and getAllFields().
		this.booleanType = new BooleanType(this);
		this.enumerationFieldType = new EnumerationFieldType(this);
		registerComponent(enumerationFieldType);
		this.numberType = new NumberType(this);
		registerComponent(numberType);
		this.textField = new TextField(this);
		registerComponent(textField);
		this.translationField = new TranslationField(this);
		registerComponent(translationField);
		this.dateAttribute = new DateAttribute(this);
		registerComponent(dateAttribute);
		this.durationAttribute = new DurationAttribute(this);
		registerComponent(durationAttribute);
		this.localizationType = new LocalizationType(this);
		registerComponent(localizationType);
		this.pictureTool = new PictureTool(this);
		registerComponent(pictureTool);
		// Not registered. getAllFields() adds it separately.
		this.nodeType = new NodeType(this);
		this.placeProvider = new PlaceProvider(this);
		registerComponent(placeProvider);
		this.stateField = getBounds().getOwnerPage();
		this.stateField.getIdentifier().copyFrom(new Identifier("state_field"));
		this.stateField.getSettings().set(FieldDefinitions.state);
		// Adds one item per state in declaration order: CREATED, DELETED, CLEANED, ARCHIVED.
		for (EntityState state : EntityState.values()) {
			this.stateField.addNewItem().setDefault(state);
		}
		// Lock, serial and order fields all come from numberType. Only the lock field gets
		// settings.
		this.lockField = getPresenter().getOwnerPage();
		this.lockField.getIdentifier().copyFrom(new Identifier("lock_field"));
		this.lockField.getSettings().set(FieldDefinitions.lock);
		this.serialField = getPresenter().getOwnerPage();
		this.serialField.getIdentifier().copyFrom(new Identifier("serial_field"));
		// Built from a fresh IntegerListType that is not kept.
		this.categoryField = new IntegerListType(this).getOwnerPage();
		this.categoryField.getIdentifier().copyFrom(new Identifier("category_field"));
		this.orderField = getPresenter().getOwnerPage();
		this.orderField.getIdentifier().copyFrom(new Identifier("order_field"));
		this.lastModifiedPage = new LastModifiedPage(this);
	}

	@Override
	public AbstractExporter getSession() {
		return environment;
	}

	/** Returns the category field. */
	protected IntegerListHandler getCategoryField() {
		return categoryField;
	}

	/** Returns the projects that are not hidden and included. */
	public Iterable<Project> getVisibleEntities(Context2 user) {
		List<Project> result = new ArrayList<>();
		// queryEntities already drops hidden and inaccessible projects. This drops those not
		// included. Removed projects are not filtered.
		for (Project project : queryEntities(user).items()) {
			if (project.isIncluded()) {
				result.add(project);
			}
		}
		return result;
	}

	/** Returns the order value of the element, falling back to the serial field, or 0. */
	public long getLongValue(Context2 user, Element element) {
		// getLockField() returns serialField, so the fallback reads the serial field.
		Double raw = getOrderField().getValue2(user, element);
		if (raw == null) {
			raw = getLockField().getValue2(user, element);
		}
		// The cast truncates toward zero: 3.9 gives 3 and -2.7 gives -2. Missing in both fields
		// gives 0.
		return (long) (raw == null ? 0.0 : raw);
	}

	/** Returns the order field. */
	public GaugeElement getOrderField() {
		return orderField;
	}

	/** Returns the first attachment entity type of the element, or null. */
	public EntityType getFirstAttachment(Element element) {
		// Only the first stored id is used. A null or empty list gives null.
		List<Long> values = getCategoryField().readValue(null, element);
		if (values == null) {
			return null;
		}
		if (values.isEmpty()) {
			return null;
		}
		// Narrowing to int keeps the low 32 bits, so 4294967297 reads as 1. The value is the index
		// written by setAttachment.
		return (EntityType) getSettings().getEntity((int) values.get(0).longValue());
	}

	/** Returns the entity type with the given id, or null when unknown. */
	public EntityType getAttachment(Identifier entityId, Identifier typeId) {
		// findEntity calls entityId.equals, so a null id throws NullPointerException.
		Project entity = findEntity(entityId);
		if (entity == null) {
			return null;
		}
		return entity.findEntityType(typeId);
	}

	/** Returns the element with the given id in the entity with the given id, or null. */
	@SuppressWarnings("unchecked")
	public <T extends FormElement> T getBinding(Identifier entityId, Identifier elementId) {
		Project entity = findEntity(entityId);
		if (entity == null) {
			return null;
		}
		// Unchecked: a wrong T fails with ClassCastException at the caller's assignment.
		return (T) entity.getElement(elementId);
	}

	/** Returns the last-modified page. */
	public LastModifiedPage getLastModifiedPage() {
		return lastModifiedPage;
	}

	/** Returns the localization/default value component. */
	public LocalizationType getLocalizationType() {
		return localizationType;
	}

	/** Returns the lock field. */
	protected GaugeElement getSerialField() {
		// Returns lockField. getSerialValue, setSerialValue and isLocked all go through it.
		return lockField;
	}

	/** Returns the lock value of the element, or null when none. */
	public Long getSerialValue(Context2 user, Element element) {
		Double raw = getSerialField().readValue(user, element);
		if (raw == null) {
			return null;
		}
		// Truncates toward zero, like getLongValue.
		return (long) (double) raw;
	}

	/** Returns the serial field. */
	public GaugeElement getLockField() {
		// Returns serialField.
		return serialField;
	}

	/** Returns the counter. */
	public UnitTypes getCounter() {
		return counter;
	}

	/** Returns all field components and the fixed fields. */
	public final Iterable<Coded> getAllFields() {
		// Registered components first, then node type, state, lock, last-modified, serial,
		// category and order fields.
		List<Coded> result = new ArrayList<>();
		result.addAll(components);
		result.add(nodeType);
		result.add(stateField);
		result.add(lockField);
		result.add(lastModifiedPage);
		result.add(serialField);
		result.add(categoryField);
		result.add(orderField);
		return result;
	}

	/** Returns the node type component. */
	public NodeType getNodeType() {
		return nodeType;
	}

	/** Returns the registered field components. */
	public Iterable<AbstractFieldCalculation> getComponents() {
		return components;
	}

	/** Returns the state of the given element. */
	public EntityState getState(Element element) {
		// Also null when the stored code is outside 1..4, since fromCode returns null then.
		ColumnList option = getStateField().readValue(null, element);
		if (option == null) {
			return null;
		}
		return EntityState.fromCode(option.getFirstId());
	}

	/** Returns the entity state field. */
	protected SelectionField getStateField() {
		return stateField;
	}

	/** Returns the date of the given element. */
	public Date getDate(Element element) {
		return getStateField().getDate(element);
	}

	/** Whether the element is locked considering the given user. */
	public boolean isLocked(Context2 user, Element element) {
		// Null or 0 means unlocked and -1 means locked for everyone. Any other value is a user id:
		// 42 leaves the element unlocked for user 42 only.
		Long serial = getSerialValue(user, element);
		if (serial == null) {
			return false;
		}
		if (serial == -1L) {
			return true;
		}
		if (serial == 0L) {
			return false;
		}
		return serial.longValue() != user.getUser().getId();
	}

	/** Returns the recorder. */
	@Override
	public Recorder getTier() {
		return observer;
	}

	/** Creates a new node over the settings cache. */
	public final ConfigNode newCounter() {
		// Each call creates a new node.
		return new ConfigNode(getSettings());
	}

	/** Returns the settings cache. */
	@Override
	public final Throttle getSettings() {
		return valueCache;
	}

	/** Sets the dirty flag. */
	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	/** Returns the projects. */
	@Override
	public Iterable<Project> getEntities() {
		// Returns the live list, not a copy.
		return entities;
	}

	/** The projects, under the name most callers use. */
	public Iterable<Project> getProjects() {
		return getEntities();
	}

	public Throttle getThrottle() {
		return getSettings();
	}

	public ConfigNode newNode() {
		return newCounter();
	}

	public ConfigNode createNode() {
		return newCounter();
	}

	public Project createProject(Identifier entityId, Noun name) {
		return createEntity(entityId, name);
	}

	public Iterable<Coded> getEntries() {
		return getAllFields();
	}

	/** The binder, whose sequence numbers time the changes. */
	public AbstractExporter getClock() {
		return getSession();
	}

	public TextField getTextType() {
		return getItems();
	}

	public NumberType getNumberType() {
		return getPresenter();
	}

	public DateAttribute getDateType() {
		return getView();
	}

	public DateAttribute dateAttribute() {
		return getView();
	}

	public TextField valueAttribute() {
		return getItems();
	}

	public TextField textFields() {
		return getItems();
	}

	public NumberType numberFields() {
		return getPresenter();
	}

	public NumberType getRealType() {
		return getPresenter();
	}

	public TranslationField getLabelType() {
		return getSource();
	}

	public PictureTool getImageType() {
		return getStore();
	}

	public EnumerationFieldType getColumnListType() {
		return getBounds();
	}

	public PlaceProvider getLocationType() {
		return getColors();
	}

	/** Stores the order value of the element. */
	public void setLongValue(Context2 user, Element element, long value) {
		// The session is enabled only for the duration of this store.
		getSession().setEnabled(true);
		getOrderField().storeValue(user, element, (double) value);
		getSession().setEnabled(false);
	}

	/** Returns the date component. */
	@Override
	public DateAttribute getView() {
		return dateAttribute;
	}

	/** Stores the attachment of the element. */
	public void setAttachment(Context2 user, Element element, EntityType type) {
		if (type == null) {
			getCategoryField().storeValue(user, element, null);
			return;
		}
		// Stores the type's index in the settings cache as a one-element list, which
		// getFirstAttachment reads back.
		int id = getSettings().indexOf(type);
		List<Long> values = new ArrayList<>();
		values.add((long) id);
		getCategoryField().storeValue(user, element, values);
	}

	/** Returns the number component. */
	@Override
	public NumberType getPresenter() {
		return numberType;
	}

	/** Sets the hidden flag. */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	/** Returns the picture component. */
	@Override
	public PictureTool getStore() {
		return pictureTool;
	}

	/** Locks the element and its linked elements. */
	public void lockEntity(Context2 user, Element element) {
		// -1 is the marker isLocked treats as locked for every user.
		Long current = -1L;
		// Linked elements go first, because propagateLock compares against the element's current
		// value and returns early when it matches.
		propagateLock(user, element, current);
		setSerialValue(user, element, current);
	}

	/** Returns the links/duration component. */
	@Override
	public DurationAttribute getLinks() {
		return durationAttribute;
	}

	/** Propagates the lock value to linked elements. */
	public void propagateLock(Context2 user, Element element, Long value) {
		Long current = getSerialValue(user, element);
		// When both are null, unlocking an unlocked element propagates nothing.
		if (current == value) {
			return;
		}
		for (FormElement cell : AbstractItemNode.getItems(element, user)) {
			ValueField field = cell.getValueField();
			if (field == null) {
				continue;
			}
			// Only LOCKABLE_LINKED value fields pass the value on. Elements without a value field
			// are skipped.
			if (field.getLockMode() != LockMode.LOCKABLE_LINKED) {
				continue;
			}
			for (Element linked : field.getAllLinked(element)) {
				setSerialValue(user, linked, value);
			}
		}
	}

	/** Returns the boolean component. */
	@Override
	public BooleanType getAdapter() {
		return booleanType;
	}

	/** Stores the lock value of the element, or clears it when null. */
	public void setSerialValue(Context2 user, Element element, Long value) {
		if (value == null) {
			getSerialField().storeValue(user, element, null);
			return;
		}
		// Stored as a double, so -1 is stored as -1.0.
		getSerialField().storeValue(user, element, (double) value);
	}

	/** Whether this manager is hidden. */
	@Override
	public boolean isHidden() {
		return hidden;
	}

	/** Returns the selection field component. */
	@Override
	public EnumerationFieldType getBounds() {
		return enumerationFieldType;
	}

	/** Sets the entity state of the element. */
	public void setState(Context2 user, Element element, EntityState state) {
		// state must not be null: its code is read directly.
		getStateField().selectItemById(user, element, state.getCode());
	}

	/** Returns the text component. */
	@Override
	public TextField getItems() {
		return textField;
	}

	/** Unlocks the element and its linked elements. */
	public void unlockEntity(Context2 user, Element element) {
		// Same order as lockEntity: linked elements first, then the element.
		propagateLock(user, element, null);
		setSerialValue(user, element, null);
	}

	/** Returns the place provider. */
	@Override
	public PlaceProvider getColors() {
		return placeProvider;
	}

	/** Returns the translation component. */
	@Override
	public TranslationField getSource() {
		return translationField;
	}

	/**
	 * Creates a new project.
	 *
	 * @throws InvalidColorException if a project with the given non-empty
	 *                               identifier already exists
	 */
	public Project createEntity(Identifier entityId, Noun name) {
		// A null or empty id skips the duplicate check, so several projects may share an empty id.
		if (!Identifier.isNullOrEmpty(entityId)) {
			for (Project existing : entities) {
				if (entityId.equals(existing.getId())) {
					throw new InvalidColorException();
				}
			}
		}
		Project result = new Project(this);
		result.getNounField().set(name);
		result.getId().copyFrom(entityId);
		// Appended at the end, which is also the order findEntity searches.
		entities.add(result);
		return result;
	}

	/** Registers a field component. */
	protected void registerComponent(AbstractFieldCalculation component) {
		components.add(component);
	}

	/** Whether this manager has dirty (unsaved) changes. */
	public boolean isBusy() {
		return busy;
	}

	/** Adds the comment's action to the user's actions unless the comment is empty. */
	protected void runEntityAction(Context2 user, Step owner, Comment comment, boolean storeCache, Text key) {
		// An empty comment queues nothing. Otherwise the comment is consumed for this user once
		// its action is queued.
		if (comment.isEmpty()) {
			return;
		}
		user.getActions().add(comment.wrap(owner, key));
		comment.remove(user);
	}

	/**
	 * Creates the step that executes the entity actions (comments) for each
	 * eligible value field of each eligible project.
	 */
	public Step createUndoable(final Step owner) {
		return new WrappedStep(owner) {

			@Override
			protected void renderBody(Context2 user) {
				// Hidden projects are included and removed ones are not. A project is processed
				// when its comment or any element comment is non-empty.
				for (Project entity : filterNotRemoved(EntityManager.this)) {
					boolean backup = true;
					if (entity.comment.isEmpty()) {
						backup = false;
					}
					for (FormElement element : entity.getEntityElements(user).items()) {
						if (!element.comment.isEmpty()) {
							backup = true;
						}
					}
					if (!backup) {
						continue;
					}
					// The edit operation is queued before prepare and the entity's comment action,
					// so it precedes them.
					user.getActions().addOperation(new ElementEditOperation(this, entity, true));
					entity.prepare(user);
					runEntityAction(user, this, entity.comment, false, entity);
					for (FormElement element : entity.getEntityElements(user).items()) {
						if (element.comment.isEmpty()) {
							continue;
						}
						// For each element: edit action, then addTo, then its comment action.
						user.getActions().add(new EditAction(this, entity, true, true, element));
						element.addTo(user, entity);
						runEntityAction(user, this, element.comment, true, element);
					}
				}
			}

			@Override
			public boolean isEnabled(Context2 user) {
				// Must mirror renderBody's eligibility: same filter and same non-empty tests.
				for (Project entity : filterNotRemoved(EntityManager.this)) {
					if (!entity.comment.isEmpty()) {
						return true;
					}
					for (FormElement element : entity.getEntityElements(user).items()) {
						if (!element.comment.isEmpty()) {
							return true;
						}
					}
				}
				return false;
			}

			@Override
			public IconCode computeState() {
				return Icon2.COMMENT;
			}

			@Override
			protected Text computeCommand() {
				return FieldDefinitions.comment.asText();
			}

		};
	}

	/** Records a change when the given item is not among the tracked items. */
	public void notifyChange(Object previous, Context2 user) {
		// With nothing tracked, no change is ever recorded.
		if (changedItems.isEmpty()) {
			return;
		}
		if (changedItems.contains(previous)) {
			return;
		}
		// Records a change only for an item missing from the last refresh.
		user.getActions().addChange(Icon2.ADD);
	}

	/** Rebuilds the set of tracked items, leaving out removed ones. */
	public void refreshChangedItems() {
		// Rebuilt from scratch on every call.
		changedItems.clear();
		for (Project project : getEntities()) {
			changedItems.add(project);
			for (FormElement element : project.getAllFormElements()) {
				changedItems.add(element);
			}
			for (EntityType type : project.getEntityTypes()) {
				changedItems.add(type);
			}
			for (TypeEditor attachment : project.getTypeEditors()) {
				changedItems.add(attachment);
			}
			for (FilterGroup group : project.getFilterGroups()) {
				changedItems.add(group);
			}
			for (SortRuleGroup groupBy : project.getSortGroups()) {
				changedItems.add(groupBy);
			}
		}
		// Removed items are dropped after collecting, through the iterator, to avoid
		// ConcurrentModificationException.
		Iterator<Hideable> iterator = changedItems.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isRemoved()) {
				iterator.remove();
			}
		}
	}

	/** Flushes every project and resets the session's definitions. */
	public void flushEntities() {
		// Flushes every project, including hidden and removed ones.
		for (Project entity : entities) {
			entity.flush();
		}
		// With no session only the projects are flushed.
		if (getSession() != null) {
			for (EntityDefinition module : getSession().getFilters().getCategories()) {
				module.reset();
			}
		}
	}

	/** Collects the independent (master) bindings across all projects. */
	public void collectBindings(Set<FormElement> result) {
		collectBindingsFor(result, null);
	}

	/**
	 * Collects the independent (master) bindings for the given user scope, or
	 * across all projects when the user is null.
	 */
	public void collectBindingsFor(Set<FormElement> result, Context2 user) {
		// Clears whatever the caller passed in.
		result.clear();
		// Pass 0 adds independent elements and those without a value field. Pass 1 adds the rest
		// whose owner is not already in the result.
		for (int pass = 0; pass < 2; pass++) {
			// With a null user: non-removed projects, VARIETY types and selectable entities.
			// Otherwise: active projects, the user's types and matching entities, and only
			// editable elements.
			for (Project entity : (user == null ? filterNotRemoved(this) : filterActive(this))) {
				for (EntityType type : (user == null ? entity
						.getEntityTypesOf(TourPartType.VARIETY) : entity.getEntityTypesFor(user))) {
					for (FormElement element : (user == null ? type.getSelectableEntities()
							: type.getMatchingEntities(user))) {
						if (result.contains(element)) {
							continue;
						}
						if (user != null) {
							if (!element.isEditable()) {
								continue;
							}
						}
						ValueField field = element.getValueField();
						if (field != null) {
							if (pass == 0) {
								if (!isIndependent(field)) {
									continue;
								}
							} else if (pass == 1) {
								if (result.contains(field.getOwner2())) {
									continue;
								}
							}
						}
						result.add(element);
					}
				}
			}
		}
	}

	/** Returns the entity with the given identifier, or null. */
	public Project findEntity(Identifier entityId) {
		for (Project entity : getEntities()) {
			// The first match in list order wins.
			if (entityId.equals(entity.getId())) {
				return entity;
			}
		}
		return null;
	}

	/** Returns a projection of the projects accessible by the given user. */
	public OrderedCollection<Project> queryEntities(final Context2 user) {
		// Live view over the project list: any change marks the manager busy. Hidden or
		// inaccessible projects are excluded, removed ones are not.
		return new SwappableList<Project>(entities) {
			@Override
			protected void onChanged() {
				setBusy(true);
			}

			@Override
			public boolean accept(Project entity) {
				if (entity.isHidden()) {
					return false;
				}
				if (!entity.hasAccess(user, ActionKind.VIEW_ENTITY, null)) {
					return false;
				}
				return true;
			}
		};
	}

}
