/*
 * Holds a choice field whose value is a ColumnList of items taken from the field's own Column
 * list, plus six EnumSelector policies that control multiplicity, slider use, new-item editing,
 * sorting, text case and summary separation. Policies and items are loaded by readFrom and saved
 * by writeTo in the same order. Values travel as ids in records (readValueFrom/writeValueTo), as
 * key attributes (createFromAttributes/writeValue), and as labels in text
 * (parseItems/formatValue). paintValue picks one of several editors from the multiplicity, slider
 * policy, visible-item count and page ownership. Lookups for index, rank, label and panel-ready
 * items are cached lazily, and reset must run after items change so those caches are rebuilt.
 */
package app.enumeration.field;

import app.backup.transfer.Toggleable;
import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.core.Language;
import app.core.MathUtils;
import document.print.page.ReceiptRenderer;
import h.b.d.io.CsvReader;
import app.io.RecordCursor;
import app.io.RecordWriter;
import h.b.d.io.LineReader2;
import h.b.d.ordering.OrderedCollection;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SwappableList;
import h.b.d.selection.DefaultSelectionHandler;
import h.b.d.selection.EnumSelector;
import app.filter.core.QueryStep;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.EntityStateProperty;
import app.entities.Refreshable;
import h.b.e.n.sort.literal.IdListHandler;
import h.b.e.n.sort.paged.AddItemAction;
import h.b.e.n.sort.paged.ItemUpdate;
import h.b.e.n.sort.paged.PagedUpdate;
import app.enumeration.sort.ValueField;
import app.favorite.FavoriteKey;
import app.favorite.FormElement;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.fields.FieldDefinitions;
import app.filter.Filter;
import app.form.option.ExpressionMode;
import app.form.option.Importance;
import app.form.option.MatchMode;
import app.form.option.NameFormat;
import app.form.option.ScopeMode;
import app.form.option.SelectionMode;
import app.form.option.SummarySeparation;
import app.form.option.TextCase;
import app.grid.cell.AbstractPrimitiveView;
import app.grid.cell.AbstractValueComplement;
import app.grid.cell.CellBuilder;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.handler.BooleanHandler;
import app.layout.handler.IntegerHandler;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.StyleApplier;
import app.sort.SortOption;
import app.stats.spec.IdSeries;
import app.stats.spec.Series;
import app.text.phrase.PlainText;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AddLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.FormatLabel;
import app.ui.labels.InvalidLabel;
import app.ui.labels.RequiredText;
import ui.layout.step.ChainStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class SelectionField extends AbstractPrimitiveView<ColumnList> {
	
	/**
	 * One shared instance handed out by defaultValue to every field, so a change made to it would
	 * show up as every field's default.
	 */
	private static final ColumnList	EMPTY_VALUE = new ColumnList();
	/** The key of the binder's state field, the field that owns the schema of states. */
	private static final String STATE_FIELD_KEY = "state_field";

	/**
	 * All items, hidden ones included, in load or creation order. Ids come from addNewItem as one
	 * more than the largest existing id; getVisibleItems filters out hidden ones on each call.
	 */
	private final List<Column>						items = new ArrayList<>();
	private final EnumSelector<ExpressionMode>	sliderPolicy;
	private final EnumSelector<MatchMode>		editorNewItemPolicy;
	private final EnumSelector<app.form.option.NameFormat>			sortPolicy;
	private final EnumSelector<SelectionMode>		multiplicityPolicy;
	private final EnumSelector<TextCase>			format;
	private final EnumSelector<SummarySeparation>	summarySeparationPolicy;
	/**
	 * Cache for indexOfItem, mapping id to position; built on first use and dropped by reset.
	 */
	private Map<Long, Integer>				indexById;
	/**
	 * Cache for getRankedItems; null until first use and after reset.
	 */
	private List<Column>					rankedItems;
	/**
	 * Label-to-item map for findItemByLabel, valid only for labelLocale; it is rebuilt when the
	 * context language object differs by reference.
	 */
	private Map<String, Column>				itemsByLabel;
	private Language						labelLocale;
	/**
	 * Three states: null means not yet computed, otherwise whether any visible item is
	 * panel-ready; filled in by filterValue and cleared by reset.
	 */
	private Boolean							hasSpecialItems;
	private final Comparator<Column>			weightComparator;
	/**
	 * Scratch array reused across filterValue calls; it is replaced by a bigger one when a
	 * selection outgrows it and never shrinks.
	 */
	private Column[]						selectedBuffer;

	/**
	 * Registers the FIRST and LAST sort orders, then builds each policy selector with the
	 * identifier it is stored under and its default value.
	 */
	public SelectionField(EnumerationFieldType	schema) {
		super(schema);
		addSortOrder(SortOrder.FIRST);
		addSortOrder(SortOrder.LAST);

		sliderPolicy = new EnumSelector<ExpressionMode>(
				ExpressionMode.class, 
				new Identifier("slider"), 
				ExpressionMode.NONE
		);

		editorNewItemPolicy = new EnumSelector<MatchMode>(
				MatchMode.class, 
				new Identifier("editor_new_item_policy"), 
				MatchMode.SOME
		);
		
		sortPolicy = new EnumSelector<app.form.option.NameFormat>(
				app.form.option.NameFormat.class, 
				new Identifier("sort_policy"), 
				app.form.option.NameFormat.NONE
		);
				
		multiplicityPolicy = new EnumSelector<SelectionMode>(
				SelectionMode.class, 
				new Identifier("multiplicity_policy"), 
				SelectionMode.SINGLE
		);

		format	= new EnumSelector<TextCase>(
				TextCase.class,
				new Identifier("format"),
				TextCase.FIRST_UPPER
		);
		// ALL_DIGIT is turned off here, so that text case is never offered as a format choice.
		format.disableValue(TextCase.ALL_DIGIT);

		summarySeparationPolicy = new EnumSelector<SummarySeparation>(
				SummarySeparation.class, 
				new Identifier("multiple_summary_separation_policy"), 
				SummarySeparation.NONE
		);

		// Puts items with a constant value before those without, and larger values before smaller
		// ones; two missing values compare equal. Example: constants 3.0, none and 5.0 sort as
		// 5.0, 3.0, none, because for a=3.0, b=5.0 the difference b-a=2 is positive and a goes
		// after b.
		weightComparator = new Comparator<Column>() {

			@Override
			public int compare(Column	a, Column	b) {
				if (a.getConstantValue() == null) {
					if (b.getConstantValue() == null)
						return 0;
					return 1;
				}
				if (b.getConstantValue() == null)
					return -1;
				double	diff = b.getConstantValue() - a.getConstantValue();
				if (diff < 0)
					return -1;
				if (diff > 0)
					return 1;
				return 0;
			}
		};
	}

	/**
	 * Estimation reading is supported only while at least one item is visible.
	 */
	@Override
	protected boolean supportsEstimationRead() {
		return !CollectionUtils.isEmpty(getVisibleItems());
	}

	protected boolean hasAnyVisibleItem() {
		Column	firstActiveItem = CollectionUtils.firstOrNull(getVisibleItems());
		return firstActiveItem != null;
	}

	@Override
	public void writeValue(Context2	context, ReceiptRenderer	editor) {
		for (Column item : getSortedItems(context))
			editor.writeLabel(item);
	}

	/**
	 * Returns false when the element has no stored value.
	 */
	public boolean containsItemId(Context2	context, Element	element, long	key) {
		ColumnList	itemIds = getValue2(context, element);
		if (itemIds == null)
			return false;
		return itemIds.containsId(key);
	}
	
	public boolean isMultiple() {
		return multiplicityPolicy.getCurrentValue() == SelectionMode.MULTIPLE;
	}

	/**
	 * Needs both more than one visible item and the MULTIPLE policy, so a MULTIPLE field with a
	 * single item is painted like a single-choice field.
	 */
	public boolean hasMultipleValues(Context2	context) {
		return CollectionUtils.size(getVisibleItems()) > 1 && multiplicityPolicy.getCurrentValue() == SelectionMode.MULTIPLE;
	}

	/**
	 * Also true when the held selection already has more than one active column, for example a
	 * value stored while the field allowed several items and later switched to SINGLE.
	 */
	public boolean isMultiValued(Context2	context,	Holder<ColumnList>	value) {
		if (hasMultipleValues(context))
		    return true;
		ColumnList	currentSelection = value.getValue();
		if (currentSelection == null)
			return false;
		return CollectionUtils.size(currentSelection.getActiveColumns()) > 1;
	}

	/** The word the summary gives separated items: the separation policy's own label. */
	public Text getSeparatorLabel() {
		return summarySeparationPolicy.getCurrentValue();
	}

	/** Whether a filter on the field folds its choices into a step of their own: they are not laid out inline. */
	public boolean isCollapsible() {
		return !getDisplayOptions().isInline();
	}

	public boolean isSummarySeparated() {
		return summarySeparationPolicy.getCurrentValue() == SummarySeparation.SEPARATED;
	}

	/**
	 * True only when the first visible item has no property values; a field with no visible items
	 * returns false.
	 */
	protected boolean isFirstItemEmpty() {
		Column	firstActiveItem = CollectionUtils.firstOrNull(getVisibleItems());
		if (firstActiveItem == null)
			return false;
		if (!firstActiveItem.getPropertyValues().isEmpty())
			return false;
		return true;
	}

	@Override
	protected ColumnList readValueFrom(Context2	context, RecordCursor	reader) {
		ColumnList	selected = null;
		while (!reader.atEnd()) {
			if (selected == null)
				selected = new ColumnList();
			long 	id = reader.nextLong();
			Column	option = findItemById(id);
			if (option == null) {
				// an id of 0 stands for item 1 when this field owns the schema
				if (!STATE_FIELD_KEY.equals(getIdentifier().getValue()) || id != 0)
					continue;
				option = findItemById(1L);
			}
			selected.addSorted(option);
		}
		return selected;
	}
	
	@Override
	public Diagnostic getDefaultFormat(Context2 context, Element element, ElementStack elementStack) {
		if (!hasMultipleValues(context)) {
			ColumnList value = getValue2(context, element);
			if (value == null)
				return null;
			if (CollectionUtils.size(value.getActiveColumns()) > 1)
				return Diagnostic.of(InvalidLabel.INSTANCE, Severity.WARNING);
		}
		return null;
	}
	
	@Override
	public void readAttributes(ValueReader	reader) {
		super.readAttributes(reader);
		int	i = 0;
		for (ConfigNode child : reader.getChildren("item"))
			items.get(i++).readVisible(child);
	}
	
	@Override
	public ColumnList createFromAttributes(ValueReader	reader) {
		ColumnList		selected = null;
		Long	key = reader.getLongValue("key");
		if (key != null) {
			Column item = findItemById(key);
			if (item != null) {
				selected = new ColumnList();
				selected.addSorted(item);
			}
		}
		for (ValueReader child : reader.getChildren("values")) {
			if (selected == null)
				selected = new ColumnList();
			Long	childKey = child.getLongValue("key");
			if (childKey == null)
				continue;
			Column item = findItemById(childKey);
			if (item == null)
				continue;
			selected.addSorted(item);
		}
		return selected;
	}
	
	@Override
	public void addGeneralOptions(
			Context2					context,
			Step					parent, 
			Project 					rules, 
			StyleApplier 					kind
		) {
		// The base options come first; when there is no style kind, the current section is closed
		// so the multiplicity choice starts a new one.
		super.addGeneralOptions(context, parent, rules, kind); 

		if (kind == null)
			context.layout().endSection();

		// Offers SINGLE and MULTIPLE, labelled as "only one" or "many" choices; any other mode
		// gets no label.
		multiplicityPolicy.applyToEditor(
				context,
				parent, 
				EnumSelector.EMPTY_DESCRIPTION, 
				null, 
				kind, 
				SelectionMode.MULTIPLE,
				new DefaultSelectionHandler<SelectionMode>() {
					
					@Override
					public Text labelFor(SelectionMode	value) {
						switch (value) {
						case SINGLE:
							return Phrases.onlyOne(FieldDefinitions.choice);
						case MULTIPLE:
							return Phrases.many(FieldDefinitions.choice);
						default:
							return null;
						}
					}
				}
		);
		// The slider option appears only while the field cannot hold several values, because the
		// slider picks exactly one item.
		if (!hasMultipleValues(context))
			sliderPolicy.applyInputValue(context, parent, EnumSelector.EMPTY_DESCRIPTION, kind, ExpressionMode.NORMAL);
		// Page policy and new-item policy are shown only when canUseSlider holds; the page policy
		// also needs a null kind, and the new-item policy needs the field to be page-owned.
		if (canUseSlider()) {
			if (kind == null)
				pagePolicy.applyInputValue(context, parent, EnumSelector.EMPTY_DESCRIPTION, kind, ScopeMode.OWN);
			if (isPageOwned()) 
				editorNewItemPolicy.applyInputValue(context, parent, EnumSelector.EMPTY_DESCRIPTION, kind, MatchMode.NONE);
		}
	}

	/**
	 * Setting NONE makes hasNewItemEditor false, so fillItems adds no add-item action.
	 */
	public SelectionField withoutNewItemEditor() {
		editorNewItemPolicy.setCurrentValue(MatchMode.NONE);
		return this;
	}
	
	@Override
	protected void writeValueTo(Context2	context, RecordWriter	writer, ColumnList	selected) {
		if (selected == null)
			return;
		for (Column option : selected.asIterable())
			writer.write((int) option.getId());
	}

	@Override
	public Series createSeries(Stack<ValueField>	modelFilter) {
		return new IdSeries(modelFilter, this);
	}
	
	@Override
	public void writeValue(ValueWriter	writer, ColumnList	selected) {
		if (selected == null || selected.isEmpty())
			return;
		if (selected.size() == 1)
			writer.setLong("key", selected.get(0).getId());
		else {
			for (Column option : selected.getActiveColumns()) {
				ValueWriter node = writer.addChild("values");
				node.setLong("key", option.getId());
			}
		}
	}
	
	@Override
	public void addFormatOptions(Context2	context, Step	sheet, Project	rules) {
		context.layout().addSection(new AbstractValueComplement(sheet, this) {

			@Override
			protected void renderContent(Context2	context) {
			    format.populateChoices(context, this, null, null, null, null);

			    sortPolicy.applyInputValue(
			    		context,
			    		this,
			    		Phrases.ofDes(Column.NAME_KEY, FieldDefinitions.sort).build(),
			    		null,
			    		app.form.option.NameFormat.NAME
		    		);
			}

			@Override
			public boolean isEnabled(Context2	context) {
				return !CollectionUtils.isEmpty(getVisibleItems());
			}

			
		});
		context.layout().styled(Icon2.FONT)
			.setLabel(FormatLabel.INSTANCE);
		if (format.getCurrentValue() != TextCase.NONE)
		    context.layout().setFormat(format.getCurrentValue());
	}

	/**
	 * Chains an IdListHandler for the item's id after the change listener's query, in that query's
	 * context.
	 */
	public void editItem(Column	item) {
		QueryStep	query = getChangeListener();
		IdListHandler	dataset = new IdListHandler(query.getContext());
		dataset.setId(item.getId());
		query.setNext(dataset);
	}

	/**
	 * An id that matches no item still gets stored, wrapped in a new Column made with that id that
	 * is not added to items.
	 */
	public final void selectItemById(Context2	context, Element	element, long	id) {
		ColumnList	value = new ColumnList();
		Column	option = findItemById(id);
		if (option == null)
			option = new Column(this, id);
		value.addSorted(option);
		super.storeValue(context, element, value);
	}

	@Override
	public void writeAttributes(ValueWriter	sheet, boolean	raw) {
		super.writeAttributes(sheet, raw);
		List<Column>	visibleItems = new ArrayList<Column>();
		for (Column item : items) {
			if (raw && item.isHidden2())
				continue;
			visibleItems.add(item);
		}
		int	i = 0;
		for (ValueWriter child : sheet.getChildren("item"))
			visibleItems.get(i++).writeVisible(child, raw);
	}

	public void setMultiple(boolean	multiValued) {
		if (multiValued)
			multiplicityPolicy.setCurrentValue(SelectionMode.MULTIPLE);
		else
			multiplicityPolicy.setCurrentValue(SelectionMode.SINGLE);
	}

	/** Makes the field a yes/no choice: a "yes" item, then a "no" item. */
	public SelectionField setTwoState() {
		// Because addNewItem uses the largest id plus one, on an empty field the "yes" item gets
		// id 1 and the "no" item gets id 2.
		addNewItem().setDefault(Labels.YES);
		addNewItem().setDefault(Labels.NO);
		return this;
	}

	/** The first item (the "yes" of a two-state field). */
	public Column getFirstChoice() {
		return findItemById(1L);
	}

	/** Lets a record choose several items. */
	public SelectionField setMultiSelect() {
		setMultiple(true);
		return this;
	}
	
	/**
	 * Returns null for a null id or for an id that matches no item, never an empty list.
	 */
	protected  ColumnList singleValueOf(Long	id) {
		 if (id == null)
			 return null;
		 Column	option = findItemById(id);
		 if (option == null)
			 return null;
		 ColumnList columns = new ColumnList();
		 columns.addSorted(option);
		 return columns;
	}

	public SelectionField withSliderPolicy(ExpressionMode	policy) {
		sliderPolicy.setCurrentValue(policy);
		return this;
	}

	/**
	 * Sorts in place by each item's rendered label, using the context's sorter with its language
	 * code; lists of zero or one item are left as they are.
	 */
	protected void sortItems(List<Column>	columns, Context2	context) {
		if (columns.size() <= 1)
			return;
		java.util.Collections.sort(columns, new Comparator<Column>() {
			
			@Override
			public int compare(Column	a, Column	b) {
				return context.getSorter().compare(
						context.getLanguageCode(), 
						a.getPropertyValues().render(context.getLanguage()),
						b.getPropertyValues().render(context.getLanguage())
				);
			}
		});
	}

	public SelectionField withFormat(TextCase	textCase) {
		this.format.setCurrentValue(textCase);
		return this;
	}

	@Override
	protected int computeSummaryRaw(
			Context2					context, 
			ValueDisplayMode 				kind
		) {
		int	size = 0;
		for (Column option : getVisibleItems()) {
			String caption = option.getDisplayText(context, kind == ValueDisplayMode.Summary);
			int	width = MathUtils.displayWidth(caption);
			if (getImportance() != Importance.NEGATIVE && option.resolveBackground(context) != null)
				width += 2;
			if (!option.shouldShowValue())
				width = 0;
			// This comes after the reset to zero, so a picture-only item whose value is hidden
			// still counts as 2.
			if (option.isPictureOnly())
				width += 2;
			if (!hasMultipleValues(context) || isSummarySeparated())
				size = Math.max(size, width);
			else
				size += width;
		}
		return size;
	}
	
	@Override
	public SortOption createSummaryModel() {
		return SortOrder.FIRST;
	}

	@Override
	public Iterable<SortOption> getSortOptions() {
		if (getVisibleItems().isEmpty())
			return Collections.emptyList();
		return super.getSortOptions();
	}

	@Override
	protected void addLayoutOptions(
			Context2					context, 
			Step					stack, 
			Project 					rules, 
			StyleApplier	kind
		) {
		super.addLayoutOptions(context, stack, rules, kind);
		if (kind == null) {
		    if (hasMultipleValues(context)) {
				context.layout().addLabel(Phrases.many(Column.NAME_KEY));
				context.layout().addCheckbox(
						stack, 
						Phrases.withNewPrefix(FieldDefinitions.line).build(), 
						new BooleanHandler() {
							
							@Override
							public void setValue(boolean	value) {
								if (value)
									summarySeparationPolicy.setCurrentValue(SummarySeparation.SEPARATED);
								else
									summarySeparationPolicy.setCurrentValue(SummarySeparation.NONE);
							}
							
							@Override
							public boolean getValue() {
								return summarySeparationPolicy.getCurrentValue() == SummarySeparation.SEPARATED;
							}
						}
				);
		    }
		}
	}

	/**
	 * Ids run over all items, hidden ones included. Example: ids 1, 2 and 5 give 6, and an empty
	 * list gives 1. No cache is cleared here, so callers must call reset.
	 */
	public Column addNewItem() {
		long	maxKey = 0;
		for (Column option : items)
			maxKey = Math.max(maxKey, option.getId());
		Column	result = new Column(this, maxKey + 1);
		items.add(result);
		return result;
	}

	/**
	 * Turns text into a selection by item labels. Single mode looks up the whole trimmed string.
	 * Multiple mode splits on commas through a CSV reader, and without commas scans for labels
	 * that may contain spaces. Labels that are not found are collected in order without
	 * duplicates. The result is null for blank text, or when nothing matches and ownedValue is
	 * false.
	 */
	public ColumnList parseItems(Context2 context, String value, boolean ownedValue) {
			value = StringUtils.trim(value);
			if (StringUtils.isNullOrEmpty(value))
				return null;
		    Set<String>	notFound = new LinkedHashSet<String>();
			ColumnList selected = null;
			if (!isMultiple()) {
				Column option = findItemByLabel(context, value);
				if (option != null) {
					selected = new ColumnList();
					selected.addSorted(option);
				}
				else
					notFound.add(value);
			}
			else {
			    // From position i, tries the longest remaining text first and shortens it at its
			    // last space until a label matches. Example: with labels "Red" and "Dark Blue",
			    // "Red Dark Blue" tries "Red Dark Blue", then "Red Dark", then "Red", and then
			    // "Dark Blue" from position 4.
			    if (!value.contains(",")) { // try to find segments
			    	int	length = value.length();
			    	int i = 0;
			    	while (true) {
						// Skips the spaces between segments; the value was already trimmed, so
						// nothing trails after the last segment.
						while (i < length - 1 && value.charAt(i) == ' ')
						    i++;
						if (i == length)
							break;
						for (int j = length; i < j; ) {
							String possibleName = value.substring(i, j);
							possibleName = StringUtils.stripQuotes(possibleName);
							possibleName = StringUtils.trim(possibleName);
							if (StringUtils.isNullOrEmpty(possibleName)) {
								i = j;
								continue;
							}
							Column option = findItemByLabel(context, possibleName);
							if (option != null) {
								if (selected == null)
									selected = new ColumnList();
								selected.addSorted(option);
								i += possibleName.length();
								break;
							}
							// k is the last space within the candidate and counts from i, so
							// adding i turns it back into an end position in the whole value.
							int	k = possibleName.lastIndexOf(" ", j);
							// A candidate with no space left that still matches nothing is
							// recorded as not found, and the scan moves past it.
							if (k < 0) {
								notFound.add(possibleName);
								i += possibleName.length();
								break;
							}
							j = k + i;
						}
			    	}
			    }
			    else {
				    // The line reader hands the whole value to the CSV reader as its line, so
				    // readRecord splits that one line on commas.
				    final String valueCopy = value;
					CsvReader	reader = new CsvReader(
							new LineReader2() {
								
								@Override
								public void close() {
								}
								
								@Override
								public String readLine() {
									return valueCopy;
								}
							},
							','
					);
					for (String field : reader.readRecord()) {
						field = StringUtils.stripQuotes(field);
						if (StringUtils.isNullOrEmpty(field))
							continue;
						Column option = findItemByLabel(context, field);
						if (option != null) {
							if (selected == null)
								selected = new ColumnList();
							selected.addSorted(option);
						}
						else
							notFound.add(field);
					}
			    }
			}
			// With ownedValue, each unmatched label becomes a new item added to the selection
			// inside the builder's initialize, and the result is non-null even when nothing else
			// matched.
			if (ownedValue && !notFound.isEmpty()) {
				if (selected == null)
					selected = new ColumnList();
				SelectionField	self = this;
				final ColumnList selectedCopy = selected;
				new PlanBuilder(context, getManager()) {
					
					@Override
					protected void initialize() {
					    for (String newValue : notFound) {
							Column newItem = self.addNewItem();
							// Called after each addition so the label, index and rank caches do
							// not keep the old item list.
							self.reset();
							newItem.putValue(getResultType(), new PlainText(newValue));
							selectedCopy.add(newItem);
					    }
					    
					}
				}.reset();

			}
			return selected;
		}

	/**
	 * Lists the filtered items at positions from start up to but not including end. Single mode
	 * draws selected items as a summary and turns each other item into a step that stores that
	 * item alone. Multiple mode adds a toggle per item. With no items shown, a zero-count label is
	 * added.
	 */
	public void fillItems(
			Context2					context,
			Step										stack,
			Holder<ColumnList>				value, 
			boolean										isHint, 
			Element								filter, 
			int										start, 
			int										end
		) {
		List<Column>	visibleItems = filterItems(context, filter);
		List<Column> reducedItems = new ArrayList<>();
		// Example: start 10 and end 20 keep the 11th through 20th filtered items; paintValue
		// passes 0 and Integer.MAX_VALUE to keep them all.
		int	i = 0;
		for (Column item : visibleItems) {
			if (i >= start && i < end)
				reducedItems.add(item);
			i++;
		}
		visibleItems.clear();
		CollectionUtils2.copyInto(visibleItems, reducedItems);
		
		// Toggles work on a copy of the held value and store that copy back, or null once it is
		// emptied, so unselecting the last item clears the value.
		ColumnList initialSelection = new ColumnList();
		ColumnList currentValue = value.getValue();
		if (currentValue != null)
		    CollectionUtils2.copyInto(initialSelection, currentValue);
		boolean hasItems = false;
		if (!isMultiValued(context, value)) {
			for (final Column item : visibleItems) {
				if (initialSelection.contains(item)) {
					context.layout().beginItem();
					item.drawAsSummary(context, false);
				}
				else {
					context.layout().addStep(new ChainStep(stack) {
						
						@Override
						public Text label() {
							return item;
						}
						
						@Override
						protected void perform(Context2	context) {
							value.setValue(singleValueOf(item.getId()));
						}
					});
					item.draw(context, false);
				}
				hasItems = true;
			}
		}
		else {
			for (final Column item : visibleItems) {
				context.layout().addToggle(stack, new BooleanHandler() {
					
					@Override
					public void setValue(boolean	select) {
			    		if (select)
			    			initialSelection.addSorted(item);
			    		else
			    			initialSelection.removeColumn(item);
			    		if (initialSelection.isEmpty())
			    			value.setValue(null);
			    		else
			    			value.setValue(initialSelection);
					}
					
					@Override
					public boolean getValue() {
						return initialSelection.containsColumn(item);
					}
				});
				if (initialSelection.contains(item))
					item.drawAsSummary(context, false);
				else
					item.draw(context, false);
				hasItems = true;
			}
		}
		if (!hasItems)
			context.layout().addEmptyLabel(Phrases.zeroCount(Column.NAME_KEY));
		// The add-item action needs a non-hint call, a filter, an enabled new-item editor, a
		// visible field and a writable session.
		if (!isHint && filter != null && hasNewItemEditor() && !isHidden() && !getManager().getSession().isReadOnly()) {
			AddItemAction	addItem = new AddItemAction(
					stack, 
					this, 
					AbstractItemNode.dataSourceOf(filter), 
					value
			);
			context.layout().addAction(addItem);
		}
	}

	@Override
	protected final CellBuilder buildStyle(
			Context2 					context, 
			final ColumnList 				value, 
			boolean 								dark, 
			boolean 								isRequest, 
			Element 							element, 
			RowKind	kind
	    ) {
	    if (value == null)
		    return null;
	    if (kind == RowKind.ITEM)
	    	return null;
		CellBuilder	result = CellBuilder.obtain();
		int	i = 0;
	    CellBuilder	currentDescription = result;
		// The first item fills result and every later item gets a child builder. When summaries
		// are separated, every item after the first starts a new line.
		for (Column option : getItemsFor(context, value)) {
			if (i != 0)
				currentDescription = currentDescription.createChild();
			if (i != 0 && isSummarySeparated())
				currentDescription.setLineBreak(true);
			if (option.isPictureOnly())
				currentDescription.setBorder(option.getAggregation().ensureGrid(context));
			if (option.shouldShowValue()) {
				currentDescription.setText(option.getDisplayText(context, dark));
				currentDescription.setForegroundFill(option.resolveForeground(context));
				currentDescription.setBackgroundFill(option.resolveBackground(context));
			}
			i++;
		}
		// When summaries are separated and the separator label renders as something other than
		// blanks, the root builder also starts on a new line.
		if (isSummarySeparated() && !getSeparatorLabel().render(context.getLanguage()).trim().isEmpty())
			result.setLineBreak(true);
		return result;
	}

	/**
	 * Both conditions are needed: the field must be page-owned and the policy must be SOME.
	 */
	public boolean hasNewItemEditor() {
		if (!isPageOwned())
			return false;
		return editorNewItemPolicy.getCurrentValue() == MatchMode.SOME;
	}

	public boolean canUseSlider() {
		// Because hasAnyVisibleItem is true for any visible item, this returns true only when there
		// are no visible items and the slider policy is NONE.
		if (hasAnyVisibleItem())
			return false;
		return sliderPolicy.getCurrentValue() == ExpressionMode.NONE;
	}

	@Override
	protected boolean isSingleSelection() {
		return this.multiplicityPolicy.getCurrentValue() != SelectionMode.MULTIPLE;
	}

	@Override
	protected ColumnList parseValue(Context2 context, String value) {
		return parseItems(context, value, false);
	}

	@Override
	public String formatValue(Context2 context, ColumnList columns) {
		if (columns == null)
			return null;
		StringBuilder result = new StringBuilder();
		for (Column column : getItemsFor(context, columns)) {
			if (result.length() > 0)
				result.append(' ');
			result.append(getItemLabel(context, column));
		}
		return result.toString();
	}

	/**
	 * Sorted visible items; when an element is given, only items whose tryLayout succeeds against
	 * it are kept.
	 */
	public List<Column> filterItems(Context2 context, Element element) {
		List<Column>	visibleItems = new ArrayList<Column>();
		for (Column option : getSortedItems(context)) {
			if (element == null || option.tryLayout(context, element))
				visibleItems.add(option);
		}
		return visibleItems;
	}
	
	@Override
	public void readFrom(ValueReader	reader) {
		super.readFrom(reader);
		sliderPolicy.loadFromStore(reader);
		editorNewItemPolicy.loadFromStore(reader);
		sortPolicy.loadFromStore(reader);
		multiplicityPolicy.loadFromStore(reader);
		format.loadFromStore(reader);
		summarySeparationPolicy.loadFromStore(reader);
		for (ConfigNode child : reader.getChildren("item")) {
			Column item = new Column(this, child.getLong("id"));
			item.load(child);
			items.add(item);
		}
	}
	
	@Override
	protected void paintValue(
			final Context2 				context,
			Step					layout, 
			Holder<ColumnList>					value, 
			boolean 									isRequest, 
			boolean									isStatic,
			final Toggleable 				model,
			Element 							filter
	    ) {
        List<Column>	visibleItems = filterItems(context, filter);
        if (CollectionUtils.isEmpty(visibleItems))
        	return;
		if (isStatic) {
			fillItems(
					context, 
					hasMultipleValues(context) ? layout : layout.getParent(), 
					value, 
					isRequest, 
					filter, 
					0, 
					Integer.MAX_VALUE
			);
			return;
		}
		boolean isMultiValued = isMultiValued(context, value);
		if (!isMultiValued && sliderPolicy.getCurrentValue() == ExpressionMode.NORMAL) {
			// Slot 0 means no value when the field is optional or currently empty, and real items
			// then shift up by one. Example: with three candidates, index 0 stores null and index
			// 2 stores the second candidate.
			final boolean	emptyAvaialable = !isMandatory() || isMissingValue(value);
			final List<Column> candidates = filterItems(context, filter);
			context.layout().addIntegerField(new IntegerHandler() {
				
				@Override
				public void setValue(int	index) {
					if (emptyAvaialable) {
						if (index == 0) {
							value.setValue(null);
							return;
						}
						index--;
					}
					value.setValue(singleValueOf(candidates.get(index).getId()));
				}
				
				@Override
				public int getValue() {
					// No value and a value outside the candidates both map to 0, the same position
					// as the empty slot.
					ColumnList	list = value.getValue();
					Column option = CollectionUtils.first(getItemsFor(context, list));
					if (option == null)
						return 0;
					int	index = candidates.indexOf(option);
					if (index < 0)
						return 0;
					if (emptyAvaialable)
						index++;
					return index;
				}

			}, null);
			// Each row is one member of the slider's group (finishPage: the renderer's endGroup).
			if (emptyAvaialable) {
				context.layout().finishPage();
				context.layout().setLabel(EmptyLabel.INSTANCE);
			}
			ColumnList	selection = value.getValue();
			for (Column option : candidates) {
				context.layout().finishPage();
				// A candidate is drawn as a full cell only when it is selected and a filter is
				// present; otherwise it is drawn as a summary.
				if (selection == null || !selection.containsColumn(option) || filter == null)
					option.drawAsSummary(context, false);
				else
					drawCell(context, context.layout(), filter, null, 0, null, null, false, false, RowKind.NONE);
			}
			// what follows goes below the options, not into the last one
			context.layout().beginRow();
			return;
		}
		
		// With a single visible item (a check box), the toggle switches between that item and no
		// value; several items are listed below.
		final Column	only = CollectionUtils.singleOrNull(visibleItems);
		if (only != null) {
			BooleanHandler	handler = new BooleanHandler() {
				
				@Override
				public void setValue(boolean	fill) {
					if (fill)
						value.setValue(singleValueOf(only.getId()));
					else
						value.setValue(null);
				}
				
				@Override
				public boolean getValue() {
					// Only the first selected visible item counts, and it must have the only
					// item's id for the toggle to read as on.
					Column	option = CollectionUtils.first(getItemsFor(context, value.getValue()));
					if (option == null)
						return false;
					Long	id = option.getId();
					if (id == null)
						return false;
					return id == only.getId();
				}
			};
			context.layout().addToggle(layout, handler);
			// The only item is drawn as a summary when it is the current value, and drawn plainly
			// otherwise.
			if (value.getValue() != null) {
			    Column	first = CollectionUtils.first(getItemsFor(context, value.getValue()));
			    if (first != null) {
			    	Long	id = first.getId();
			    	if (id != null && id == only.getId()) {
			    		only.drawAsSummary(context, false);
				        return;
			    	}
			    }
			}
			only.draw(context, false);
			return;
		}
		if (!isPageOwned()) {
			fillItems(context, layout, value, isRequest, filter, 0, Integer.MAX_VALUE);
			return;
		}
		// The paged update is keyed by this field and filter, and the selection's summary is drawn
		// under it.
		context.layout().addUpdate(
				new PagedUpdate(
						layout, 
						this, 
						isRequest, 
						value, 
						filter, 
						new FavoriteKey(this, filter)
				)
		);
		ColumnList	selection = value.getValue();
		if (selection != null) {
			int	i = 0;
			for (Column option : getItemsFor(context, selection)) {
				// Separators go between the item summaries only when summaries are separated,
				// never before the first one.
				if (i > 0 && isSummarySeparated())
					context.layout().addSeparator();
				option.drawAsSummary(context, true);
				i++;
			}
		}
	}


	/**
	 * Visible items that carry a constant value, ordered by weightComparator with the largest
	 * first. The cached list itself is returned and stays until reset.
	 */
	public List<Column> getRankedItems() {
		if (rankedItems == null) {
			rankedItems = new ArrayList<Column>();
			for (Column option : getVisibleItems()) {
				if (option.getConstantValue() == null)
					continue;
				rankedItems.add(option);
			}
			java.util.Collections.sort(rankedItems, weightComparator);
		}
		return rankedItems;
	}

	@Override
	protected void addEstimationChoice(Context2	context, final Step	layout, final Element	element) {
		Element	sibling = findBestSibling(context, element);
		if (sibling == null)
			return;
		final ColumnList best = this.getValue2(context, sibling);
		if (best == null)
			return;
		if (best.isEmpty())
			return;
		context.layout().addSuggestionStep(new ChainStep(layout) {
			
			@Override
			protected void perform(Context2 context) {
				storeValue(context, element, best);
			}
			
			@Override
			public IconCode getIcon() {
				return Icon2.ROBOT;
			}
		});
		for (Column option : getItemsFor(context, best))
			option.draw(context, true);
	}

	/**
	 * Builds a new list on each call, in items order, leaving out hidden items.
	 */
	public List<Column> getVisibleItems() {
		List<Column>	visible = new ArrayList<Column>();
		for (Column option : items) {
			if (option.isHidden2())
				continue;
			visible.add(option);
		}
		return visible;
	}

	@Override
	public void writeTo(ValueWriter	writer, boolean	raw) {
		super.writeTo(writer, raw);
		sliderPolicy.saveToStore(writer);
		editorNewItemPolicy.saveToStore(writer);
		sortPolicy.saveToStore(writer);
		multiplicityPolicy.saveToStore(writer);
		format.saveToStore(writer);
		summarySeparationPolicy.saveToStore(writer);
		for (Column item : items) {
			if (raw && item.isHidden2())
				continue;
			item.write(writer.addChild("item"), raw);
		}
	}

	/**
	 * Reordered by label only under the NAME policy; otherwise the order stays as in items.
	 */
	public List<Column> getSortedItems(Context2 context) {
		List<Column> options = getVisibleItems();
		if (getSortPolicy() == app.form.option.NameFormat.NAME)
			sortItems(options, context);
		return options;
	}

    /**
     * Walks the field's items, not the given list, so the result follows field or label order,
     * drops hidden items and unknown ids, and lists a repeated id only once. A null list gives
     * null.
     */
    public List<Column> getItemsFor(Context2 context, ColumnList options) {
		if (options == null)
			return null;
		ColumnList	result = new ColumnList();
		for (Column option : items) {
			if (option.isHidden2() || !options.containsId(option.getId()))
				continue;
			result.add(option);
		}
		if (getSortPolicy() == app.form.option.NameFormat.NAME)
			sortItems(result, context);
		return result;
	}

    @Override
    public Double computeDistance(Context2 context, Element element, ColumnList value) {
    	ColumnList storedValue = this.getValue2(context, element);
    	if (storedValue == null)
    		return null;
        int	distance = 0;
		for (Column column : value.getActiveColumns()) {
			if (!storedValue.containsColumn(column))
        	    distance++;
        }
    	return (double) distance;
    }

	@Override
	public boolean hasItems() {
		return !items.isEmpty();
	}

	/**
	 * The export name wins; otherwise the item's value source is rendered in the context language.
	 */
	public String getItemLabel(Context2 context, Column item) {
		if (item.getExportName() != null)
			return item.getExportName();
		return item.getValueSource().render(context.getLanguage());
	}

	/**
	 * The map holds visible items with non-blank labels. When two items share a label, the later
	 * one wins. Lookup is an exact HashMap match, and items added after the map was built stay
	 * unseen until reset.
	 */
	public Column findItemByLabel(Context2	context, String	label) {
		if (itemsByLabel == null || labelLocale != context.getLanguage()) {
			itemsByLabel = new HashMap<String, Column>();
			labelLocale = context.getLanguage();
			for (Column item : getVisibleItems()) {
				String	itemLabel = getItemLabel(context, item);
				if (StringUtils.isNullOrEmpty(itemLabel))
					continue;
				itemsByLabel.put(itemLabel, item);
			}
		}
		return itemsByLabel.get(label);
	}
		
	@Override
	protected void performEdit(final Context2 context, final Step parent, final Project project, FormElement kind) {
		if (CollectionUtils.size(getVisibleItems()) <= 1)
			context.layout().addCountLabel(Phrases.countOfList(getVisibleItems(), Column.NAME_KEY));
		else {
			OrderedCollection<Column>	view = newItemsView(context);
			context.layout().endSection()
				.append(new OrderedView<Column>(view, Column.NAME_KEY) {
				    
				    @Override
				    protected void applyToItem(Context2 context, Column item) {
					    item.draw(context, false);
				    }
				
				}.wrapWithoutKey(parent))
				.setFooter(Phrases.countOfList(getVisibleItems(), Column.NAME_KEY));
		}
		boolean	hasItems = false;
		for (final Column option : getSortedItems(context)) {
			context.layout().addItemUpdate(new ItemUpdate(parent, this, option, project, false, true));
			option.drawAsSummary(context, false);
	        hasItems = true;
		}
		if (!hasItems) 
			context.layout().addMessage(Severity.ERROR, RequiredText.INSTANCE);
		context.layout().addRedirectStep(new RedirectStep(parent){
		    
			@Override
			protected Step resolveRedirect(Context2	context) {
			    // The new item is created only when the add step is followed, not when the page is
			    // drawn, and its editor opens as new.
			    Column	option = addNewItem();
			    return new ItemUpdate(getParent(), SelectionField.this, option, project, true, true);
		    }

		    @Override
		    protected Icon2 getIcon() {
			    return Icon2.ADD;
		    }

		    @Override
		    protected Text label() {
			    return AddLabel.INSTANCE;
		    }
	    });

		context.layout().endSection();
	}

	/**
	 * Linear search over all items, hidden ones included; a null id gives null.
	 */
	public Column findItemById(Long	value) {
		if (value == null)
			return null;
		for (Column item : items) {
			if (item.getId() == value)
				return item;
		}
		return null;
	}

	public OrderedCollection<Column> newItemsView(Context2	context) {
		return new SwappableList<Column>(items);
	}

	@Override
	protected ColumnList filterValue(Context2	context, ColumnList	selection, final Element	filter) {
		if (selection == null)
			return null;
		// replace detached items by the field's current ones
		boolean	hasDeletedColumns = false;
        // Columns without an owner are detached copies. Each one is swapped in place for the field's
        // current item with the same id, so the caller's list is changed. Ids that no longer exist
        // are removed in the next step.
        for (int i = 0; i < selection.size(); i++) {
			Column option = selection.get(i);
			if (option.getOwner() == null) {
				option = findItemById(option.getId());
				if (option == null)
					hasDeletedColumns = true;
				else
					selection.setColumn(i, option);
			}
        }
        // Detached items whose id no longer exists are dropped here; when none remain, the result
        // is null rather than an empty list.
        if (hasDeletedColumns) {
			for (Iterator<Column> iter = selection.iterator(); iter.hasNext(); ) {
				Column	value = iter.next();
				if (value.getOwner() == null)
					iter.remove();
			}
			if (selection.isEmpty())
				return null;
        }
        // Worked out once per reset: whether any visible item is panel-ready, which decides if the
        // selection must also pass the filter.
        if (this.hasSpecialItems == null) {
        	this.hasSpecialItems = false;
        	for (Column item : getVisibleItems()) {
        		if (item.isPanelReady()) {
        			this.hasSpecialItems = true;
        			break;
        		}
        	}
        }
        // Each selected item is checked with tryLayout against the filter. When one fails, a new
        // list is built from the items that passed, in the same order; otherwise the incoming list
        // is returned.
        if (this.hasSpecialItems) {
        	if (this.selectedBuffer == null || selectedBuffer.length < selection.size())
        		this.selectedBuffer = new Column[selection.size()];
        	int	i = 0;
        	int	j = 0;
        	for (Column item : selection) {
        		selectedBuffer[i++] = item;
        		j++;
        	}
        	boolean	hasRemoved = false;
        	for (j = 0; j < i; j++) {
        		Column	item = selectedBuffer[j];
        		if (item == null)
        			continue;
        		if (item.tryLayout(context, filter))
        			continue;
        		selectedBuffer[j] = null;
				hasRemoved = true;
        	}
        	if (hasRemoved) {
        	    selection = new ColumnList();
            	for (int c = 0; c < j; c++) {
            		Column	item = selectedBuffer[c];
            		if (item == null)
            			continue;
            		selection.add(item);
            	}
        	}
        }
        return selection;
	}

	/**
	 * Gives an item's position in field order, or in label order under the NAME policy, hidden
	 * items included. Null and unknown ids give Integer.MAX_VALUE, so they sort after every known
	 * item.
	 */
	public int indexOfItem(Context2 context, Long id) {
		if (id == null)
			return Integer.MAX_VALUE;
		if (indexById == null) {
			indexById = new HashMap<Long, Integer>();
			List<Column>	items;
			switch (getSortPolicy()) {
			case NONE:
				items = this.items;
				break;
			case NAME:
				items = new ArrayList<Column>();
				CollectionUtils2.copyInto(items, this.items);
				sortItems(items, context);
				break;
			default:
				items = null;
			}
			int	position = 0;
			for (Column item : items)
				indexById.put(item.getId(), position++);
		}
		Integer	position = indexById.get(id);
		if (position == null)
			return Integer.MAX_VALUE;
		return position;
	}
	
	@Override
	public void collectDiagnostics(Context2 context, DiagnosticCollector collector) {
		super.collectDiagnostics(context, collector);
		if (CollectionUtils.isEmpty(getVisibleItems())) 
			collector.add(new Diagnostic(EmptyLabel.INSTANCE, Severity.ERROR));
		for (Column option : getVisibleItems()) 
			option.addToLayout(context, collector);
	}

	public app.form.option.NameFormat getSortPolicy() {
		return sortPolicy.getCurrentValue();
	}

	@Override
	protected ColumnList defaultValue(Context2	context) {
		return EMPTY_VALUE;
	}

	@Override
	public void reset() {
		super.reset();
		this.indexById = null;
		this.rankedItems = null;
		this.itemsByLabel = null;
		this.hasSpecialItems = null;
	}

	protected TextCase getTextCase() {
		return format.getCurrentValue();
	}

	@Override
	public Filter createFilter(Project project) {
		return new EnumerationFilter(this);
	}

	@Override
	public void collectStates(final Project project, List<Refreshable> result) {
		for (final Column option : items) {
			result.add(new Refreshable() {
				
				@Override
				public void reload(Context2 context) {
					renderNote(context, project);
					context.layout().flush();
					option.draw(context, false);
				}
				
				@Override
				public EntityStateProperty getState() {
					return option.getState();
				}
			});
		}
	}

	@Override
	protected boolean hasVisibleItems() {
		return !CollectionUtils.isEmpty(getVisibleItems());
	}
	
	@Override
	public String formatText(
			Context2 					context, 
			ColumnList				value, 
			boolean 							valueOnly, 
			boolean 							finer, 
			boolean 							exportNames, 
			RowKind	kind) {
		if (value == null)
			return null;
		if (kind == RowKind.ITEM)
			return null;
		StringBuilder	result = new StringBuilder();
		// Items that render empty are skipped without adding a separator. With exportNames, an
		// export name replaces the formatted text.
		for (Column option : getItemsFor(context, value)) {
			if (result.length() > 0)
				result.append(' ');
			
			if (exportNames && option.getExportName() != null)
				result.append(option.getExportName());
			else {
				String	rendered = option.render(context.getLanguage());
				if (StringUtils.isNullOrEmpty(rendered))
					continue;
				result.append(getTextCase().applyTo(rendered));
			}
		}
		return result.toString();
	}

	@Override
	protected ScopeMode getDefaultPagePolicy() {
		return ScopeMode.OWN;
	}

	/**
	 * Returns null both for an unknown id and for a hidden item.
	 */
	public Text findVisibleItemById(long	id) {
		Column	option = findItemById(id);
		if (option == null)
			return null;
		if (option.isHidden2())
			return null;
	    return option;
	
	}

	@Override
	protected boolean keepsRecentValues() {
		return true;
	}

	@Override
	protected boolean supportsPalette() {
		return true;
	}

	@Override
	public boolean supportsSearch() {
		return true;
	}

	@Override
	protected boolean supportsSort() {
		return true;
	}
}
