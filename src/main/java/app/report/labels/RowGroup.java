/*
 * Holds the form items laid out in one column of a report row and draws them in two passes: paint
 * writes the header cell from the first item, and render writes the values. Before either pass,
 * measure, isExpandable, isOptional and getAlignment give renderRowGroups its width, header and
 * layout data. Items added through addHeadItem after the first get a line break before them. In
 * nested groups, a value field item is expanded into the writable items of each of its selected
 * options.
 */
package app.report.labels;

import app.core.Context2;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import document.print.page.ReceiptRenderer;
import app.text.phrase.Text;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.favorite.FormElement;
import app.favorite.ValueDisplayMode;
import app.text2.CollectionUtils;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * Groups {@link FormElement}s that are rendered in the same column of a
 * table row.
 */
public class RowGroup extends ViewElement {
	private final Element parent;
	private final List<FormElement> items;
	/**
	 * When set, items with a value field are rendered through the items of their selected options
	 * instead of their own segments.
	 */
	private final boolean nested;
	/**
	 * Reused across items, cleared before each one, then handed to appendSegments.
	 */
	private final Stack<Element> visited;
	/**
	 * Items that were added after the first one through
	 * {@link #addHeadItem(FormElement)}; a line break is written before them.
	 */
	private final Set<FormElement> seen;
	/**
	 * Selects ValueWithHeadline over ValueComplement when measuring, and is passed to
	 * appendSegments for plain items.
	 */
	private final boolean headline;

	public RowGroup(Element parent, boolean nested, boolean headline) {
		this.items = new ArrayList<FormElement>();
		this.parent = parent;
		this.nested = nested;
		this.visited = new Stack<Element>();
		this.seen = new HashSet<FormElement>();
		this.headline = headline;
	}

	public RowGroup(boolean nested) {
		this(null, nested, false);
	}

	@Override
	void render(Context2 context, ReceiptRenderer renderer) {
		final FormElement head = getHead();
		final boolean matchingAll = head != null ? head.isMatchAll() : false;
		renderer.addOptionalSeparator(getAlignment(), matchingAll);

		boolean renderedSomething = false;
		for (final FormElement item : getItems()) {
			visited.clear();

			boolean isPageBreak;
			// The first break depends on renderedSomething, not on position. Items that printed
			// nothing do not count, so the next item is still treated as the first.
			if (renderedSomething) {
				isPageBreak = isSeparated(item);
				if (!isExpandable() && !item.isMatchAll())
					/* Labelled items after the first one start on a new line */
					isPageBreak = true;
			} else
				/* First header */
				isPageBreak = false;

			if (isPageBreak)
				renderer.breakLine();

			// Non-expandable groups have no header pass, so each labelled item prints its name and
			// summary inline before its value.
			if (!isExpandable() && !item.isMatchAll()) {
				final Text name = resolveName(context, item);
				renderer.writeLabel(name, HeadingLevel.DETAIL,
						renderer.getColor(), FontVariant.NORMAL);
				renderer.writeText(item.getSummaryText(null, true),
						DocumentBuilder.DETAIL_LEVEL, DocumentBuilder.DEFAULT_COLOR,
						FontVariant.NORMAL);
				renderer.breakLine();
			}

			// The nested branch walks every option zone of the item's value field under the
			// parent. It skips second-row fields and breaks before separated-line fields once
			// something has been printed.
			if (nested & item.getValueField() != null)
				for (final Element zone : item.getValueField()
						.getValueSubset(context, getParent()))
					for (final FormElement subsequent : AbstractItemNode
							.getWritableItems(zone, context)) {
						if (subsequent.isSecondRow())
							/* Ignore that field */
							continue;

						if (renderedSomething
								&& subsequent.isAccessible(context, zone)
								&& subsequent.isSeparatedLine())
							renderer.breakLine();

						if (subsequent.getSummarySpacesBefore() > 0)
							renderer.writeRaw(
									StringUtils.spaces(subsequent
											.getSummarySpacesBefore()),
									HeadingLevel.NORMAL,
									renderer.getColor(),
									null, false, null, true,
									FontVariant.NORMAL,
									TextDecoration.NORMAL, null,
									null, null, null);
						if (!subsequent.getColumnKey()
								.isUnset(context.getLanguage()))
							renderer.writeLabel(subsequent.getColumnKey(),
									HeadingLevel.DETAIL,
									renderer.getColor(),
									subsequent.getColumnStyle());

						// appendSegments reports whether it printed anything, which drives later
						// line breaks.
						if (subsequent.appendSegments(context, renderer,
								zone, true, true, true, false, null, visited,
								false, false))
							renderedSomething = true;
					}
			else if (item.appendSegments(context, renderer, getParent(),
					head == null, true, false, false, null, visited,
					false, isHeadline()))
				/* Printed something */
				renderedSomething = true;
		}

		renderer.feedPaper();
	}

	@Override
	void paint(Context2 context, ReceiptRenderer enumerator) {
		final FormElement head = getHead();
		if (head == null)
			return;

		// Only the head item shapes the header cell; a match-all head yields an empty section with
		// its alignment.
		if (!head.isMatchAll()) {
			enumerator.writeSection(head.getAlignment(),
					resolveName(context, head), head.getColumnStyle());
			enumerator.writeText(head.getSummaryText(null, true),
					DocumentBuilder.DETAIL_LEVEL, DocumentBuilder.DEFAULT_COLOR,
					FontVariant.NORMAL);
		} else
			/* Header cell without text */
			enumerator.writeSection(head.getAlignment(), null, null);
		enumerator.feedPaper();
	}

	@Override
	TextAlignment getAlignment() {
		// The alignment comes from all items, not just the head.
		final List<TextAlignment> alignments = new ArrayList<TextAlignment>();
		for (final FormElement item : getItems()) {
			alignments.add(item.getAlignment());
		}
		return TextAlignment.dominantAlignment(alignments);
	}

	@Override
	int measure(Context2 context, boolean block) {
		final FormElement head = getHead();
		final int headWidth = head != null ? head.countReportWidth(context,
				resolveName(context, head)) : 0;

		// With block false, the result is the widest item, each item raised to the head width, but
		// a zero-width item forces 0 for good. For example, a head width of 8 with items of width
		// 5 and then 0 gives 8 after the first item and 0 after the second. With block true the
		// same input returns 10, because zero-width items count as 10 and the head sets the floor.
		Integer decomposedWidth = null;
		int msgWidth = headWidth;
		for (final FormElement item : getItems()) {
			int summaryWidth = item
					.getWidthOf(context,
							isHeadline() ? ValueDisplayMode.ValueWithHeadline
									: ValueDisplayMode.ValueComplement);

			if (summaryWidth == 0)
				msgWidth = Math.max(msgWidth, 10);
			else
				msgWidth = Math.max(msgWidth, summaryWidth);

			if (summaryWidth != 0 && summaryWidth > 0
					&& headWidth > 0)
				summaryWidth = Math.max(summaryWidth, headWidth);

			if (decomposedWidth == null) {
				decomposedWidth = summaryWidth;
			} else if (decomposedWidth != 0) {
				if (summaryWidth == 0)
					decomposedWidth = 0;
				else
					decomposedWidth = Math.max(decomposedWidth,
							summaryWidth);
			}
		}

		if (block)
			return msgWidth;

		return decomposedWidth != null ? decomposedWidth : 0;
	}

	@Override
	boolean isExpandable() {
		// Expandable means a head exists and is not match-all; only such groups get a header cell
		// from paint.
		final FormElement head = getHead();
		if (head == null)
			return false;
		return !head.isMatchAll();
	}

	@Override
	boolean isVisibleFor(Context2 context) {
		// Returns false as soon as one item would be shown under nextItem's rules, and true for an
		// empty group or when every item is skipped.
		for (final FormElement item : getItems()) {
			if (item.isVisibleFilled(context, getParent()))
				continue;

			if (item.isVisibleEmptyOnly()
					|| item.isAccessible(context, getParent()))
				return false;
		}
		return true;
	}

	@Override
	boolean isOptional() {
		// Any highlighted item makes the whole column optional in the row layout.
		for (final FormElement item : getItems())
			if (item.isHighlighted())
				return true;
		return false;
	}

	/**
	 * Adds a new item to the group.
	 */
	public RowGroup addItem(FormElement item) {
		this.items.add(item);
		return this;
	}

	/**
	 * Adds a new item to the group; unless it is the first one, a line
	 * break is rendered before it.
	 */
	public RowGroup addHeadItem(FormElement item) {
		if (!this.items.isEmpty())
			this.seen.add(item);
		return addItem(item);
	}

	protected Element getParent() {
		return parent;
	}

	protected Text resolveName(Context2 context, FormElement item) {
		// The value key is replaced only when it is the item itself and the group has a parent. In
		// that case a non-root item with a value field is named by the field's text for its subset
		// values under the parent.
		Text name = item.getValueKey(null, true);
		if (getParent() != null && name == item && item
				.getValueField() != null && !item.isRoot())
			name = item.getValueField().toText(context, item.getValueField().getSubsetValues(
					getParent()));
		return name;
	}

	protected Iterable<FormElement> getItems() {
		return items;
	}

	protected FormElement getHead() {
		// The first item, or null for an empty group.
		return CollectionUtils.firstOrNull(getItems());
	}

	protected boolean isSeparated(FormElement item) {
		return seen.contains(item);
	}

	/**
	 * @return whether values are measured and rendered together with their
	 * headline
	 */
	public boolean isHeadline() {
		return headline;
	}

	public void removeItem(FormElement item) {
		this.items.remove(item);
	}
}
