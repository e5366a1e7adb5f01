package app.favorite;

import app.backup.transfer.IdMapping;
import app.barcode.PixelLogo;
import app.core.Coded;
import app.core.Context2;
import app.core.Identifier;
import app.core.Language;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.Comment;
import app.entities.EntityManager;
import app.entities.EntityStateProperty;
import app.entities.Operation;
import app.enumeration.sort.ValueField;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.core.Permission;
import app.rule.RuleBase;
import app.rule.RuleContext;
import app.form.option.DisplayCondition;
import app.form.option.FilledVisibility;
import app.form.option.RowVisibility;
import app.form.option.ItemDisplay;
import app.form.option.SummarySeparation;
import app.form.option.ViolationAction;
import h.b.d.selection.EnumSelector;
import app.grid.cell.AbstractPrimitiveView;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ValueLabelRenderer;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import document.print.page.LineWriter;
import document.print.page.Separator;
import h.b.d.io.Storable;
import h.b.d.ordering.Hideable;
import app.form.action.CopyAction2;
import app.form.action.DeleteAction;
import app.form.action.FieldEditorTask;
import ui.layout.step.Step;
import app.layout.handler.BooleanHandler;
import app.entities.Refreshable;
import app.fields.SessionWriter;
import java.util.List;
import app.form.option.CalculationTiming;
import app.editor.entity.EntityType;
import app.locale.account.User;
import app.sort.SortOption;
import app.entities.LazyValue;
import app.entities.Timestamped;
import app.filter.Filter;
import app.form.option.Importance;
import app.form.option.ValidationPolicy;
import app.layout.filter.ScoreListener;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.TextAlignment;
import app.text.phrase.LocalizedText;
import app.barcode.PixelGrid;
import document.print.page.ReceiptRenderer;
import java.util.BitSet;
import java.util.Date;
import java.util.Stack;

/**
 * A field of a project: its key, its name, its comment, and the hooks through which each kind of
 * field (primitive views, the history page, node lists) stores, shows and exchanges the values of
 * records. Subclasses implement the hooks; the as... methods tell which kind a field is.
 */
public abstract class FormElement implements Persister, Storable, Hideable, Text, Coded, RuleContext<FavoriteChoice>, AgreementSource {

	/** The noun for a field. */
	public static final Noun NAME_KEY = FieldDefinitions.field;

	/** The noun of the summary a field may be hidden behind. */
	public static final Noun HIDDEN_KEY = FieldDefinitions.summary;

	/** The noun of the condition under which a field is shown. */
	public static final Noun VISIBLE_KEY = FieldDefinitions.condition;

	public static final Noun STATISTICS = FieldDefinitions.statistic;

	private static final Text NEW_LINE = new LocalizedText("new line", "nouvelle ligne");

	/** The severity of the checks on a field's definition. */
	public static final Severity WARNING_LEVEL = Severity.WARNING;

	/** The comment a user leaves on the field; its action runs when the binder is set up. */
	public final Comment comment = new Comment();

	private final EntityManager manager;

	/** The field's key, unique within its project. */
	private final Identifier attributes = new Identifier();

	private final NameFormat formatter = new NameFormat();

	/** The picture drawn before the field's name. */
	private final PixelLogo nameStyle = new PixelLogo();

	private boolean hidden;

	/** CREATED, or DELETED once the user deleted the field. */
	private final EntityStateProperty state = new EntityStateProperty();

	private ViolationAction editPolicy = ViolationAction.IGNORE;

	private boolean required;

	private boolean locked;

	private boolean listed;

	private boolean highlighted;

	/** How the field shows in a record's report: hidden, shown when filled, shown even when empty, as a list item ... */
	private final EnumSelector<ItemDisplay> reportDisplay = new EnumSelector<>(ItemDisplay.class,
		new Identifier("report_display"), ItemDisplay.VISIBLE_FILLED);

	/** Whether the report shows the field's name before its value. */
	private final EnumSelector<FilledVisibility> nameDisplay = new EnumSelector<>(FilledVisibility.class,
		new Identifier("name_display"), FilledVisibility.VISIBLE_FILLED);

	/** Whether the field starts a new line of the report. */
	private final EnumSelector<SummarySeparation> reportSeparation = new EnumSelector<>(SummarySeparation.class,
		new Identifier("report_separation"), SummarySeparation.NONE);

	/** Whether the record's page shows the field while it is empty (ALWAYS) or only once filled (SOMETIMES). */
	private final EnumSelector<DisplayCondition> editorDisplay = new EnumSelector<>(DisplayCondition.class,
		new Identifier("editor_display"), DisplayCondition.ALWAYS);

	/** Set when the field is left out of searches and filters (the filtering tool's choice). */
	private boolean separated;

	/** The rule that grants the rights on the field (edit it, edit or see its value); none grants all. */
	private RuleBase<FavoriteChoice> rights;

	private final Permission<FavoriteChoice> rightSet = new Permission<>(FavoriteChoice.class);

	/** Whether the field is part of a form (rather than a standalone definition). */
	private boolean formPolicy;

	/** The key of the steps that show or edit this field, one per field. */
	public final Object helpSection = new Object();

	/** The text printed before the value in reports ("x", "="), by language. */
	private final LocalizedText columnKey = new LocalizedText();

	/** The field's name in sorted reports, by language. */
	private final LocalizedText reportKeys = new LocalizedText();

	/** The field's name in grouped reports, by language. */
	private final LocalizedText groupKeys = new LocalizedText();

	/** Layout in the record's page and report: wide, compact, starting a new line, as wide as the page. */
	private boolean wide;

	private boolean compact;

	private boolean newLine;

	private boolean fullWidth;

	/** Shown where the record is named from another record (and searched there). */
	private boolean indexed;

	/** Shown in the summary of the record. */
	private boolean summary;

	/** Whether the list shows the field in its column, on the second row, or not at all. */
	private final EnumSelector<RowVisibility> rowVisibility = new EnumSelector<>(RowVisibility.class,
		new Identifier("row_visibility"), RowVisibility.VISIBLE);

	/** The orders the field's values sort in, the first being the default. */
	private final List<SortOption> sortOptions = new java.util.ArrayList<>();

	/** The validation passes in which a missing value warns. */
	private final BitSet warnPasses = new BitSet();

	protected FormElement(EntityManager manager) {
		this.manager = manager;
	}

	/**
	 * A field of the given kind: "key field".
	 */
	public static AgreementSource withKey(AgreementSource key) {
		return Phrases.combined(key, NAME_KEY);
	}

	public EntityManager getManager() {
		return manager;
	}

	public EntityManager getRoot() {
		return manager;
	}

	public EntityManager getEntityManager() {
		return manager;
	}

	public Identifier getAttributes() {
		return attributes;
	}

	@Override
	public Identifier getKey() {
		return attributes;
	}

	/** The field type that made this field; null for the fields no type makes (links, history). */
	public FormBase getOwner() {
		return null;
	}

	public NameFormat getFormatter() {
		return formatter;
	}

	public NameFormat getSettings() {
		return formatter;
	}

	public PixelLogo getNameStyle() {
		return nameStyle;
	}

	public FormElement setFormPolicy() {
		this.formPolicy = true;
		return this;
	}

	public boolean isFormPolicy() {
		return formPolicy;
	}

	/**
	 * Drops the name given through getFormatter().register when it is the given noun.
	 */
	public void clearFormatOverride(Noun noun) {
		if (formatter.getFormatKey() == noun) {
			formatter.register(null);
		}
	}

	@Override
	public String render(Language language) {
		final Text name = formatter.getText();
		if (name == null) {
			return attributes.getValue();
		}
		return name.render(language);
	}

	// ---- the field's name as a noun: phrases about the field agree with it

	@Override
	public Noun.Gender getGender() {
		return formatter.getFormatKey() == null ? Noun.Gender.MASCULINE : formatter.getFormatKey().getGender();
	}

	@Override
	public Text getForms() {
		return this;
	}

	@Override
	public Text getPluralForms() {
		return formatter.getFormatKey() == null ? this : formatter.getFormatKey().getPluralForms();
	}

	public AgreementSource getAgreementSource() {
		return this;
	}

	@Override
	public Noun.SpecialCase getNumber() {
		return formatter.getFormatKey() == null ? null : formatter.getFormatKey().getNumber();
	}

	// ---- the kind of field

	/** This field as a primitive view, or null. */
	public AbstractPrimitiveView<?> asPrimitive() {
		return null;
	}

	public final AbstractPrimitiveView<?> getPrimitive() {
		return asPrimitive();
	}

	/** This field as a primitive view, hidden or not (a formula still reads a hidden field), or null. */
	public final AbstractPrimitiveView<?> filterHidden() {
		return asPrimitive();
	}

	/** This field as a link field, or null. */
	public ValueField asValueField() {
		return null;
	}

	public final ValueField getValueField() {
		return asValueField();
	}

	public final ValueField summaryNameWeight() {
		return asValueField();
	}

	public final ValueField getCollection() {
		return asValueField();
	}

	/** A field of the project itself, not of a linked record. */
	public boolean isRoot() {
		return true;
	}

	/** Whether the user may enter a value. */
	public boolean isEditable() {
		return true;
	}

	/** Whether the field is out of the form: removed (its state is no longer CREATED). */
	public boolean isRemovedFromForm() {
		return state.isRemoved();
	}

	/** Whether the field applies to the record: it is not hidden and the record has a value. */
	public boolean isAllowed(Element e) {
		return !isHidden() && hasEntity(e);
	}

	/**
	 * Whether the field's value in the record is closed to changes (read-only, hidden or a locked record): the eraser,
	 * the bulk editor, the contact sync and the unlinking skip or refuse the record then.
	 */
	public boolean isClosedToChanges(Context2 ctx, Element e) {
		return !isEditable() || isHidden() || e.isLocked(ctx);
	}

	// ---- visibility

	public boolean isHidden() {
		return hidden;
	}

	/** A field that was deleted (its state left CREATED) is removed from the form; it can be restored. */
	@Override
	public boolean isHidden2() {
		return state.isRemoved();
	}

	public EntityStateProperty getState() {
		return state;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public FormElement setHidden() {
		setHidden(true);
		return this;
	}

	// ---- definition

	/**
	 * Adds the field to the project when it is not there yet, and prepares it for the project.
	 */
	public void addTo(Context2 ctx, Project project) {
		if (project.indexOf(this) < 0) {
			project.getAllFormElements().add(this);
		}
		prepareFor(project);
	}

	@Override
	public void readFrom(ValueReader reader) {
		attributes.readFrom(reader);
		formatter.register(reader.getChild("name") == null ? null : Noun.load(reader.getChild("name")));
		hidden = reader.getFlag("hidden");
		state.loadFromStore(reader);
		editPolicy = ViolationAction.IGNORE;
		for (ViolationAction action : ViolationAction.values()) {
			if (action.getKey().getValue().equals(reader.getString("policy"))) {
				editPolicy = action;
			}
		}
		required = reader.getFlag("required");
		locked = reader.getFlag("locked");
		listed = reader.getFlag("listed");
		highlighted = reader.getFlag("highlighted");
		separated = reader.getFlag("separated");
		reportDisplay.loadFromStore(reader);
		nameDisplay.loadFromStore(reader);
		reportSeparation.loadFromStore(reader);
		editorDisplay.loadFromStore(reader);
		nameStyle.loadLogo(reader);
		comment.readFrom(reader);
		readText(reader, "column_key", columnKey);
		readText(reader, "report_key", reportKeys);
		readText(reader, "group_key", groupKeys);
		wide = reader.getFlag("wide");
		compact = reader.getFlag("compact");
		newLine = reader.getFlag("new_line");
		fullWidth = reader.getFlag("full_width");
		indexed = reader.getFlag("indexed");
		summary = reader.getFlag("summary");
		rowVisibility.loadFromStore(reader);
		warnPasses.clear();
		for (int pass = 0; pass < 100; pass++) {
			if (reader.getFlag("warn_pass" + pass)) {
				warnPasses.set(pass);
			}
		}
	}

	private static void readText(ValueReader reader, String name, LocalizedText text) {
		if (reader.getChild(name) != null) {
			text.readFrom(reader.getChild(name));
		}
	}

	@Override
	public void writeTo(ValueWriter writer, boolean minimal) {
		attributes.writeTo(writer);
		if (formatter.getFormatKey() != null) {
			formatter.getFormatKey().writeTo(writer.addChild("name"), minimal);
		}
		if (hidden) {
			writer.setBoolean("hidden", Boolean.TRUE);
		}
		state.saveToStore(writer);
		if (editPolicy != ViolationAction.IGNORE) {
			writer.setString("policy", editPolicy.getKey().getValue());
		}
		if (required) {
			writer.setBoolean("required", Boolean.TRUE);
		}
		if (locked) {
			writer.setBoolean("locked", Boolean.TRUE);
		}
		if (listed) {
			writer.setBoolean("listed", Boolean.TRUE);
		}
		if (highlighted) {
			writer.setBoolean("highlighted", Boolean.TRUE);
		}
		if (separated) {
			writer.setBoolean("separated", Boolean.TRUE);
		}
		reportDisplay.saveToStore(writer);
		nameDisplay.saveToStore(writer);
		reportSeparation.saveToStore(writer);
		editorDisplay.saveToStore(writer);
		nameStyle.saveLogo(writer);
		comment.writeTo(writer, minimal);
		if (!columnKey.isEmpty()) {
			columnKey.writeTo(writer.addChild("column_key"), minimal);
		}
		if (!reportKeys.isEmpty()) {
			reportKeys.writeTo(writer.addChild("report_key"), minimal);
		}
		if (!groupKeys.isEmpty()) {
			groupKeys.writeTo(writer.addChild("group_key"), minimal);
		}
		writeFlag(writer, "wide", wide);
		writeFlag(writer, "compact", compact);
		writeFlag(writer, "new_line", newLine);
		writeFlag(writer, "full_width", fullWidth);
		writeFlag(writer, "indexed", indexed);
		writeFlag(writer, "summary", summary);
		rowVisibility.saveToStore(writer);
		for (int pass = warnPasses.nextSetBit(0); pass >= 0; pass = warnPasses.nextSetBit(pass + 1)) {
			writer.setBoolean("warn_pass" + pass, Boolean.TRUE);
		}
	}

	private static void writeFlag(ValueWriter writer, String name, boolean flag) {
		if (flag) {
			writer.setBoolean(name, Boolean.TRUE);
		}
	}

	/** The notice the record's page shows beside the field's value; a field whose value is computed gives one. */
	public Diagnostic getWarning(Element e) {
		return null;
	}

	/** The icon that marks a value the program computes; only computed fields have one. */
	public IconCode getCalculation(Element e) {
		return null;
	}

	/** Checks the definition and adds what it finds to the collector; each kind adds its checks. */
	public void refresh(Context2 ctx, DiagnosticCollector collector) {
		// The key, name and comment need no check of their own; the kinds check their style and
		// their settings.
		checkDiagnostics(ctx, collector);
		collectDiagnostics(ctx, collector);
	}

	/** Checks the field's style (colours, alternative styles); a field without one has nothing to check. */
	public void checkDiagnostics(Context2 ctx, DiagnosticCollector collector) {
	}

	/** Checks the field's settings (ranges, formulas); a field without any has nothing to check. */
	public void collectDiagnostics(Context2 ctx, DiagnosticCollector collector) {
	}

	/** Forgets what was computed from the definition; each kind drops its own caches. */
	public void reset() {
		// The key, name and comment are definition, not caches.
	}

	// ---- the hooks each kind of field implements

	/** The width the field's values take in the given display. */
	public abstract int getWidthOf(Context2 ctx, ValueDisplayMode mode);

	/** Draws the record's value in a cell; false when the field shows nothing there. */
	public abstract boolean drawCell(Context2 ctx, LineWriter writer, Element element, ElementStack stack, int width,
		Separator separator, ValueLabelRenderer renderer, boolean negative, boolean clickable, RowKind rowKind);

	/** Whether the record holds a stored value for the field. */
	public abstract boolean hasEntity(Element element);

	public final boolean isFilled(Element element) {
		return hasEntity(element);
	}

	/** Whether the record has a value worth showing or exporting. */
	public abstract boolean hasValueFor(Context2 ctx, Element element);

	/** Reads the record's value from an exchange node (import, copy), ids going through the mapping. */
	public abstract void loadValue(Context2 ctx, Element element, ValueReader reader, IdMapping mapping);

	/** Writes the record's value to an exchange node (export, copy), ids going through the mapping. */
	public abstract void applyHandleValue(Context2 ctx, Element element, ValueWriter writer, IdMapping mapping);

	/** Loads an earlier value of the record from its history entry. */
	public abstract void loadFromStream(Context2 ctx, Operation operation);

	/** Shows the value of the record on its page. */
	public abstract void renderHelp(Context2 ctx, Step step, Element element, Element item, ValueField field, long id,
		Diagnostic diagnostic, boolean write, Attachable attachable, boolean separated);

	/** Removes the record's value. */
	public abstract void removeValue(Context2 ctx, Element element);

	/** Prepares the field for the project it belongs to. */
	public abstract void prepareFor(Project project);

	// ---- rights

	@Override
	public RuleBase<FavoriteChoice> getRule() {
		return rights;
	}

	@Override
	public Permission<FavoriteChoice> getPermission() {
		rightSet.lock();
		return rightSet;
	}

	public void setKeyMap(RuleBase<FavoriteChoice> rule) {
		this.rights = rule;
	}

	/** Whether the user of the context has the right on the field in the record. */
	public boolean hasPermission(Context2 ctx, FavoriteChoice right, Element e) {
		if (rights == null) {
			return true;
		}
		// whoever may change the value sees it (a rule granting a user her own login grants the edit)
		if (right == FavoriteChoice.VIEW_CONTENT && manager.getTier().contains(ctx, this, FavoriteChoice.EDIT_CONTENT, e)) {
			return true;
		}
		return manager.getTier().contains(ctx, this, right, e);
	}

	public boolean allowsEdit(Context2 ctx, FavoriteChoice right, Element e) {
		return hasPermission(ctx, right, e);
	}

	public boolean canApply(Context2 ctx, FavoriteChoice right, Element e) {
		return hasPermission(ctx, right, e);
	}

	public boolean allowsMode(Context2 ctx, FavoriteChoice right, Element e) {
		return hasPermission(ctx, right, e);
	}

	// ---- rules (validation, locks, list)

	/** What the field's rule does: IGNORE, WARN (a record without a value is refused) or DELETE (field marked for removal). */
	public ViolationAction getEditPolicy() {
		return editPolicy;
	}

	public void setAction(ViolationAction action) {
		this.editPolicy = action;
	}

	public void setViolation(ViolationAction action) {
		setAction(action);
	}

	public void setEditPolicy(ViolationAction action) {
		setAction(action);
	}

	public void setListEditorPolicy(ViolationAction action) {
		setAction(action);
	}

	public ViolationAction getListEditorPolicy() {
		return getEditPolicy();
	}

	public boolean isWarnMode() {
		return editPolicy == ViolationAction.WARN;
	}

	public boolean isDeleteMode() {
		return editPolicy == ViolationAction.DELETE;
	}

	public FormElement setWarnPolicy() {
		setAction(ViolationAction.WARN);
		return this;
	}

	/** A required field: a record must hold a value in it. */
	public FormElement setRequired() {
		this.required = true;
		return setWarnPolicy();
	}

	public FormElement asRequired() {
		return setRequired();
	}

	public FormElement setOptional() {
		return makeOptional();
	}

	public FormElement makeOptional() {
		this.required = false;
		if (isWarnMode()) {
			setAction(ViolationAction.IGNORE);
		}
		return this;
	}

	/** Whether a record may leave the field empty (the missing-value check skips it). */
	public boolean hasUnicity() {
		return !required && !isWarnMode();
	}

	/** Whether the record holds a value in the field (what erasing or deleting would lose). */
	public boolean isTextRequired(Element e) {
		return hasEntity(e);
	}

	public boolean hasValue(Element e) {
		return hasEntity(e);
	}

	/** Whether the record has a value in the field that may be shown. */
	public boolean isAccessible(Context2 ctx, Element e) {
		return !isHidden() && hasValueFor(ctx, e);
	}

	/** A locked field keeps its value: the eraser of locked fields clears it. */
	public boolean isLocked() {
		return locked;
	}

	/** Whether the record's value in the field is locked: a locked field of a locked record. */
	public boolean isLocked(Context2 ctx, Element e) {
		return isLocked() && e.isLocked(ctx);
	}

	/** A field marked for removal is no longer active. */
	public boolean isActive() {
		return !isDeleteMode();
	}

	public AbstractPrimitiveView<?> getEditor() {
		return asPrimitive();
	}

	public FormElement setLocked() {
		this.locked = true;
		return this;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/** Shown in the list of records. */
	public FormElement showInList() {
		this.listed = true;
		return this;
	}

	public FormElement makeListed() {
		return showInList();
	}

	public boolean isListed() {
		return listed;
	}

	/** Whether the field is left out of searches and filters. */
	public boolean isSeparated() {
		return separated;
	}

	public void setPageBreak(boolean separated) {
		this.separated = separated;
	}

	// ---- report layout

	public void setExpanded(ItemDisplay display) {
		reportDisplay.setCurrentValue(display);
	}

	public ItemDisplay getReportDisplay() {
		return reportDisplay.getCurrentValue();
	}

	/** Whether the report leaves the field out for the record: it is hidden there. */
	public boolean isVisibleFilled(Context2 ctx, Element e) {
		return reportDisplay.getCurrentValue() == ItemDisplay.HIDDEN;
	}

	/** Whether the report shows the field even when the record has no value in it. */
	public boolean isVisibleEmptyOnly() {
		return reportDisplay.getCurrentValue() == ItemDisplay.VISIBLE_EMPTY;
	}

	/** Whether the report lists the field with the fields next to it, as one group. */
	public boolean isListItem() {
		return reportDisplay.getCurrentValue() == ItemDisplay.LIST_ITEM;
	}

	public boolean isNameHiddenFilled() {
		return nameDisplay.getCurrentValue() == FilledVisibility.NAME_HIDDEN_FILLED;
	}

	/** Whether the report leaves out the field's column (the field is shown only on the page). */
	public boolean isReportHiddenOnly() {
		return nameDisplay.getCurrentValue() == FilledVisibility.COLUMN_HIDDEN
			|| nameDisplay.getCurrentValue() == FilledVisibility.HIDDEN;
	}

	public boolean isReportSeparatedOnly() {
		return reportSeparation.getCurrentValue() == SummarySeparation.SEPARATED;
	}

	public FormElement setHighlighted() {
		this.highlighted = true;
		return this;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	// The example seeds' names for the setters above.
	public FormElement markRequired() {
		return setRequired();
	}

	public FormElement setEmphasized() {
		return setHighlighted();
	}

	public FormElement setListItem() {
		setExpanded(ItemDisplay.LIST_ITEM);
		return this;
	}

	public FormElement setNameHidden() {
		nameDisplay.setCurrentValue(FilledVisibility.NAME_HIDDEN_FILLED);
		return this;
	}

	public FormElement setReportSeparated() {
		reportSeparation.setCurrentValue(SummarySeparation.SEPARATED);
		return this;
	}

	public boolean isHiddenFlag() {
		return hidden;
	}

	public boolean isFieldHidden() {
		return isHidden();
	}

	public AbstractPrimitiveView<?> getView() {
		return asPrimitive();
	}

	public AbstractPrimitiveView<?> getPrimitiveView() {
		return asPrimitive();
	}

	public FormElement setFormatKey(Noun noun) {
		formatter.register(noun);
		return this;
	}

	public FormElement setLabel(Noun noun) {
		return setFormatKey(noun);
	}

	// ---- layout of the record's page and report

	/** The text printed before the value (a projection key such as "x" or "="). */
	public LocalizedText getColumnKey() {
		return columnKey;
	}

	public LocalizedText getReportKeys() {
		return reportKeys;
	}

	public LocalizedText getGroupKeys() {
		return groupKeys;
	}

	/** The type of the column key: bold for a highlighted field. */
	public FontVariant getColumnStyle() {
		return highlighted ? FontVariant.BOLD : FontVariant.NORMAL;
	}

	public FontVariant getVariant() {
		return getColumnStyle();
	}

	/** Where the value stands in its cell; numbers and pictures place theirs otherwise. */
	public TextAlignment getAlignment() {
		return TextAlignment.LEFT;
	}

	/** The level of the text the report writes for the field: detail for a secondary field. */
	public HeadingLevel getHeadingLevel() {
		return isSecondRow() ? HeadingLevel.DETAIL : HeadingLevel.NORMAL;
	}

	/** The name written before the value; a field names itself. */
	public Text getValueKey(Language language, boolean capitalized) {
		return this;
	}

	/** The text written under the name in a report's header: the field's report name when it has one. */
	public String getSummaryText(Language language, boolean detailed) {
		return reportKeys.isEmpty() ? null : reportKeys.render(language);
	}

	/** The spaces before a value in a list item's row. */
	public int getSummarySpacesBefore() {
		return isListItem() ? 2 : 0;
	}

	public int getIndent() {
		return getSummarySpacesBefore();
	}

	/** The value is written without the field's name. */
	public boolean isMatchAll() {
		return isNameHiddenFilled();
	}

	public boolean isLabelHidden() {
		return isNameHiddenFilled();
	}

	public FormElement setWide() {
		this.wide = true;
		return this;
	}

	public boolean isWideFor(ValueLabelRenderer renderer) {
		return wide;
	}

	/** A compact field takes the width of its values, no more. */
	public FormElement setCompact() {
		this.compact = true;
		return this;
	}

	public boolean isFixedWidth() {
		return compact;
	}

	/** The field starts a new line of the page and of the report. */
	public FormElement setNewLine() {
		this.newLine = true;
		return this;
	}

	public boolean needsLineBefore() {
		return newLine || isReportSeparatedOnly();
	}

	public boolean needsLineAfter() {
		return isReportSeparatedOnly();
	}

	public boolean needsBreakBefore() {
		return newLine;
	}

	public boolean isSeparatedLine() {
		return newLine;
	}

	public boolean isRowBreak() {
		return newLine;
	}

	public boolean startsBlock() {
		return newLine;
	}

	public boolean isWordBreak() {
		return newLine;
	}

	/** The field takes the whole width of the page. */
	public FormElement setFullWidth() {
		this.fullWidth = true;
		return this;
	}

	public boolean isMatchParent() {
		return fullWidth;
	}

	public boolean isMatchParentRow() {
		return fullWidth;
	}

	/** The field names the record where another record shows it, and is searched there. */
	public FormElement setIndexed() {
		this.indexed = true;
		return this;
	}

	public FormElement asIdentifier() {
		return setIndexed();
	}

	/** Only the record's own page shows the field, not the records that link to it: a secondary field that does not name the record. */
	public boolean isTopLevelOnly() {
		return isSecondRow() && !indexed;
	}

	/** Shown in the summary of the record (the list's second line). */
	public FormElement setSummary() {
		this.summary = true;
		return this;
	}

	public FormElement asSummary() {
		return setSummary();
	}

	public boolean isSummarized() {
		return summary;
	}

	public boolean isSummaryVisible() {
		return summary;
	}

	public boolean hasSummaryContent() {
		return summary;
	}

	/** A secondary field goes on the second row, in detail type. */
	public FormElement setSecondary() {
		rowVisibility.setCurrentValue(RowVisibility.SECOND_ROW);
		final AbstractPrimitiveView<?> view = asPrimitive();
		if (view != null) {
			view.setImportance(Importance.DETAIL);
		}
		return this;
	}

	public FormElement makeSecondary() {
		return setSecondary();
	}

	public boolean isSecondRow() {
		return rowVisibility.getCurrentValue() == RowVisibility.SECOND_ROW;
	}

	public boolean isSecondRowBlock() {
		return isSecondRow();
	}

	/** An important field is written in bold. */
	public FormElement setImportant() {
		final AbstractPrimitiveView<?> view = asPrimitive();
		if (view != null) {
			view.setImportance(Importance.BOLD);
		}
		return setHighlighted();
	}

	/** Separated from its neighbours in every report. */
	public FormElement setAllSeparated() {
		return setReportSeparated();
	}

	public boolean isSeparatedPolicy() {
		return isReportSeparatedOnly();
	}

	public boolean isHiddenInReport() {
		return reportDisplay.getCurrentValue() == ItemDisplay.HIDDEN;
	}

	/** The receipt printer's report follows the report's layout. */
	public boolean isThermalHidden() {
		return isHiddenInReport();
	}

	public boolean isThermalNameHidden() {
		return isNameHiddenFilled();
	}

	public boolean isThermalSeparated() {
		return isReportSeparatedOnly();
	}

	/** Shown in the report (an expanded page) rather than in the record's list. */
	public boolean isReportOnly() {
		return reportDisplay.getCurrentValue() == ItemDisplay.EXPANDED;
	}

	public boolean isAlwaysListed() {
		return isListed();
	}

	/** The words of the field's values are left out of searches. */
	public boolean isExcludedFromSearch() {
		return isSeparated();
	}

	public boolean isExcludedFromWords() {
		return isSeparated();
	}

	/** The icon of the field's kind; each kind of value has its own. */
	public IconCode getIcon() {
		return Icon2.FIELD;
	}

	/** The picture drawn before the field's name, or null. */
	public PixelGrid getTextRenderer(Context2 ctx) {
		return nameStyle.ensureGrid(ctx);
	}

	// ---- which fields a record's page offers

	/** Fields no type makes and that link nothing (the history page) are the program's own. */
	public boolean isInternal() {
		return getOwner() == null && asValueField() == null;
	}

	public boolean isDisabled() {
		return isHidden();
	}

	public boolean isReadOnly() {
		return !isEditable();
	}

	public boolean isClosed() {
		return isLocked();
	}

	public boolean isCompleted() {
		return !isActive();
	}

	/** A field marked for removal is left out of the record's page. */
	public boolean isSuppressed() {
		return !isActive();
	}

	public boolean isDeleted() {
		return isDeleteMode();
	}

	/** Whether the user may set the field's value (a link field: choose the records it links). */
	public boolean isAlwaysEditable() {
		return isEditable();
	}

	/** A field the user cannot edit is shown only when the record has a value in it. */
	public boolean requiresAccess() {
		return !isEditable();
	}

	/** Whether the record's page shows the field: the user can edit it or there is a value to show. */
	public boolean isApplicable(Context2 ctx, Element e) {
		return !isClosedToChanges(ctx, e) || hasValueFor(ctx, e);
	}

	/** The number of values the record holds in the field: its links for a link field. */
	public long getCount(Context2 ctx, Element e) {
		final ValueField field = asValueField();
		if (field == null) {
			return hasEntity(e) ? 1 : 0;
		}
		return field.getSubsetValues(e).size();
	}

	// ---- values

	/** The record's value in the field, as the record keeps it. */
	public Object getValueFor(Context2 ctx, Element e) {
		final LazyValue view = e.findView(this);
		return view == null ? null : view.getValue();
	}

	/** When the record's value in the field was last written, or null. */
	public Date getDate(Element e) {
		final LazyValue view = e.findView(this);
		final Timestamped stamp = view == null ? null : view.getStamp();
		return stamp == null ? null : stamp.getDate();
	}

	/** Restores the record's value from a history entry; the kinds that keep a history do it. */
	public void applyHandle(Context2 ctx, Element e, Operation operation) {
		loadFromStream(ctx, operation);
	}

	/** Prints the record's value in a report; a field without a value of its own prints nothing. */
	public boolean appendSegments(Context2 ctx, ReceiptRenderer renderer, Element element, boolean width,
		boolean valueOnly, boolean forcedPadding, boolean argument, ValueLabelRenderer lineIdGenerator,
		Stack<Element> stack, boolean previousWasEmpty, boolean combineIntoLine) {
		return false;
	}

	/** A check of the record's value in the field; only kinds with a format have one. */
	public Diagnostic getDefaultFormat(Context2 ctx, Element element, ElementStack stack) {
		return null;
	}

	/** The filter a project's filter group offers on this field; null for a field it cannot filter on. */
	public Filter createFilter(Project project) {
		return null;
	}

	/** Prints the field's own settings in the binder's description; a field without any prints none. */
	public void writeValue(Context2 ctx, ReceiptRenderer out) {
	}

	/** Gives the record's value to a summary's statistics; only numeric kinds have one to give. */
	public void computeScore(Context2 ctx, Element element, ScoreListener listener) {
	}

	// ---- validation passes

	/** Whether a missing value warns in the given validation pass. */
	public boolean isWarnUnicity(byte pass) {
		return warnPasses.get(pass);
	}

	public void setNameSeparated(byte pass, ValidationPolicy policy) {
		warnPasses.set(pass, policy == ValidationPolicy.WARN);
	}

	/** A missing value warns in the first pass. */
	public FormElement setWarnUnicity() {
		warnPasses.set(0);
		return this;
	}

	/** Fields whose rule warns take part in the validation passes. */
	public boolean isDirty() {
		return isWarnMode();
	}

	/** A link field that owns the records it links. */
	public boolean hasChildren() {
		final ValueField field = asValueField();
		return field != null && field.hasOwnerFlag();
	}

	// ---- names

	/** The field's name where a summary or a filter names it. */
	public Text getSummaryLabel() {
		return this;
	}

	/** The field's name as its own project names it. */
	public Text getRootName() {
		return this;
	}

	/** The field's name where another project shows it: "name field". */
	public Text getLabelName() {
		return withKey(this).asText();
	}

	/** The name exports give the field: its key, or null to derive one from its name. */
	public String getExportName() {
		return attributes.isBlank() ? null : attributes.getValue();
	}

	public Text getNameText() {
		return this;
	}

	/** The width a text takes in a report's column. */
	public int measureText(Context2 ctx, Text text) {
		if (text == null) {
			return 0;
		}
		final String rendered = text.render(ctx.getLanguage());
		return rendered == null ? 0 : rendered.length();
	}

	public int countReportWidth(Context2 ctx, Text text) {
		return measureText(ctx, text);
	}

	// ---- the builders' settings

	/** Shown even where the record has no value in it. */
	public FormElement setVisibleAlways() {
		setExpanded(ItemDisplay.VISIBLE_EMPTY);
		return this;
	}

	/** Back to the report's default: shown when filled. */
	public FormElement setDefaultFormat() {
		setExpanded(ItemDisplay.VISIBLE_FILLED);
		return this;
	}

	/** The user who makes the field is given the right on it. */
	public void setThermalSeparated(Context2 ctx, User user, FavoriteChoice right) {
		rightSet.grant(right);
	}

	public FormElement activate() {
		return showInList();
	}

	public FormElement configure() {
		return showInList();
	}

	public FormElement setMultiSelect() {
		return showInList();
	}

	/** The value is computed by the field's formula whenever it is shown. */
	public FormElement enableFormula() {
		final AbstractPrimitiveView<?> view = asPrimitive();
		if (view != null) {
			view.setComputationPolicy(CalculationTiming.ALWAYS);
		}
		return this;
	}

	public FormElement setMandatory() {
		return setRequired();
	}

	/** Makes the field one of the type's fields: a new field is every variety's (PlanBuilder.addMetadataTo). */
	public void addMetadata(EntityType type) {
		type.addSelected(this);
	}

	/** Makes the field one of the fields records of the entity type have (a field of its project). */
	public void setOwner(EntityType type) {
		type.getEditor().visit(this);
		type.addSelected(this);
	}

	public FormElement commit() {
		return setRequired();
	}

	public FormElement setSetupFlag() {
		return setFormPolicy();
	}

	/** Shown in the list and where other records name the record. */
	public FormElement setEverywhere() {
		return setIndexed().showInList();
	}

	/** No two records share the value: it names the record. */
	public FormElement asUnique() {
		return setIndexed();
	}

	public FormElement finish() {
		return setLocked();
	}

	public FormElement withDefault() {
		return makeOptional();
	}

	/** The value is computed by a formula rather than entered. */
	public boolean isComputed() {
		final AbstractPrimitiveView<?> view = asPrimitive();
		return view != null && !view.hasNoEntries();
	}

	public boolean isLocal() {
		return isRoot();
	}

	/** The CSV export leaves out the fields the report leaves out. */
	public boolean isCsvHiddenOnly() {
		return isReportHiddenOnly();
	}

	/** The field's name is written only when the name is shown. */
	public boolean isEditorEmpty() {
		return isMatchAll();
	}

	/** A field hidden while empty: the record's page offers to add it. */
	public boolean isEditorSometimes() {
		return editorDisplay.getCurrentValue() == DisplayCondition.SOMETIMES;
	}

	/** A field the record's page shows even while empty. */
	public boolean isEditorVisibleNow() {
		return editorDisplay.getCurrentValue() == DisplayCondition.ALWAYS;
	}

	/** Whether the page shows the field while empty; null for a field with no value of its own to show. */
	public Boolean getEditorDefault() {
		return asPrimitive() == null ? null : Boolean.valueOf(isEditorVisibleNow());
	}

	/** The choice between showing the field while empty and only once filled. */
	public void renderSelect(Context2 ctx, Step step) {
		editorDisplay.readInput(ctx, step, null);
	}

	/** Adds an order the field's values sort in; the first one added is the default. */
	protected final void addSortOption(SortOption option) {
		sortOptions.add(option);
	}

	/** The sort orders the field offers; only kinds with ordered values offer some. */
	public Iterable<SortOption> getSortOptions() {
		return sortOptions;
	}

	public Iterable<SortOption> getElements() {
		return getSortOptions();
	}

	/** Draws the field's settings page; a field edited from the other side of its link is the same field. */
	public void renderEditor(Context2 ctx, Step step, Project project, boolean inverted, FormElement fallback) {
		// The name; the edited copy becomes the field's name.
		if (formatter.getFormatKey() != null) {
			formatter.register(SessionWriter.editCopy(ctx, step, formatter.getFormatKey(), false));
		}
		performEdit(ctx, step, project, fallback);
		// The field's tools; each opens from the field's page and leads back to the project's page.
		ctx.getBuilder().startBlock();
		ctx.getBuilder().addButtonAndText(new CopyAction2(step, project, this));
		if (getPrimitive() != null) {
			ctx.getBuilder().addButtonAndText(new FieldEditorTask(step, project, getPrimitive()));
		}
		ctx.getBuilder().addButtonAndText(new DeleteAction(step, step.getParent(), project, this));
	}

	/** The settings of the field itself: its comment. The kinds add theirs after calling this. */
	protected void performEdit(Context2 ctx, Step step, Project project, FormElement fallback) {
		comment.insert(ctx, step, NAME_KEY);
	}

	/** Shows the field in a list of definitions (the deleted ones that can be restored): its type and name. */
	public void renderNote(Context2 ctx, Project project) {
		SessionWriter.emitField(ctx, new RefColumn(this, project));
	}

	/** Adds what belongs to the field and is restored with it; a field without such parts adds none. */
	public void collectStates(Project project, List<Refreshable> result) {
	}

	/**
	 * Adds the field's row to the page that lays out the list of records: whether the list shows
	 * it, and, after a field the list shows, whether it starts a new line there. Returns the last
	 * field the list shows, for the next row.
	 */
	public FormElement addElement(Context2 ctx, Step step, Project project, boolean topLevel, FormElement previous,
		ValueField listConfig, FormElement current) {
		ctx.getBuilder().addCheckbox(step, this, new BooleanHandler() {
			@Override
			public boolean getValue() {
				return listed;
			}

			@Override
			public void setValue(boolean value) {
				listed = value;
			}
		});
		if (!listed) {
			return previous;
		}
		if (previous != null) {
			ctx.getBuilder().addCheckbox(step, NEW_LINE, new BooleanHandler() {
				@Override
				public boolean getValue() {
					return newLine;
				}

				@Override
				public void setValue(boolean value) {
					newLine = value;
				}
			});
		}
		return this;
	}

	/** Adds the switches of the filter the field offers to the filtering page. */
	public void addSummaryRow(Context2 ctx, Step step, Project project, app.filter.Refreshable refreshable, boolean toggles) {
		final Filter filter = createFilter(project);
		if (filter == null) {
			return;
		}
		if (toggles) {
			filter.addToggleItems(ctx, step, refreshable);
		} else {
			filter.addItems(ctx, step, refreshable);
		}
	}

	/** Shows the field again. */
	public FormElement setEnabled() {
		setHidden(false);
		return this;
	}

	/** Folds the field away: it is no longer shown on the record's page. */
	public FormElement collapse() {
		return setHidden();
	}

	/** The page that edits the record's value in the field; a field with no value of its own has none. */
	public Step createDecorator(Context2 ctx, Step parent, Element element) {
		return null;
	}

	/**
	 * The name of a field: the noun registered for it, shown wherever the field is named.
	 */
	public final class NameFormat {
		private Noun formatKey;

		public void register(Noun noun) {
			this.formatKey = noun;
		}

		public void set(Noun noun) {
			register(noun);
		}

		/** Names the field in the language of the binder being built. */
		public void setNoun(Language language, Noun noun, boolean replace) {
			if (replace || formatKey == null) {
				formatKey = noun;
			}
		}

		public Noun getFormatKey() {
			return formatKey;
		}

		public AgreementSource getAgreementSource() {
			return formatKey;
		}

		/** The field's name: the noun registered for it, else the field as it names itself (a link after its project). */
		public AgreementSource getAgreement() {
			return formatKey != null ? formatKey : FormElement.this;
		}

		public Text getText() {
			return formatKey;
		}
	}
}
