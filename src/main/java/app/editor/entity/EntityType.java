package app.editor.entity;

import java.util.Collections;
import app.text2.MappingIterable;
import app.barcode.PixelGrid;
import app.barcode.PixelLogo;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Identifier;
import app.core.Language;
import app.core.Permission;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityStateProperty;
import app.entities.Refreshable;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.favorite.ValueDisplayMode;
import app.fields.ActionTemplate;
import app.fields.AgreementSource;
import app.fields.CompositeAgreement;
import app.fields.FieldDefinitions;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.fields.SessionWriter;
import app.form.option.PageMode;
import app.backup.transfer.ReportModel;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.rights.undo.GrantRightsAction;
import app.rule.RuleBase;
import app.rule.RuleContext;
import app.tour.type.action.TypeDeleteCommand;
import app.tour.type.action.TypeEraseCommand;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.LabelName;
import app.ui.labels.RequiredText;
import app.ui.menu.MenuNode;
import h.b.d.selection.EnumSelector;
import h.b.d.ordering.Hideable;
import h.b.d.ordering.OrderedView;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Class responsible for managing the type properties. */
public final class EntityType implements Text, AgreementSource,
		Refreshable, RuleContext<EntityAction>, Persister, Hideable {
	/**
	 * Marker for the list step that populate adds.
	 */
	public static final Marker EMPTY_STATE = Step.createMarker();

	/** Rule that grants the right to edit the type. */
	public static final RuleBase<EntityAction> EDIT_TYPE_LISTENER = new RuleBase<EntityAction>() {
		@Override
		public void apply(final Permission<EntityAction> mask, final app.core.Context2 context,
				final Element location) {
			mask.grant(EntityAction.EDIT_TYPE);
		}
	};

	private final Project editor;

	/** Identifier of this type. */
	private final Identifier settings;

	/** Holds the name of this type. */
	private final SessionWriter nameScope;

	/** Component responsible for drawing the icon of the type. */
	private final ShapeRenderer renderer;

	/** Delegate that handles the name of the type. */
	private final ActionTemplate nameField;

	/** Holds the state of this type. */
	private final EntityStateProperty stateHolder;

	/** The part type of this definition. */
	private final EnumSelector<TourPartType> modeSetting;

	/** The set of selected fields for this definition. */
	private final Set<FormElement> selectedEntities;

	/** The set of fields that are not to be displayed in the summary. */
	private final Set<FormElement> hiddenEntities;

	/** The editor style used for this type. */
	private final EnumSelector<PageMode> editorPolicy;

	/** The selected fields kept by {@link #updateVisibleEntities()}. */
	private final Set<FormElement> visibleEntities;

	/** Whether or not the type name is hidden in the summary. */
	private boolean summaryHiddenName;

	/**
	 * Whether or not there exists visible fields that should be included in the
	 * summary.
	 */
	private boolean visibleEntitiesFlag;

	/** The rule applied to the action mask. */
	private RuleBase<EntityAction> actionListener;

	/** Mask used to record actions available on the current configuration. */

	public EntityType(final Project editor) {
		this.editor = editor;
		this.settings = new Identifier();
		this.nameScope = new SessionWriter();
		this.renderer = new ShapeRenderer(this);
		// These overrides read the part type from modeSetting, which is assigned further down.
		// None of them may run while the constructor is still executing.
		this.nameField = new ActionTemplate(getNameScope()) {
			@Override
			public Text getName() {
				// For a grouped part type, more than one type of that part type keeps the bare
				// base name. With one or none, the name is composed with the editor.
				if (EntityType.this.getPartType().isGrouped()) {
					if (CollectionUtils.size(
							EntityType.this.getEditor().getEntitiesOf(EntityType.this.getPartType())) > 1)
						return EntityType.this.getNameScope();
					return new CompositeAgreement(EntityType.this.getNameScope(),
							EntityType.this.getEditor());
				}
				return EntityType.this.getNameScope();
			}

			@Override
			public AgreementSource getType() {
				return EntityType.this.getPartType().getSource();
			}

			@Override
			protected Severity primarySeverity(app.core.Context2 context) {
				return Severity.ERROR;
			}

			@Override
			protected Severity secondarySeverity(final app.core.Context2 context) {
				// VARIETY gives ERROR only when the editor has varieties, else no secondary check.
				// A PART falls through to WARNING unless it is embedded.
				switch (EntityType.this.getPartType()) {
				case VARIETY:
					if (EntityType.this.getEditor().hasVarieties())
						return Severity.ERROR;
					return null;
				case PART:
					if (EntityType.this.isEmbeddedPart())
						return null;
				default:
					return Severity.WARNING;
				}
			}

			@Override
			protected Iterable<AgreementSource> getCandidates(final app.core.Context2 context) {
				final List<AgreementSource> result = new ArrayList<>();
				// Candidates are the other types of the same part type, never this one.
				for (final EntityType e : EntityType.this
						.getEditor().getEntitiesOf(EntityType.this.getPartType())) {
					if (e == EntityType.this)
						continue;
					result.add(e.getTypeName());
				}
				return result;
			}

			@Override
			protected void doProcess(final app.core.Context2 context, final DiagnosticCollector result) {
				// No check when the context has no entities. Otherwise warn when fewer fields
				// match than the part type's level; for example, level 2 with one match gives "2
				// required".
				if (CollectionUtils
						.isEmpty(EntityType.this.getEditor().getEntitiesFor(context)))
					return;

				if (CollectionUtils
						.size(EntityType.this.getMatchingEntities(context)) < EntityType.this.getPartType()
								.getLevel())
					result.add(Diagnostic.of(Phrases.countOf(
							EntityType.this.getPartType().getLevel(), Phrases.required(FormElement.NAME_KEY)),
							Severity.WARNING));
			}
		};

		this.stateHolder = new EntityStateProperty();
		// New types start as VARIETY, with the PAGE editor style.
		this.modeSetting = new EnumSelector<>(
				TourPartType.class, new Identifier("mode_policy"),
				TourPartType.VARIETY);
		// Insertion-ordered sets, so writeTo stores fields in the order they were selected.
		this.selectedEntities = new LinkedHashSet<>();
		this.hiddenEntities = new LinkedHashSet<>();
		this.editorPolicy = new EnumSelector<>(
				PageMode.class, new Identifier("editor_policy"),
				PageMode.PAGE);
		this.visibleEntities = new LinkedHashSet<>();
	}

	/**
	 * Returns the editor that 'owns' this type.
	 *
	 * @return an instance of {@code Project}
	 */
	public Project getEditor() {
		return this.editor;
	}

	public Project getProject() {
		return this.editor;
	}

	public Identifier getSettings() {
		return this.settings;
	}

	@Override
	public RuleBase<EntityAction> getRule() {
		return this.actionListener;
	}

	/** Returns an iterable view of all fields that should appear in summary. */
	public Iterable<FormElement> getVisibleEntities() {
		return this.visibleEntities;
	}

	/**
	 * Returns the name element for grouped part types.
	 *
	 * @return an instance of {@code AgreementSource} or {@code null} if the part
	 *         type is not grouped.
	 */
	public AgreementSource createNameElement() {
		// Null for non-grouped part types, so callers must handle it.
		if (getPartType().isGrouped())
			return new CompositeAgreement(getNameScope(),
					Project.forEditor(getEditor()));
		return null;
	}

	/** Returns an iterable view to the fields that can be selected. */
	public Iterable<FormElement> getSelectableEntities() {
		return new FavoriteIterable(getEditor().getAllElements()) {
			@Override
			protected boolean matches(final FormElement element) {
				// Empty-state elements are never selectable, even when selected.
				if (element.isRemovedFromForm())
					return false;

				return isSelected(element);
			}
		};
	}

	public ShapeRenderer getRenderer() {
		return this.renderer;
	}

	public PixelGrid getLogo(final Context2 context) {
		return this.renderer.ensureGrid(context);
	}

	/**
	 * Returns the currently selected part type.
	 *
	 * @return an instance of {@code TourPartType}
	 */
	public TourPartType getPartType() {
		return this.modeSetting.getCurrentValue();
	}

	public EntityManager getManager() {
		return this.editor.getEntityManager();
	}

	/**
	 * Returns the name of this type.
	 *
	 * <p>
	 * For grouped varieties the name is composed with the variety label or the
	 * editor, for other varieties only the value of the name field is used, and
	 * other part types compose the name with their own source.
	 * </p>
	 *
	 * @return an instance of {@code AgreementSource}.
	 */
	public AgreementSource getTypeName() {
		switch (getPartType()) {
		case VARIETY:
			if (getPartType().isGrouped()) {
				// Only among several varieties does an unnamed one read "variety"; the only one is the project's.
				if (this.editor.hasSeveralVarieties())
					return new CompositeAgreement(getNameScope(),
							Phrases.identity(FieldDefinitions.variety));
				return new CompositeAgreement(getNameScope(), getEditor());
			}
			return getNameScope();
		default:
			return new CompositeAgreement(getNameScope(),
					Phrases.identity(getPartType().getSource()));
		}
	}

	protected ActionTemplate getNameFieldDelegate() {
		return this.nameField;
	}

	public SessionWriter getNameScope() {
		return this.nameScope;
	}

	public ActionTemplate getNameField() {
		return this.nameField;
	}

	/** The fields of the type the user of the context may see, in the form's order. */
	public List<FormElement> getVisibleElements(final Context2 context) {
		final List<FormElement> result = new ArrayList<>();
		for (final FormElement element : getMatchingEntities(context)) {
			result.add(element);
		}
		return result;
	}

	/**
	 * The widths of the columns of a table of this type's records: one per field the user of the
	 * context sees, each as wide as the field's summary values or its name, whichever is wider.
	 */
	public int[] getColumnWidths(final Context2 context) {
		final List<FormElement> fields = getVisibleElements(context);
		final int[] widths = new int[fields.size()];
		for (int i = 0; i < widths.length; i++) {
			final FormElement field = fields.get(i);
			widths[i] = Math.max(field.getWidthOf(context, ValueDisplayMode.Summary),
					field.measureText(context, field.getNameText()));
		}
		return widths;
	}

	/** Whether this is the type the project's records are made with where no variety is chosen. */
	public boolean isDefault() {
		return getEditor().asEntityType() == this;
	}

	/**
	 * Returns an iterable view of all fields that conform to the current type.
	 *
	 * @param context the context of evaluation.
	 */
	public Iterable<FormElement> getMatchingEntities(final Context2 context) {
		return new FavoriteIterable(
				getEditor().getEntitiesFor(context)) {
			@Override
			protected boolean matches(final FormElement element) {
				if (!isSelected(element))
					return false;
				return true;
			}
		};
	}

	/**
	 * Returns {@code true} if the given action is allowed for the specified
	 * location, {@code false} otherwise.
	 */
	public boolean canEdit(final Context2 context, final EntityAction action, final Element location) {
		ReportModel form;
		// Without a location, the session form decides the lock; otherwise the location's own
		// configuration does.
		if (location == null)
			form = getManager().getSession();
		else
			form = location.getModel();

		// Both actions are refused on a locked form before the tier is consulted.
		if (action == EntityAction.CREATE_DELETE_ENTITY) {
			if (form.shouldSkipProcessing(context))
				return false;
		} else if (action == EntityAction.EDIT_TYPE) {
			if (form.shouldSkipProcessing(context))
				return false;
		}
		return getManager().getTier().contains(context, this, action, location);
	}

	/** Returns {@code true} if the field {@code field} is considered selected. */
	public boolean isSelected(final FormElement field) {
		return this.selectedEntities.contains(field);
	}

	/**
	 * Returns {@code true} if fields are selected and the editor policy is
	 * embedded.
	 *
	 * @return {@code true} if selected fields use the embedded style.
	 */
	public boolean isEmbeddedPart() {
		// Embedded needs at least one selected field, whatever the editor policy says.
		if (this.selectedEntities.isEmpty())
			return false;
		return this.editorPolicy.getCurrentValue() == PageMode.EMBEDDED;
	}

	@Override
	public void reload(final Context2 context) {
		getEditor().prepare(context);
		context.getScreen().refresh();
		SessionWriter.emitField(context, this.getNameField());
	}

	/** Returns {@code true} if there exists visible fields in this configuration. */
	public boolean hasVisibleEntities() {
		return this.visibleEntitiesFlag;
	}

	/**
	 * Marks the field {@code field} as selected for the current configuration.
	 */
	public void addSelected(final FormElement field) {
		this.selectedEntities.add(field);
	}

	/**
	 * Makes the field {@code field} this type's own: selected here and in no other
	 * type of its part type (a new field is every variety's).
	 */
	public void addOwnField(final FormElement field) {
		for (final EntityType other : getEditor().getEntitiesOf(getPartType()))
			other.removeSelected(field);
		addSelected(field);
	}

	/**
	 * Returns {@code true} if field {@code field} should not be displayed in
	 * summary.
	 */
	public boolean isHidden(final FormElement field) {
		return this.hiddenEntities.contains(field);
	}

	@Override
	public Gender getGender() {
		return getTypeName().getGender();
	}

	/**
	 * Returns {@code true} if the name of the type should be hidden in summary.
	 */
	public boolean isSummaryHiddenName() {
		return this.summaryHiddenName;
	}

	@Override
	public Text getForms() {
		return getTypeName().getForms();
	}

	/**
	 * Removes the selected status from fields {@code field}.
	 */
	public void removeSelected(final FormElement field) {
		this.selectedEntities.remove(field);
	}

	@Override
	public EntityStateProperty getState() {
		return this.stateHolder;
	}

	/**
	 * Populates a section that allows configuration of the type.
	 *
	 * @param context     the context of evaluation.
	 * @param destination the destination section.
	 * @param document    flag passed on to the erase and delete commands.
	 */
	public void populate(final Context2 context, final Step destination, final boolean document) {
		// Without the edit right, only a message is shown and the section stays empty.
		if (!canEdit(context, EntityAction.EDIT_TYPE, null)) {
			context.getScreen().showMessage(Phrases.noRightToModify(getPartType().getSource()));
			return;
		}

		getState().restoreDeleted(context, destination, this.editor);
		// Only the grouped kind (varieties, which name records) always asks for a plural.
		getNameScope().writeWithHandler(context, destination,
				!getPartType().isGrouped(), this.getNameFieldDelegate());

		this.renderer.attach(context, destination,
				EntityManager.collectLogos(getManager(), context),
				PixelLogo.ICON);
		context.getScreen().setTitle(Phrases
				.countOfIterable(getMatchingEntities(context), FormElement.NAME_KEY));

		CollectionUtils.size(getEditor().getEntitiesFor(context));
		if (CollectionUtils.size(getMatchingEntities(
				context)) < getPartType().getLevel()) {
			context.getScreen().addWarning(Severity.WARNING, RequiredText.INSTANCE);
		}

		for (final FormElement element : getEditor().getEntitiesFor(context)) {
			// One entry per entity; toggling it adds the field to or removes it from the
			// selection.
			context.getScreen().bindEntry(destination, element, new BooleanHandler() {
				@Override
				public boolean getValue() {
					return EntityType.this.isSelected(element);
				}

				@Override
				public void setValue(final boolean value) {
					if (value)
						EntityType.this.addSelected(element);
					else
						EntityType.this.removeSelected(element);
				}
			});
		}

		// Summary options exist only for a PART with at least one selected field.
		if (!this.selectedEntities.isEmpty()
				&& getPartType() == TourPartType.PART) {
			this.editorPolicy.applyInputValue(context, destination, AbstractItemNode.defaultStyle, null,
					PageMode.EMBEDDED);

			context.getScreen().setTitle(FieldDefinitions.summary);
			// Inverted checkbox: ticked means the name is shown, so the flag stores the negation.
			context.getScreen().bindEntry(destination, LabelName.INSTANCE, new BooleanHandler() {
				@Override
				public boolean getValue() {
					return !EntityType.this.summaryHiddenName;
				}

				@Override
				public void setValue(final boolean value) {
					EntityType.this.summaryHiddenName = !value;
				}
			});

			for (final FormElement element : getEditor().getEntitiesFor(context)) {
				if (!isSelected(element))
					continue;

				// Ticked means shown in the summary; unticking puts the field into hiddenEntities.
				context.getScreen().bindEntry(destination, element, new BooleanHandler() {
					@Override
					public boolean getValue() {
						return !EntityType.this.hiddenEntities.contains(element);
					}

					@Override
					public void setValue(final boolean value) {
						if (value)
							EntityType.this.hiddenEntities.remove(element);
						else
							EntityType.this.hiddenEntities.add(element);
					}
				});
			}
		}

		GrantRightsAction.enqueue(context, destination, getManager(), this);
		context.getScreen().addStep(new ListStep(destination, EMPTY_STATE) {
			@Override
			public MenuNode getMenuNode() {
				return EntityType.this.getPartType().getEditor();
			}

			@Override
			protected void collectChildren(final Step addTo, final Context2 ctx) {
				// Lists only types sharing this type's part type, with this type marked as
				// current.
				final OrderedView<EntityType> view = new OrderedView<EntityType>(
						EntityType.this.getEditor().getOrderedEntities(ctx),
						EntityType.this.getPartType().getSource()) {
					@Override
					public boolean accept(final EntityType type) {
						return type.getPartType() == EntityType.this.getPartType();
					}

					@Override
					protected void applyToItem(final Context2 ctx, final EntityType model) {
						ctx.getScreen().addItemText(model);
					}
				};
				view.setCurrent(EntityType.this);

				addChild(view.wrapWithoutKey(addTo));
				// The erase command targets the grandparent step, the delete command the parent
				// step.
				addChild(new TypeEraseCommand(addTo, addTo.getParent().getParent(),
						EntityType.this, EntityType.this.getPartType(),
						document));
				addChild(new TypeDeleteCommand(addTo, addTo.getParent(),
						EntityType.this, EntityType.this.getPartType(),
						document));
			}
		});
	}

	/**
	 * Sets the rule used in this configuration.
	 */
	public void setActionListener(final RuleBase<EntityAction> actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public Permission<EntityAction> getPermission() {
		// A new, empty set for each evaluation (as Project's): the tier fills it for one subject and finishes it.
		return new Permission<>(EntityAction.class);
	}

	/** Sets the part type of this definition. */
	public void setPartType(final TourPartType type) {
		this.modeSetting.setCurrentValue(type);
	}

	@Override
	public void readFrom(final ValueReader source) {
		// Read order must mirror writeTo. The mode is loaded before the fields because
		// summary_hidden is read only for PART.
		source.registerUnderId(this);
		this.settings.readFrom(source);
		this.nameScope.readFrom(source);
		this.renderer.loadLogo(source);
		this.stateHolder.loadFromStore(source);
		this.modeSetting.loadFromStore(source);
		this.editorPolicy.loadFromStore(source);

		for (final ValueReader fieldSource : source.getChildren("field")) {
			final FormElement element = (FormElement) fieldSource.getId();
			// A field without a resolvable id is reported and skipped; the rest still load.
			if (element == null) {
				ErrorReporter.report();
				continue;
			}
			// Adds to the current selection without clearing it first.
			this.selectedEntities.add(element);
			if (this.modeSetting.getCurrentValue() == TourPartType.PART
					&& fieldSource.getFlag("summary_hidden"))
				this.hiddenEntities.add(element);
		}

		// writeTo stores this flag only when true.
		this.summaryHiddenName = source.getFlag("summary_hidden_name");
	}

	@Override
	public boolean isHidden2() {
		// Hidden while the type is in created state or the editor is read-only. Document writes
		// skip hidden types.
		if (this.getState().isRemoved())
			return true;
		if (this.getEditor().isReadOnly())
			return true;
		return false;
	}

	@Override
	public void writeTo(final ValueWriter destination, final boolean document) {
		// Write order must stay in step with readFrom.
		destination.storeIdOf(this);
		this.settings.writeTo(destination);
		this.nameScope.writeTo(destination, document);
		this.renderer.saveLogo(destination);
		this.stateHolder.saveToStore(destination);
		this.modeSetting.saveToStore(destination);
		this.editorPolicy.saveToStore(destination);

		for (final FormElement element : this.selectedEntities) {
			// Document output leaves out empty-state fields.
			if (document && element.isRemovedFromForm())
				continue;

			final ValueWriter target = destination.addChild("field");
			target.setIdObject(element);
			// summary_hidden is written only for PART, matching readFrom.
			if (this.modeSetting.getCurrentValue() == TourPartType.PART)
				target.setBoolean("summary_hidden", this.hiddenEntities.contains(element));
		}

		if (this.summaryHiddenName)
			destination.setBoolean("summary_hidden_name", this.summaryHiddenName);
	}

	@Override
	public Text getPluralForms() {
		return getTypeName().getPluralForms();
	}

	@Override
	public String render(final Language e) {
		return getTypeName().getForms().render(e);
	}

	public void saveToDocument(final Context2 context) {
		context.getScreen().setSummary(getLogo(context));
		SessionWriter.emitTypedDecl(context, getNameField());

		getManager().notifyChange(this, context);
	}

	@Override
	public String toString() {
		return render(Language.EN);
	}

	/** Empties the list of selected choices. */
	public void clearSelected() {
		this.selectedEntities.clear();
	}

	@Override
	public SpecialCase getNumber() {
		return getTypeName().getNumber();
	}

	public void validate(final app.core.Context2 context, final DiagnosticCollector result) {
		getNameFieldDelegate().fill(context, result);
	}

	/** Recomputes the selected fields to show and the visibility flag. */
	public void updateVisibleEntities() {
		// Keeps selected fields in delete mode, in the editor's selectable order.
		this.visibleEntities.clear();

		for (final FormElement element : this.getEditor()
				.getAllElements()) {
			if (!element.isDeleteMode())
				continue;
			if (!isSelected(element))
				continue;
			this.visibleEntities.add(element);
		}

		// The flag is false when nothing is visible, or when every visible field has a weight that
		// shares context. For example, 3 of 3 sharing gives false, and 2 of 3 gives true.
		this.visibleEntitiesFlag = true;
		if (this.visibleEntities.isEmpty())
			this.visibleEntitiesFlag = false;
		else {
			int count = 0;
			for (final FormElement element : this.visibleEntities) {
				if (element.summaryNameWeight() != null
						&& element.summaryNameWeight().sharesContext())
					++count;
			}

			if (this.visibleEntities.size() == count)
				this.visibleEntitiesFlag = false;
		}

	}
}
