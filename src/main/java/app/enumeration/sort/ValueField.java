package app.enumeration.sort;

import app.sort.PageComparator;
import app.sort.SortModel;
import app.core.Language;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.ui.menu.MenuNode;
import app.backup.transfer.IdMapping;
import app.backup.transfer.ReportModel;
import app.calc.number.GaugeElement;
import app.core.Context2;
import app.core.Identifier;
import app.diagnostic.Diagnostic;
import app.editor.entity.EntityType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.LazyValue;
import app.entities.Operation;
import app.favorite.FormElement;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.tree.Persister;
import app.filter.core.StepChain;
import app.filter.core.ListingOptions;
import app.favorite.ValueKind;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.entities.EntityState;
import app.form.option.ItemDisplay;
import app.form.option.LockMode;
import app.form.option.SelectionMode;
import app.form.option.ViolationAction;
import app.io.RecordCursor;
import app.layout.handler.BooleanHandler;
import app.io.RecordWriter;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ExportList;
import app.layout.filter.ListRenderer;
import app.layout.filter.ValueLabelRenderer;
import app.tree.ValueReader;
import app.ui.bool.BooleanOperator;
import app.tree.ValueWriter;
import document.print.page.LineWriter;
import document.print.page.Separator;
import h.b.d.selection.EnumSelector;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * A link field: it links a record of its project to records of another project (its context).
 * Each link field has an inverse in the other project, so a link is seen from both records. A
 * record's value is the list of the ids of the records it links to.
 */
public class ValueField extends FormElement {

	/** The noun for a link field. */
	public static final Noun baseType = FieldDefinitions.link;

	/** The noun for linked records. */
	public static final Noun defaultSet = FieldDefinitions.link;

	private final Project project;
	private Project context;
	private ValueField inverse;
	private final EnumSelector<SelectionMode> multiplicity = new EnumSelector<>(SelectionMode.class,
		new Identifier("multiplicity"), SelectionMode.MULTIPLE);
	private final EnumSelector<LockMode> lockMode = new EnumSelector<>(LockMode.class, new Identifier("lock_mode"),
		LockMode.LOCKABLE);
	/** Set on the end that owns the link: the end it was made from, unless makeOwned gave it to the other end. */
	private boolean owner;
	/** Set by setup on the end the link was made from, whichever end makeOwned makes the owner. */
	private boolean madeHere;
	/** The order the linked records are listed in; made for the linked project when first asked. */
	private SortModel sortOrder;
	/** Set by enableLinks: the linked records are followed into the record's summary and words. */
	private boolean links;
	/** Set by makeHierarchical: records of one project linked as a tree, followed at every level. */
	private boolean recursive;
	/** Set by enableRelative: the links are worked out from a path of links, not entered. */
	private boolean relative;
	/** The path a relative field follows; null until asked or read. */
	private LinkPath path;
	/** The condition a record of the other project must meet to be linked; empty lets every record. */
	private final BooleanOperator filter;
	/** Set by applyFilter or endFilter once the condition or path is built: the field's filter is in force. */
	private boolean filterApplied;
	/** Set by setEditable: the user may choose the links from this end too, though it is not the owner. */
	private boolean editable;
	/** The kinds of record the field is limited to; empty: every kind. */
	private final KindSet kinds = new KindSet();
	/** The fields of the linked records shown in the record's summary, as setAllSummary chose them. */
	private final SummaryFields summaryFields = new SummaryFields();

	/** Keys that give the pages on this field one identity for each kind of page. */
	public final Object normalColumn = new Object();
	public final Object highCountColumn = new Object();
	public final Object lowCountColumn = new Object();
	public final Object rightColumn = new Object();
	public final Object sortColumn = new Object();
	public final Object selectedEntities = new Object();
	public final Object editorSection = new Object();

	/** Help on link fields, shown in the catalogue of features. */
	public static final MenuNode stateSet = new MenuNode(baseType.getPluralForms()) {
		@Override
		protected void build() {
			addText(HelpTips.tipTwoLinkedTypes);
			addText(HelpTips.tipLinkCardinality);
			addText(HelpTips.tipLinkedFormsPage);
			addText(HelpTips.tipLinksSummary);
			addText(HelpTips.tipFormsFilter);
		}
	};

	private static final Text BEST_MATCH = new LocalizedText("link equal values to one form",
		"lier les valeurs \u00e9gales \u00e0 une m\u00eame fiche");

	/** The option of a restructuring tool to link records with equal values to one linked record. */
	public static void applyBestMatch(Step step, Context2 ctx, BooleanHandler handler) {
		ctx.getBuilder().addCheckbox(step, BEST_MATCH, handler);
	}

	/** A path of link fields as text: each field's name, joined by " > "; null for no path (a field of the record itself). */
	public static Text describePath(Iterable<ValueField> path) {
		if (path == null) {
			return null;
		}
		final List<ValueField> fields = new ArrayList<>();
		for (ValueField field : path) {
			fields.add(field);
		}
		return new Text() {
			@Override
			public String render(Language language) {
				StringBuilder result = new StringBuilder();
				for (ValueField field : fields) {
					if (result.length() > 0) {
						result.append(" > ");
					}
					result.append(field.render(language));
				}
				return result.toString();
			}
		};
	}

	public ValueField(EntityManager manager, Project project) {
		super(manager);
		this.project = project;
		this.filter = new BooleanOperator(manager, false);
	}

	@Override
	public ValueField asValueField() {
		return this;
	}

	/** The project whose records this field links to. */
	public Project getContext() {
		return context;
	}

	/** The field holding each record's serial number, by which the link's filter picks records. */
	public GaugeElement getNode() {
		return getManager().getLockField();
	}

	/** The binder whose records the field links. */
	public ReportModel getValueSource() {
		return getManager().getSession();
	}

	/** The project this field belongs to. */
	public Project getProject() {
		return project;
	}

	/** The field of the other project that links back. */
	public ValueField getOwner2() {
		return inverse;
	}

	public ValueField getInverse() {
		return inverse;
	}

	public ValueField getOpposite() {
		return inverse;
	}

	public ValueField getReverseField() {
		return inverse;
	}

	/**
	 * Links this field to the target project: the inverse field is made there, unless it exists.
	 */
	public void setup(Project target) {
		this.context = target;
		if (inverse == null) {
			owner = true;
			madeHere = true;
			inverse = target.createValueField();
			inverse.context = project;
			inverse.inverse = this;
		}
	}

	/** Whether both ends are in the same project (a link between records of one form). */
	public boolean sharesContext() {
		return context == project;
	}

	/** Whether the other end is a required field: its record must keep a link. */
	public boolean isOwnerRequired() {
		return inverse != null && !inverse.hasUnicity();
	}

	/** Whether the link was made from this end, while its project was built (not the inverse made for it). */
	public boolean isMadeHere() {
		return madeHere;
	}

	/** Whether this end owns the link (the end it was made from, unless makeOwned gave it to the other end). */
	public boolean hasOwnerFlag() {
		return owner;
	}

	public boolean isMultiple() {
		return multiplicity.getCurrentValue() == SelectionMode.MULTIPLE;
	}

	public boolean isSingleValued() {
		return !isMultiple();
	}

	public boolean isMultiSelect() {
		return isMultiple();
	}

	public void setMultiplicity(SelectionMode mode) {
		multiplicity.setCurrentValue(mode);
	}

	/** Lets the field hold several records. */
	public ValueField allowMany() {
		setMultiplicity(SelectionMode.MULTIPLE);
		return this;
	}

	/** Names both ends: the first noun goes to the end that holds many records, the second to the other. */
	public ValueField setNames(Noun many, Noun one) {
		ValueField manySide = isMultiple() ? this : inverse;
		manySide.setFormatKey(many);
		manySide.inverse.setFormatKey(one);
		return this;
	}

	public ValueField setInverseLabel(Noun noun) {
		inverse.setFormatKey(noun);
		return this;
	}

	/** Records linked through this field are deleted with the record that holds them. */
	public ValueField setCascadeDelete() {
		setListEditorPolicy(ViolationAction.DELETE);
		return this;
	}

	public SortModel getSortOrder() {
		if (sortOrder == null) {
			sortOrder = new SortModel(context);
		}
		return sortOrder;
	}

	/** A comparator over the linked records in this field's sort order, ready to compare. */
	public PageComparator createSortContext(Context2 ctx) {
		PageComparator comparator = new PageComparator(this, null);
		comparator.prepare(ctx);
		return comparator;
	}

	public LockMode getLockMode() {
		return lockMode.getCurrentValue();
	}

	// ---- links of a record

	/** The records the record links to through this field, in link order. */
	public List<Element> getAllLinked(Element element) {
		List<Element> result = new ArrayList<>();
		LazyValue value = element.findView(this);
		if (value == null) {
			return result;
		}
		RecordCursor cursor = value.getDataCursor();
		cursor.open();
		while (!cursor.isAtEnd()) {
			Element linked = element.getModel().getElementById(cursor.getId());
			// A link to a record that no longer exists is left out.
			if (linked != null) {
				result.add(linked);
			}
		}
		cursor.close();
		return result;
	}

	public List<Element> getSubsetValues(Element element) {
		return getAllLinked(element);
	}

	/** The records of the record: those the path reaches for a relative field, else the stored links. */
	public List<Element> getValueSubset(Context2 ctx, Element element) {
		if (relative) {
			return getAllowedPathSet().follow(ctx, element);
		}
		return getAllLinked(element);
	}

	public List<Element> getValues(Context2 ctx, Element element) {
		return getValueSubset(ctx, element);
	}

	/** The linked records that are not deleted. */
	public List<Element> getVisibleValues(Context2 ctx, Element element) {
		List<Element> result = new ArrayList<>();
		for (Element linked : getValueSubset(ctx, element)) {
			if (linked.getState() != EntityState.DELETED) {
				result.add(linked);
			}
		}
		return result;
	}

	/** The records this end may link the record to: its target project's (a relative field's: those its path reaches). */
	public Iterable<Element> getEffectiveValues(Context2 ctx, Element element) {
		return relative ? getValueSubset(ctx, element) : element.getModel().getFilteredPages(context, ctx);
	}

	/** Whether the record may not take a link through this end: it is single-valued and holds one already. */
	public boolean isExcluded(Context2 ctx, Element element) {
		return isSingleValued() && hasLinks(element);
	}

	/** Whether the links of the record may not change: it is locked and the field follows locks. */
	public boolean isDenied(Context2 ctx, Element element) {
		return getLockMode() != LockMode.NONLOCKABLE && element.isLocked(ctx);
	}

	public boolean hasLinks(Element element) {
		return !getAllLinked(element).isEmpty();
	}

	/** Links the two records, each through its end of the link; an existing link is kept once. */
	public void addLink(Context2 ctx, Element from, Element to) {
		if (getAllLinked(from).contains(to)) {
			return;
		}
		append(ctx, this, from, to);
		if (inverse != null) {
			append(ctx, inverse, to, from);
		}
	}

	public void link(Context2 ctx, Element from, Element to) {
		addLink(ctx, from, to);
	}

	/** Makes the record link to the given record only (a single-valued link). */
	public void setLink(Context2 ctx, Element from, Element to) {
		removeValue(ctx, from);
		if (to != null) {
			addLink(ctx, from, to);
		}
	}

	/** Removes one link, on both ends. */
	public void removeLink(Context2 ctx, Element from, Element to) {
		List<Element> rest = getAllLinked(from);
		rest.remove(to);
		write(ctx, this, from, rest);
		if (inverse != null) {
			List<Element> back = inverse.getAllLinked(to);
			back.remove(from);
			write(ctx, inverse, to, back);
		}
	}

	private static void append(Context2 ctx, ValueField field, Element record, Element linked) {
		RecordWriter writer = record.createView(ctx, field).beginEdit(ctx);
		writer.open();
		writer.writeId(linked.getId());
		writer.close();
	}

	private static void write(Context2 ctx, ValueField field, Element record, List<Element> linked) {
		RecordWriter writer = record.createView(ctx, field).beginUpdate(ctx);
		writer.open();
		for (Element next : linked) {
			writer.writeId(next.getId());
		}
		writer.close();
	}

	// ---- settings of the link

	/** Follows the linked records into the record's summary and search words. */
	public ValueField enableLinks() {
		links = true;
		return this;
	}

	public boolean hasLinks() {
		return links;
	}

	public boolean hasValues() {
		return links;
	}

	public ValueField makeHierarchical() {
		recursive = true;
		return this;
	}

	public boolean isRecursive() {
		return recursive;
	}

	/** Makes the field work its records out from a path of links (getAllowedPathSet) instead of storing them. */
	public void enableRelative() {
		relative = true;
	}

	/** The path of links a relative field follows from the record; made when first asked. */
	public LinkPath getAllowedPathSet() {
		if (path == null) {
			path = new LinkPath(getManager());
		}
		return path;
	}

	public boolean isAlwaysCalculated() {
		return relative;
	}

	public boolean isCalculated() {
		return isAlwaysCalculated();
	}

	public boolean isOnDemand() {
		return isAlwaysCalculated();
	}

	/** Marks this end as one the user chooses links from (kept in the definition; every end of a link is edited). */
	public ValueField setEditable() {
		editable = true;
		return this;
	}

	/** A link is edited from either end: from the record it was made from and from the record it links to. */
	@Override
	public boolean isEditable() {
		return super.isEditable();
	}

	/**
	 * Whether the record holds its links through this end fast: it is locked and the end follows locks. The
	 * remover of a link (ItemRemover) refuses to unlink a record whose other end holds it so.
	 */
	@Override
	public boolean isClosedToChanges(Context2 ctx, Element e) {
		return isDenied(ctx, e);
	}

	/** The record's page shows the link where its records may be chosen there, or where it holds some. */
	@Override
	public boolean isApplicable(Context2 ctx, Element e) {
		return isWritable() && !isHidden() && !isDenied(ctx, e) || hasValueFor(ctx, e);
	}

	/** Whether the user may change the links: they are entered, not worked out, and the field is editable. */
	public boolean isWritable() {
		return !isAlwaysCalculated() && isEditable();
	}

	public boolean isReadOnly() {
		return !isWritable();
	}

	public boolean isReadOnlyField() {
		return !isWritable();
	}

	/** Marks this end as the one the link was made from. */
	public ValueField setOwner() {
		owner = true;
		return this;
	}

	/** Makes the other end the owner of the link. */
	public ValueField makeOwned() {
		owner = false;
		inverse.owner = true;
		return this;
	}

	public boolean isSet() {
		return hasOwnerFlag();
	}

	public boolean isRootValue() {
		return hasOwnerFlag();
	}

	public boolean isTopLevel() {
		return hasOwnerFlag() && !sharesContext();
	}

	/** A link of a record to records of its own kind through the same field both ways (as spouses). */
	public boolean isSelfReference() {
		return inverse == this;
	}

	/** A direct link (one record at this end) is written as a column of the record, not in a table of its own. */
	public boolean isWrittenAsColumn() {
		return isSingleValued();
	}

	public boolean isEntity() {
		return isSingleValued();
	}

	public boolean isStatisticsSource() {
		return isMultiple();
	}

	/** Names this end with the first noun and, unless null, the other end with the second. */
	public ValueField setFilterKeys(Noun own, Noun other) {
		setFormatKey(own);
		if (other != null) {
			inverse.setFormatKey(other);
		}
		return this;
	}

	/** Names this end and lets it take several records, ticked in a list of checkboxes. */
	public ValueField useCheckboxes(Noun name) {
		setFormatKey(name);
		return allowMany();
	}

	public ValueField makeHidden() {
		setHidden();
		return this;
	}

	public boolean isHiddenSection() {
		return isHidden();
	}

	public boolean isSelectable() {
		return !isHidden();
	}

	public boolean isDeleted() {
		return getState().getCurrentValue() == EntityState.DELETED;
	}

	public Project getTargetType() {
		return getContext();
	}

	/** The link's name; a link never named takes the name of the project it leads to. */
	public Noun getLabelText() {
		Noun name = getFormatter().getFormatKey();
		return name != null || getContext() == null ? name : getContext().getNounField().get();
	}

	/** The link's name: a link never named is called after the project it leads to (plural where it holds several). */
	@Override
	public String render(Language language) {
		Noun name = getLabelText();
		if (getFormatter().getFormatKey() != null || name == null) {
			return super.render(language);
		}
		return (isMultiple() ? name.getPluralForms() : name).render(language);
	}

	public Text buildLabel() {
		return this;
	}

	public Text headerFor(Context2 ctx) {
		return this;
	}

	/** The footer of a record reached through this field: the name of the way back, then the given record's first line. */
	public Text renderFooter(Context2 ctx, Element parent) {
		if (parent == null) {
			return inverse;
		}
		return new TextSequence(inverse, new PlainText(AbstractItemNode.renderToString(parent, ctx, true, null)));
	}

	// ---- how the linked records show in a record's report

	public ValueField setReportHidden() {
		setExpanded(ItemDisplay.HIDDEN);
		return this;
	}

	public ValueField setCollapsed() {
		setExpanded(ItemDisplay.LIST_ITEM);
		return this;
	}

	/** The linked records are shown as forms: their fields written out in the record's report. */
	public ValueField setFormMode() {
		setExpanded(ItemDisplay.EXPANDED);
		return this;
	}

	/** The records at this end are elements of the records at the other end: the other end owns the link. */
	public ValueField createElementOf() {
		return makeOwned();
	}

	/** Shows the field in the record's summary; the returned choice says which fields of the linked records go with it. */
	public SummaryFields setAllSummary() {
		setSummary();
		return summaryFields;
	}

	/** The fields of a linked record listed under the record: those of the other project not hidden, but this link's way back. */
	public List<FormElement> getSummaryFilter(Context2 ctx) {
		List<FormElement> result = new ArrayList<>();
		for (FormElement field : context.getFormElements(ctx)) {
			if (field.isHiddenFlag() || field == inverse) {
				continue;
			}
			result.add(field);
		}
		return result;
	}

	/** The records a report of the record shows under this field: its links that are not deleted. */
	public List<Element> selectedValueFor(Context2 ctx, Element element) {
		return getVisibleValues(ctx, element);
	}

	/** The first lines of the records, comma separated. */
	public Text toText(Context2 ctx, List<Element> records) {
		StringBuilder result = new StringBuilder();
		for (Element record : records) {
			String line = AbstractItemNode.renderToString(record, ctx, true, null);
			if (line == null) {
				continue;
			}
			if (result.length() > 0) {
				result.append(", ");
			}
			result.append(line);
		}
		return new PlainText(result.toString());
	}

	/** Whether the linked records are listed with their fields written out (shown on a page of their own). */
	public boolean isVerbose() {
		return getReportDisplay() == ItemDisplay.EXPANDED;
	}

	/** Whether the linked records are printed as a sheet of labels (the report's grid display). */
	public boolean isLabelSheet() {
		return getReportDisplay() == ItemDisplay.GRID;
	}

	/** A label sheet counts the linked records in the record's words instead of listing them. */
	public boolean isCounted() {
		return isLabelSheet();
	}

	// ---- what follows the links

	/** A change of a record is a change of the records that own it. */
	public boolean propagatesTimestamp() {
		return hasOwnerFlag();
	}

	/** Archiving a record archives the records it deletes with it. */
	public boolean propagatesArchive() {
		return isDeleteMode();
	}

	/** The records that link to the given one through this field. */
	public List<Element> getReferencingElements(Element element) {
		if (inverse == null) {
			return new ArrayList<Element>();
		}
		return inverse.getAllLinked(element);
	}

	/**
	 * Gives each record the operation links to the operation's time, unless it has one already:
	 * the operations come newest first, so a record keeps the time of the last link made to it.
	 */
	public void readSummaryTimes(Map<Long, Long> times, Operation operation) {
		RecordCursor cursor = operation.getTheme();
		cursor.open();
		while (!cursor.isAtEnd()) {
			long id = cursor.getId();
			if (!times.containsKey(id)) {
				times.put(id, operation.getDate().getTime());
			}
		}
		cursor.close();
	}

	public void unlinkValues(Context2 ctx, Element from, Element to) {
		removeLink(ctx, from, to);
	}

	/** The condition on the records that may be linked. */
	public BooleanOperator getFilter() {
		return filter;
	}

	public boolean hasFilterActive() {
		return filter.isActive();
	}

	/** The step the condition on the linked records' kind goes into: the condition's root. */
	public QueryStep getTargetKindSlot() {
		return filter.getRootSlot();
	}

	/** The kinds of record the field is limited to. */
	public KindSet getAllowedKinds() {
		return kinds;
	}

	public KindSet getValueCache() {
		return getAllowedKinds();
	}

	/** Starts a filtered link: its records are worked out from the path built next (getCondition). */
	public void beginFilter() {
		enableRelative();
	}

	/** The path of links whose end records are the field's records. */
	public LinkPath getCondition() {
		return getAllowedPathSet();
	}

	/** Ends the path begun by beginFilter and puts it in force. */
	public void endFilter() {
		applyFilter();
	}

	/** Puts the condition (or path) built on the field in force, once the links it names are set. */
	public void applyFilter() {
		filterApplied = true;
	}

	/** Drops the kinds and the condition the field was given, so every record may be linked again. */
	public void clearValues() {
		kinds.clear();
		filter.setNext(null);
		filterApplied = false;
	}

	/**
	 * Whether the record of the other project meets the link's condition under one of the records that link to it:
	 * the condition sees the owner record below the candidate (depth 1 and 0).
	 */
	public boolean accepts(Context2 ctx, Element element) {
		if (!filter.isActive()) {
			return true;
		}
		for (Element owner : inverse.getValueSubset(ctx, element)) {
			ScopeFrame frame = ScopeFrame.acquire();
			try {
				filter.evaluate(ctx, frame.pushEntity(owner).pushEntity(element));
			} finally {
				ScopeFrame.release(frame);
			}
			if (filter.isSatisfied()) {
				return true;
			}
		}
		return false;
	}

	public boolean isBlocked(Context2 ctx, Element element) {
		return isDenied(ctx, element);
	}

	public boolean canSelect(Context2 ctx, Element element) {
		return !isDenied(ctx, element);
	}

	public boolean isSelected(Context2 ctx, Element element) {
		return isExcluded(ctx, element);
	}

	public boolean isAllowedFor(Context2 ctx, Element element) {
		return isDenied(ctx, element);
	}

	/** Gives every linked record the link back to the record, where it lacks it. */
	public void reconcileLinks(Context2 ctx, Element element) {
		if (inverse == null) {
			return;
		}
		for (Element other : getAllLinked(element)) {
			if (!inverse.getAllLinked(other).contains(element)) {
				append(ctx, inverse, other, element);
			}
		}
	}

	// ---- the hooks of a field

	@Override
	public int getWidthOf(Context2 ctx, ValueDisplayMode mode) {
		return 0;
	}

	@Override
	public boolean drawCell(Context2 ctx, LineWriter writer, Element element, ElementStack stack, int width,
		Separator separator, ValueLabelRenderer renderer, boolean negative, boolean clickable, RowKind rowKind) {
		// A link that is a column of its project's list (listed, or the field that titles the records) draws its
		// records as their own rows read (their project's columns); not back along the link that led to this
		// record, nor along a link already followed.
		if (stack == null) {
			stack = ElementStack.create();
		}
		if (stack.isOnStack(this) || stack.contains(this) || !project.getVisibleColumns(ctx).contains(this)) {
			return false;
		}
		stack.push(this);
		boolean rendered = false;
		for (Element record : getVisibleValues(ctx, element)) {
			rendered |= record.matches(ctx, writer, stack, width, context.getVisibleColumns(ctx),
				rendered ? Separator.SPACE : separator, null, false, true, null);
		}
		stack.pop();
		return rendered;
	}

	@Override
	public boolean hasEntity(Element element) {
		return element.findView(this) != null;
	}

	@Override
	public boolean hasValueFor(Context2 ctx, Element element) {
		return hasLinks(element);
	}

	/** Reads the record's links from "link" children, their ids going through the mapping. */
	@Override
	public void loadValue(Context2 ctx, Element element, ValueReader reader, IdMapping mapping) {
		for (ValueReader child : reader.getChildren("link")) {
			Long id = mapping.get(child.getLong("id"));
			Element linked = id == null ? null : element.getModel().getElementById(id);
			if (linked != null) {
				append(ctx, this, element, linked);
			}
		}
	}

	@Override
	public void applyHandleValue(Context2 ctx, Element element, ValueWriter writer, IdMapping mapping) {
		for (Element linked : getAllLinked(element)) {
			writer.addChild("link").setLong("id", mapping.get(linked.getId()));
		}
	}

	@Override
	public void loadFromStream(Context2 ctx, Operation operation) {
		// Links keep no history of earlier values.
	}

	@Override
	public void renderHelp(Context2 ctx, Step step, Element element, Element item, ValueField field, long id,
		Diagnostic diagnostic, boolean write, Attachable attachable, boolean separated) {
		// The field's name, the linked records (each opens its page, reached through this field), then the actions
		// choosing a record to link, from the list or by its scanned barcode.
		ctx.builder().addLabel(this);
		ExportList linked = new ExportList();
		for (Element record : getVisibleValues(ctx, element)) {
			linked.addItem(record);
		}
		new ListRenderer(context, true).renderAll(ctx, step, linked, element, this, null, null);
		ctx.builder().addStep(new app.editor.selection.ChooseAction(step, element, this, false));
		ctx.builder().addStep(new app.editor.selection.AddBarcodeAction(step, element, this, false));
		if (hasLinks(element)) {
			// The records ticked there are unlinked, on both ends.
			ctx.builder().addStep(new app.editor.selection.FilteredSelectionAction(step, element, this, null));
		}
	}

	/** Removes every link of the record, on both ends. */
	@Override
	public void removeValue(Context2 ctx, Element element) {
		List<Element> linked = getAllLinked(element);
		if (inverse != null) {
			for (Element other : linked) {
				List<Element> back = inverse.getAllLinked(other);
				back.remove(element);
				write(ctx, inverse, other, back);
			}
		}
		write(ctx, this, element, new ArrayList<Element>());
	}

	@Override
	public void prepareFor(Project owner) {
		// A link field needs nothing from its project beyond what setup gave it.
	}

	// ---- definition

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		context = reader.getObject("context");
		inverse = reader.getObject("inverse");
		multiplicity.loadFromStore(reader);
		lockMode.loadFromStore(reader);
		owner = reader.getFlag("owner");
		links = reader.getFlag("links");
		recursive = reader.getFlag("recursive");
		relative = reader.getFlag("relative");
		filterApplied = reader.getFlag("filter_applied");
		editable = reader.getFlag("editable");
		summaryFields.fields.clear();
		for (ValueReader child : reader.getChildren("summary_field")) {
			summaryFields.fields.add(child.<FormElement>getObject("field"));
		}
		kinds.clear();
		for (ValueReader child : reader.getChildren("kind")) {
			EntityType kind = (EntityType) child.getId();
			if (kind != null) {
				kinds.include(kind);
			}
		}
		filter.readFrom(reader.getChild("filter"));
		if (reader.getChild("path") != null) {
			getAllowedPathSet().readFrom(reader.getChild("path"));
		}
		for (ValueReader child : reader.getChildren("sort_order")) {
			getSortOrder().readFrom(child);
		}
	}

	@Override
	public void writeTo(ValueWriter writer, boolean minimal) {
		super.writeTo(writer, minimal);
		writer.setObject("context", context);
		writer.setObject("inverse", inverse);
		multiplicity.saveToStore(writer);
		lockMode.saveToStore(writer);
		if (owner) {
			writer.setBoolean("owner", Boolean.TRUE);
		}
		if (links) {
			writer.setBoolean("links", Boolean.TRUE);
		}
		if (recursive) {
			writer.setBoolean("recursive", Boolean.TRUE);
		}
		if (relative) {
			writer.setBoolean("relative", Boolean.TRUE);
		}
		if (filterApplied) {
			writer.setBoolean("filter_applied", Boolean.TRUE);
		}
		if (editable) {
			writer.setBoolean("editable", Boolean.TRUE);
		}
		for (EntityType kind : kinds) {
			writer.addChild("kind").setIdObject(kind);
		}
		for (FormElement field : summaryFields.fields) {
			writer.addChild("summary_field").setObject("field", field);
		}
		if (filter.getValue() != null) {
			filter.writeTo(writer.addChild("filter"), minimal);
		}
		if (path != null && !path.getChain().isEmpty()) {
			path.writeTo(writer.addChild("path"), minimal);
		}
		if (sortOrder != null) {
			sortOrder.writeTo(writer.addChild("sort_order"), minimal);
		}
	}

	/** A path of links followed from a record: the records it reaches are a relative field's records. */
	public static final class LinkPath implements Persister {
		private final StepChain chain;

		LinkPath(EntityManager manager) {
			chain = new StepChain(new ListingOptions(ValueKind.ENTITY, manager.getAdapter(), false, true));
		}

		public StepChain getChain() {
			return chain;
		}

		/** Empties the path and gives it to be built again. */
		public StepChain newChain() {
			chain.clear();
			return chain;
		}

		/** The records the path reaches from the record, each once. */
		public List<Element> follow(Context2 ctx, Element record) {
			UniqueIdCollector collector = new UniqueIdCollector();
			collector.clear();
			ScopeFrame frame = ScopeFrame.acquire();
			try {
				chain.process(ctx, frame.pushEntity(record), collector);
			} finally {
				ScopeFrame.release(frame);
			}
			return new ArrayList<Element>(collector.getCollected());
		}

		/** Shows the records the path reaches from the item, as the calculate command lists a result. */
		public void apply(Context2 ctx, Step step, Element item, int position, Text title) {
			for (Element record : follow(ctx, item)) {
				AbstractItemNode.renderAll(ctx, record);
			}
		}

		@Override
		public void readFrom(ValueReader reader) {
			chain.readFrom(reader);
		}

		@Override
		public void writeTo(ValueWriter writer, boolean minimal) {
			chain.writeTo(writer, minimal);
		}
	}

	/** A set of record kinds; include adds one, as add does. */
	public static final class KindSet extends LinkedHashSet<EntityType> {
		private static final long serialVersionUID = 1L;

		public KindSet include(EntityType kind) {
			super.add(kind);
			return this;
		}
	}

	/** The fields of the linked records a link field's summary shows: none after clear, all after build. */
	public final class SummaryFields {
		private final List<FormElement> fields = new ArrayList<>();

		/** The summary shows none of the linked records' fields, only the records' first lines. */
		public SummaryFields clear() {
			fields.clear();
			return this;
		}

		/** The summary shows every field of the linked records but the way back. */
		public SummaryFields build() {
			fields.clear();
			for (FormElement field : context.getFormElements()) {
				if (field != inverse) {
					fields.add(field);
				}
			}
			return this;
		}
	}
}
