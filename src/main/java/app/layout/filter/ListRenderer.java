/*
 * Draws a list of elements into the context's builder. renderItems picks the columns and may
 * choose a grouping column that draws a header whenever its value changes. It sorts the items with
 * the pager unless told they are sorted, and then draws each item in the requested range. The
 * cursor's current item is drawn expanded, with editable columns rendered through rules and others
 * as cells. Subclasses adjust this through the prepareItems, numberItem and afterItem hooks. The
 * static counter changed by enter and exit limits editing in nested renderers.
 */
package app.layout.filter;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.editor.selection.PageNode;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.favorite.RowKind;
import app.picture.ReportImageElement;
import app.sort.PageComparator;
import app.sort.SortRule;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import document.print.page.Separator;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListRenderer {
	private FormElement currentItem;
	private final Project owner;
	private final PageComparator pager;
	private final boolean useLayout;
	private final Attachable cursor;
	private final boolean cursorEnabled;

	public ListRenderer(Project project, PageComparator root, boolean vertical, Attachable cursor, boolean cursorEnabled) {
		this.owner = project;
		this.pager = root;
		this.useLayout = vertical;
		// A project that disallows the cursor drops it, so hasCursor then reports false.
		if (cursor != null && !project.isCursorAllowed())
			this.cursor = null;
		else
			this.cursor = cursor;
		this.cursorEnabled = cursorEnabled;
	}

	/**
	 * Nesting depth of active renderers
	 */
	private static int activeCount;

	public static void enter() {
		activeCount++;
	}

	public static void exit() {
		activeCount--;
	}

	public ListRenderer(Project owner, boolean useLayout) {
		// Uses a pager built from the owner, with no cursor.
		this(owner, new PageComparator(owner), useLayout, null, false);
	}

	public final void renderItems(Context2 context, Step step, ExportList items, Element first, ValueField filter,
			Element last, Integer offset, Long length, boolean sorted, int linebreak, boolean showItem, Step reset) {
		int size = items.size();
		// A null offset starts at the first item, and a null length covers the whole list.
		if (offset == null)
			offset = 0;
		if (length == null)
			length = (long) size;
		List<FormElement> options = new ArrayList<>();
		// Without a field the owner's visible, non-hidden columns are used. With one, the field's
		// summary columns are used.
		if (filter == null) {
			for (FormElement i : getOwner().getVisibleColumns(context)) {
				if (i.isHiddenFlag())
					continue;
				options.add(i);
			}
		} else {
			CollectionUtils2.addAll(options, filter.getSummaryFilter(context));
		}
		prepareItems(options);
		ReportImageElement imageProperty = getOwner().findImageElement(context);
		// The image column is taken out of the text columns because its pixels are added
		// separately for each item.
		if (!options.isEmpty()) {
			if (imageProperty != null)
				options.remove(imageProperty);
		}

		FormElement currentItem = null;
		// A grouping column is used only with layout on, pager sort columns present, more than one
		// item and more than one column. The first column must also be report-only and be the item
		// of the first sort rule.
		if (usesLayout() && getPager() != null && !CollectionUtils.isEmpty(getPager().getPages().getColumns(context)) && length > 1
				&& options.size() > 1) {
			FormElement firstColumn = options.get(0);
			if (firstColumn.isReportOnly()) {
				SortRule target = CollectionUtils.first(getPager().getPages().getColumns(context));
				if (target != null && target.getItem() == firstColumn)
					currentItem = firstColumn;
			}
		}

		setCurrentItem(currentItem);

		// The field stays on the stack while items are drawn and is popped after the loop.
		ElementStack stack = ElementStack.create();
		if (filter != null)
			stack.push(filter);
		boolean numbering = shouldNumber(context, filter);
		ValueLabelRenderer labels;

		// Labels are prepared only when there are items and a pager, and they are drawn after the
		// loop.
		if (size > 0 && getPager() != null) {
			if (size > 1 && getPager() != null && !sorted)
				getPager().sortList(context, items);
			labels = new ValueLabelRenderer(getOwner());
			labels.prepare(context, items);
		} else {
			labels = null;
		}

		// When the first sort rule is custom, the reset step goes into a bottom-right line before
		// the items. Otherwise it becomes a right link after them.
		boolean withSubPage = false;
		if (getPager() != null) {
			SortRule target = CollectionUtils.first(getPager().getPages().getColumns(context));
			if (target != null && target.isCustom()) {
				withSubPage = true;
			}
		}
		List<FormElement> editableOptions = new ArrayList<>();
		for (FormElement i : getOwner().getVisibleColumns(context)) {
			if (i.isMatchParentRow())
				editableOptions.add(i);
		}

		if (withSubPage)
			context.getBuilder().addRightBottomLine(reset);
		// n starts at linebreak and a block starts when it reaches the list size. With size 5 and
		// linebreak 2, the break comes before the fourth item. Numbers are offset + n + 1, so that
		// list is numbered 3, 4, 5, then 1, 2.
		int n = linebreak;
		Object lastValue = null;
		Element selectedItem = getCursorItem();
		Iterator<Element> it = items.listIterator(offset);
		for (int k = 0; it.hasNext() && k < length; k++) {
			if (n == size) {
				context.getBuilder().startBlock();
				n = 0;
				lastValue = null;
			}
			Element item = it.next();

			Object value;
			if (getCurrentItem() != null) {
				value = getCurrentItem().getValueFor(context, item);
				// Both values non-null are compared with equals, and otherwise identity decides. A
				// change between null and non-null starts a header, while null followed by null
				// does not.
				if (value != null && lastValue != null ? !value.equals(lastValue) : value != lastValue) {
					context.getBuilder().startBlock().enableFlag();
					Separator separator = null;
					if (getCurrentItem().isEditorEmpty() && !getCurrentItem().getColumnKey().isEmpty()) {
						context.getBuilder().addDetailLine(getCurrentItem().getColumnKey());
						separator = Separator.SPACE;
					}
					// When the header cell draws nothing, the column itself is added as text.
					if (!getCurrentItem().drawCell(context, context.getBuilder(), item, stack, 0, separator, labels, false,
							false, RowKind.HEADER)) {
						context.getBuilder().addText(getCurrentItem());
					}
				}
			} else
				value = lastValue;

			boolean verbose = (filter != null && filter.isVerbose());
			// The cursor's current item, matched by id, is drawn expanded below instead of as a
			// button.
			boolean openSummit = hasCursor() && selectedItem != null && item.getId() == selectedItem.getId();
			if (openSummit) {
				context.getBuilder().setWrapping(true);
				if (k > 0) {
					context.getBuilder().startBlock();
				}
				context.getBuilder().resetStateNoFlag();
			} else if (last != null && item.getId() == last.getId() && !showItem) {
				context.getBuilder().clearItemNotOpenable();
			} else
				renderItem(context, step, item, items, first, filter, linebreak);
			if (numbering) {
				Integer num = numberItem(item, offset + n + 1);
				if (num != null)
					context.getBuilder().addDetailText(String.valueOf(num));
			}
			if (imageProperty != null) {
				PixelGrid pixels = imageProperty.computeRawValue(context, item);
				context.getBuilder().addSummary(pixels);
			}

			if (!openSummit) {
				// Per-column drawing is used only with the cursor enabled and at least one
				// editable column. Otherwise matches draws all columns at once.
				if (cursorEnabled && !editableOptions.isEmpty()) {
					Severity targetState = item.check(context, stack);
					Separator separator = null;
					boolean needsBlock = false;
					int lastOf = 0;
					int line = 0;
					boolean justOne = false;
					for (FormElement i : options) {
						// Columns the item's settings do not select are skipped and do not advance
						// line.
						if (!item.getSettings().isSelected(i))
							continue;
						boolean hasEditFlag = editableOptions.contains(i) && activeCount <= 10;

						// The first selected column adds the settings label, plus an error or
						// warning icon, when it is editable or the check found more than
						// information.
						if (line == 0) {
							if (hasEditFlag || targetState != null && targetState != Severity.INFORMATION) {
								context.getBuilder().addDetailLine(item.getSettings().getLabel());
								if (targetState == Severity.ERROR) {
									context.getBuilder().addErrorIcon();
								} else if (targetState == Severity.WARNING) {
									context.getBuilder().addWarningIcon();
								}
							}
						}
						if (hasEditFlag) {
							lastOf = 0;
							// Any rule asking for a block makes one start after the item.
							needsBlock |= item.applyRule(context, step, i, last, filter, null, line, cursor, true);
							separator = null;
							justOne = true;
						} else {
							// After an edit field, the builder state is reset once before the next
							// plain cell.
							if (justOne) {
								context.getBuilder().resetStateNoFlag();
								justOne = false;
							}
							// A column with separated policy gets a LINE separator only after an
							// earlier plain cell drew something. A drawn cell leaves SPACE for the
							// next one, and a summary-visible column forces LINE.
							if (lastOf != 0) {
								if (i.isSeparatedPolicy())
									separator = Separator.LINE;
							}
							if (i.drawCell(context, context.getBuilder(), item, stack, 1, separator, null, false, false,
									i == getCurrentItem() ? RowKind.ITEM : RowKind.NONE)) {
								separator = Separator.SPACE;
								lastOf = 1;
							}
							if (i.isSummaryVisible()) {
								separator = Separator.LINE;
							}
						}
						line++;
					}
					if (needsBlock) {
						context.getBuilder().startBlock();
					}
				} else {
					item.matches(context, context.getBuilder(), stack, 0, options, Separator.SPACE, labels, true, verbose,
							getCurrentItem());
				}

			} else {
				// The expanded item gets a closeable header, logo, label and its full content,
				// then wrapping is turned off again.
				context.getBuilder().addHeaderCloseable(new ItemStep(this, step, item, first, filter, items, cursor, item));
				context.getBuilder().addSummaryFull(item.getSettings().getLogo(context));
				context.getBuilder().addDefault(item.getSettings().getLabel());
				item.applyTo(context, step, last, filter, null, null, false);
				context.getBuilder().setWrapping(false);
				context.getBuilder().startBlockNoReset();
			}
			afterItem(context, item);
			n++;
			lastValue = value;
		}
		if (filter != null) {
			stack.pop();
		}
		if (labels != null)
			labels.drawLabels(context);
		if (!withSubPage)
			context.getBuilder().addRightLink(reset);
	}

	public final void renderAll(Context2 context, Step step, ExportList all, Element first, ValueField filter, Element level,
			Step reset) {
		// Draws every item from the start, lets the pager sort them, uses linebreak 0 and passes
		// level as the last item with showItem off.
		renderItems(context, step, all, first, filter, level, null, null, false, 0, false, reset);
	}

	/**
	 * Adds the button of a single item
	 */
	protected void renderItem(Context2 context, Step step, Element item, ExportList all, Element first, ValueField filter,
			int linebreak) {
		// With a cursor, the button attaches the item to the cursor, keyed by its id. Otherwise it
		// opens a page for the item.
		Step action = hasCursor() ? new ChainStep(step) {
			@Override
			protected void perform(Context2 context) {
				ListRenderer.this.reportItem(item);
			}

			@Override
			public Object getKey() {
				return item.getId();
			}
		} : new PageNode(step, item, first, filter, all, linebreak);
		context.getBuilder().addItemButton(action);
	}

	/**
	 * Runs before the image column is removed.
	 */
	protected void prepareItems(List<FormElement> result) {

	}

	/**
	 * Number shown next to an item
	 */
	protected Integer numberItem(Element item, int subPage) {
		// Returns the position it is given, and a subclass may return null to show no number.
		return subPage;
	}

	protected final boolean hasCursor() {
		return cursor != null;
	}

	protected final Project getOwner() {
		return owner;
	}

	protected final PageComparator getPager() {
		return pager;
	}

	protected final boolean usesLayout() {
		return useLayout;
	}

	protected final Element getCursorItem() {
		return cursor == null ? null : cursor.getCurrent();
	}

	public FormElement getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(FormElement currentItem) {
		this.currentItem = currentItem;
	}

	protected final boolean shouldNumber(Context2 context, ValueField filter) {
		boolean disabled = owner.isNumberingDisabled();
		boolean centerNum = false;
		// Numbering needs a pager and numbering not disabled. It is on if the pages can sort by
		// the field or the owner groups by it with grouping enabled.
		if (!disabled && getPager() != null) {
			if (getPager() != null && getPager().getPages() != null)
				centerNum = getPager().getPages().canSortBy(context, filter);
			if (owner.isGroupedBy(filter) && owner.isGroupingEnabled())
				centerNum = true;
		}
		return centerNum;
	}

	/**
	 * Attaches the item to the cursor
	 */
	protected final void reportItem(Element item) {
		if (cursor == null)
			return;
		cursor.attach(item);
	}

	protected void afterItem(Context2 context, Element item) {

	}
}
