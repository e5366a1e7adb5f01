/*
 * Renders one element as a report: an optional barcode, then either a thermal summary through
 * renderSection or a full layout through renderNode. renderNode pulls items through nextItem and
 * turns runs of list items or primitives into RowGroups. Groups are packed into a row until
 * measureAndFit reports overflow, then printed by renderRowGroups. A value field item either
 * recurses into each of its options, guarded by a RenderListener and a path stack of open
 * elements, or prints those options as a table or label sheet. The path stack and the listener are
 * shared across the whole recursion.
 */
package app.report.labels;

import app.core.Context2;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import ui.layout.step.Step;
import document.print.page.BorderStyle;
import document.print.page.ReceiptRenderer;
import app.commands.Action;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextEntry;
import app.editor.entity.EntityType;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.enumeration.sort.ValueField;
import app.backup.transfer.ReportModel;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.DebugUtil;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Renders an element and its items, optionally restricted by a filter.
 *
 * <p>Items are rendered as list groups, primitive rows or nested value
 * fields. Recursion through value fields is guarded by a
 * {@link RenderListener} and by the stack of elements being rendered.
 */
public class NodeRenderer extends BaseCalendarView {
	private final Element node;
	private final boolean childrenOnly;
	private final EntityType filter;

	public NodeRenderer(Step layoutStep, Storage fontResource,
					 FileFormat imageFormat, Element node, boolean childrenOnly,
					 EntityType filter) {
		super(layoutStep, fontResource, imageFormat);
		this.node = node;
		this.childrenOnly = childrenOnly;
		this.filter = filter;
	}

	/**
	 * Renders one node and its items as list groups, primitive rows and
	 * nested value fields.
	 */
	public static void renderNode(Context2 context,
								  ReceiptRenderer renderer, Element node,
								  Iterable<FormElement> elements,
								  boolean printNode,
								  RenderListener listener, boolean alwaysHeader,
								  int width, TextAlignment alignment,
								  Stack<Element> path) {
		/* Already being rendered further up */
		if (path.contains(node))
			return;

		// Pushed before the items are walked, so a recursive call that reaches the same element
		// returns at once. The matching pop at the end keeps path equal to the chain of open
		// elements.
		path.push(node);
		if (printNode)
			renderer.printAmount(node.getId());

		// When alwaysHeader is set, as in every recursive call, no header is written. Otherwise a
		// null label falls back to the settings' name element, and an empty label suppresses the
		// header entirely.
		if (!alwaysHeader) {
			final String label = node.getSettings().getEditor().labelFor(context,
							node);
			if (label == null)
				renderer.writeHeader(node.getSettings()
								.createNameElement().getTextValue());
			else if (!label.isEmpty())
				renderer.writeHeader(new PlainText(label));
		}

		final Iterator<FormElement> it = elements.iterator();

		// The current item is fetched ahead of use. Branches that stop on an item they cannot
		// place leave it current, so the outer loop handles it again, for example as the first
		// entry of a new row.
		FormElement item = nextItem(context, it, node);

		while (item != null) {
			if (!listener.acceptItem(item))
				/* Already included context: doesn't add anything new! */
				item = nextItem(context, it, node);
			else if (item.isListItem()) {
				final ViewElementList list = new ViewElementList();
				RowGroup group = null;
				// Consecutive list items share one row. A new column group starts for the first
				// item and for every report-separated-only item, and row breaks join the current
				// group through addHeadItem so they render after a line break.
				while (item != null && item.isListItem()) {
					if (group == null || item.isReportSeparatedOnly()) {
						group = new RowGroup(node, true, true);
						list.add(group);
					}
					if (item.isRowBreak())
						group.addHeadItem(item);
					else
						group.addItem(item);
					// Fitting is checked only once the row holds two or more groups, so a single
					// group is always kept even if it is too wide. On overflow, a group left empty
					// is dropped before leaving the loop.
					if (list.size() > 1 && list.measureAndFit(context, renderer)) {
						/* Does not fit: the item starts the next row */
						group.removeItem(item);
						if (CollectionUtils.isEmpty(group.getItems()))
							list.remove(group);
						break;
					}
					item = nextItem(context, it, node);
				}
				renderRowGroups(context, renderer, list);
			} else {
				final AbstractPrimitiveView<?> primitive = item.getPrimitive();
				final ValueField valueField = item.getValueField();
				if (primitive != null) {
					// A primitive that is both report-separated-only and separated first finishes
					// the page.
					if (primitive.isReportSeparatedOnly()
							&& primitive.isSeparated())
						renderer.finishPage();

					final ViewElementList list = new ViewElementList();
					// firstGroup becomes true only after the first pass, through the loop update,
					// so a report-separated-only item ends the run unless it opened it. The run
					// also ends at a list item or at an item without a primitive, and each
					// primitive gets its own column group.
					boolean firstGroup = false;
					for (; item != null && !item.isListItem()
							&& item.getPrimitive() != null
							&& (!firstGroup || !item.isReportSeparatedOnly()); item = nextItem(context, it, node), firstGroup = true) {
						final RowGroup group = new RowGroup(node, false, true)
								.addItem(item);
						list.add(group);
						if (list.size() > 1 && list.measureAndFit(context, renderer)) {
							group.removeItem(item);
							if (CollectionUtils.isEmpty(group.getItems()))
								list.remove(group);
							break;
						}
					}
					renderRowGroups(context, renderer, list);
				} else if (valueField != null) {
					if (valueField.isReadOnly())
						/* Finish page if required */
						renderer.finishPage();
					else
						/* Close ticket, if open */
						renderer.end();
					renderer.writeColumnsLeft();
					renderer.reset();
					// Match-all items print no label line for the selected value.
					if (!item.isMatchAll())
						renderer.writeLabel(valueField.toText(context,
										valueField.selectedValueFor(context, node)),
								HeadingLevel.NORMAL,
								renderer.getColor(),
								FontVariant.NORMAL);
					renderer.feedPaper();
					renderer.cutPaper();
					// options holds the value field's subset for this node after applyOptions, and
					// it feeds both the nested rendering and the summary fallback.
					final ExportList options = new ExportList();
					CollectionUtils2.addAll(options,
							valueField.getValueSubset(context, node));
					options.applyOptions(context, valueField);
					// Accepted fields recurse into each option with alwaysHeader true, so nested
					// options print no header of their own. Refused fields are printed flat
					// instead, and a table receives printNode only when the field's context is not
					// aligned right.
					if (listener.acceptNested(valueField)) {
						/* Mark the value field while its options are rendered */
						listener.beginNested(valueField);
						for (final Element condition : options)
							renderNode(context, renderer,
									condition,
									AbstractItemNode.getWritableItems(condition,
											context),
									printNode, listener,
									true, width, alignment, path);

						/* Now clear field marked for render */
						listener.endNested();

					} else
						/* We can print summary output now */
						if (valueField.isLabelSheet())
							EntityView.writeLabelSheet(context, renderer, width,
									alignment, valueField.getContext(), options,
									valueField);
						else
							EntityView.writeTable(context, renderer, valueField.getContext(),
									valueField, options,
									valueField.getContext().isAlignedRight() ? false
											: printNode);
					// The item is advanced here only for the value field branch; the list and
					// primitive branches advance inside their own loops.
					item = nextItem(context, it, node);
				}
			}

		}

		// Popping lets sibling branches render this node again, so only ancestors block recursion.
		path.pop();
	}

	/**
	 * Renders the pending primitive fields as one section and clears the
	 * list.
	 */
	public static void flushPending(Context2 context,
									ReceiptRenderer renderer, Element node,
									List<AbstractPrimitiveView<?>> pending) {
		// An empty list writes nothing, so callers may flush unconditionally.
		if (pending.isEmpty())
			return;

		renderer.writeColumnsLeft();

		// One column layout is applied for the whole section, using the dominant alignment of the
		// pending fields.
		final List<TextAlignment> alignments = new ArrayList<TextAlignment>();
		for (final FormElement element : pending)
			alignments.add(element.getAlignment());
		renderer.applyBorder(
				TextAlignment.dominantAlignment(alignments),
				BorderStyle.NONE);

		for (final FormElement element : pending)
			element.appendSegments(context, renderer, node, true,
					false, true, false, null, null, false,
					false);

		renderer.feedPaper();
		renderer.cutPaper();
		// Cleared so that the caller's list can keep collecting the next run.
		pending.clear();
	}

	/**
	 * Summary mode: renders the accessible fields of the element, collecting
	 * consecutive primitive fields without own label into one section.
	 */
	public static void renderSection(Context2 ctx, ReceiptRenderer out,
									 Element source) {
		// pending buffers consecutive name-hidden, unseparated primitive fields so they print
		// together in one section. Any other field flushes the buffer first, which keeps document
		// order.
		final List<AbstractPrimitiveView<?>> pending = new ArrayList<AbstractPrimitiveView<?>>();
		for (final FormElement child : source.getSettings()
				.getMatchingEntities(ctx)) {
			// Thermal-hidden or inaccessible children are left out entirely.
			if (child.isThermalHidden()
					|| !child.isAccessible(ctx, source))
				continue;

			final AbstractPrimitiveView<?> template = child.getPrimitive();
			if (child.isThermalNameHidden() && !child
					.isThermalSeparated()
					&& template != null) {
				pending.add(child.getPrimitive());
				continue;
			}

			flushPending(ctx, out, source, pending);

			// Unless hidden, the child's translated name is printed as its own detail line with
			// the first letter capitalized.
			if (!child.isThermalNameHidden()) {
				out.writeColumnsLeft();
				out.applyBorder(TextAlignment.LEFT, BorderStyle.NONE);
				out.writeRaw(StringUtils
								.capitalizeFirst(child.translate(ctx.getLanguage())),
						HeadingLevel.DETAIL, out.getColor(),
						null, false, null, false, FontVariant.NORMAL,
						TextDecoration.NORMAL, null, null, null, null);
				out.feedPaper();
				out.cutPaper();
			}

			final ValueField valueField = child.getValueField();
			// A child without a value field is buffered, so it prints inside the next flushed
			// section rather than alone.
			if (valueField == null)
				pending.add(child.getPrimitive());
			else {
				final ExportList options = new ExportList();
				CollectionUtils2.addAll(options,
						valueField.getValueSubset(ctx, source));
				options.applyOptions(ctx, valueField);
				// Each option of the value field becomes its own left-aligned section;
				// collectLinks receives an empty stack created once per child.
				final Stack<Element> dummy = new Stack<Element>();
				for (final Element option : options) {
					out.writeColumnsLeft();
					out.applyBorder(TextAlignment.LEFT, BorderStyle.NONE);
					option.collectLinks(ctx, out, dummy,
							false,
							valueField,
							AbstractItemNode.getOpenItems(option, ctx));
					out.feedPaper();
					out.cutPaper();
					DebugUtil.collect();
				}
			}
		}

		/*
		 * Catch any leftovers with section formatting
		 */
		flushPending(ctx, out, source, pending);
	}

	/**
	 * Returns the next item that is not skipped for the node, or
	 * {@code null} when there is none.
	 */
	protected static FormElement nextItem(Context2 context, Iterator<FormElement> from,
										  Element node) {
		// Loops past skipped elements until one qualifies or the iterator runs dry. An element is
		// skipped when isVisibleFilled holds, or when it is neither visible-empty-only nor
		// accessible, and null means the iterator is exhausted.
		while (true) {
			if (from.hasNext()) {
				final FormElement element = from.next();
				if (element.isVisibleFilled(context, node))
					continue;

				if (!element.isVisibleEmptyOnly()
						&& !element.isAccessible(context, node))
					continue;

				return element;
			}

			return null;
		}
	}

	/**
	 * Renders the row groups as one table row: first the headers of the
	 * expandable groups, if there are any, then the values of all groups.
	 */
	protected static void renderRowGroups(Context2 context,
										  ReceiptRenderer renderer,
										  Iterable<ViewElement> elements) {
		/* Check for enabled */
		boolean visible = false;
		// Despite its name, visible becomes true when some element's isVisibleFor returns false.
		// For RowGroup that happens exactly when one of its items would pass nextItem's test. If
		// none does, including for an empty iterable, nothing is written.
		for (final ViewElement element : elements)
			if (!element.isVisibleFor(context)) {
				visible = true;
				break;
			}
		if (!visible)
			return;

		// widths, layout and alignments are filled in the same iteration order that the later
		// passes use, so the iterable must yield its elements in a stable order.
		final int count = CollectionUtils.sizeOf(elements);
		final int[] widths = new int[count];
		final boolean[] layout = new boolean[count];
		final List<TextAlignment> alignments = new ArrayList<TextAlignment>();
		int index = 0;
		for (final ViewElement element : elements) {
			widths[index] = element.measure(context, false);
			layout[index] = element.isOptional();
			alignments.add(element.getAlignment());
			index++;
		}

		final TextAlignment alignment = TextAlignment
				.dominantAlignment(alignments);

		// Any open block is ended before the table's column layout is set up.
		renderer.end();

		/* Any expandable at all? */
		boolean enlarge = false;
		for (final ViewElement element : elements)
			if (element.isExpandable()) {
				enlarge = true;
				break;
			}

		/* Header pass */
		if (enlarge) {
			// The header row is written only when some group is expandable. The other columns get
			// an empty section so the header cells stay aligned with the value columns.
			renderer.layoutColumns(true, alignment, widths, layout);

			for (final ViewElement element : elements)
				if (element.isExpandable())
					element.paint(context, renderer);
				else {
					/* empty header cell */
					renderer.writeSection(TextAlignment.LEFT, null, null);
					renderer.feedPaper();
				}

			renderer.cutPaper();
		}

		/* Value pass */
		renderer.writeColumnsAlignedMasked(alignment, widths, layout);

		// The value row reuses the same widths and optional flags as the header pass, so both rows
		// share their columns.
		for (final ViewElement element : elements)
			element.render(context, renderer);

		renderer.cutPaper();
	}

	@Override
	protected boolean supportsHeaderTitle() {
		// Header titles are offered only when not printing to a thermal printer.
		return !isThermalPrinter();
	}

	@Override
	protected String formatTitle(Context2 context) {
		// The editor's name for the node wins. Otherwise the filter's text value, or failing that
		// the settings' name element, is rendered in the context language.
		String label = getNode() != null ? getNode().getSettings()
				.getEditor().nameFor(context, getNode()) : null;
		if (label == null)
			label = (getFilter() != null ? getFilter()
					: getNode().getSettings()
							.createNameElement()).getTextValue()
							.render(context.getLanguage());
		return label;
	}

	@Override
	protected void drawContent(Context2 context, ReceiptRenderer out) {
		// A barcode comes first, and only when the editor yields non-empty text.
		final String code = node.getSettings().getEditor().barcodeTextFor(context, node);
		if (!StringUtils.isNullOrEmpty(code)) {
			out.printBarcode(code);
		}

		// matching keeps the writable items the filter selects, or all of them when there is no
		// filter. The thermal path renders from the node's settings instead.
		final FavoriteIterable matching = new FavoriteIterable(
				AbstractItemNode.getWritableItems(getNode(), context)) {
			@Override
			protected boolean matches(FormElement item) {
				return getFilter() == null || getFilter().isSelected(item);
			}
		};
		if (isThermalPrinter())
			renderSection(context, out, node);
		else {
			// Full layout starts with a guard that has no owner and an empty path. printNode is
			// false, so the top node's id is not printed, and its header is skipped when the title
			// is hidden.
			final NestingGuard listener = new NestingGuard();
			final Stack<Element> recursionStack = new Stack<Element>();
			renderNode(context, out, getNode(), matching, false,
					listener, isHeaderTitleHidden(),
					readColumnsCount(context.getSettings()),
					readAlignment(context.getSettings()),
					recursionStack);
		}
	}

	@Override
	protected ReportModel getCalendar() {
		return node.getModel();
	}

	@Override
	protected Text getTitle() {
		return getNode().getSettings().createNameElement().getTextValue();
	}

	/**
	 * Falls back only for children-only renderers.
	 */
	protected boolean shouldFallback(Context2 context) {
		return isChildrenOnly();
	}

	protected Element getNode() {
		return node;
	}

	protected EntityType getFilter() {
		return filter;
	}

	protected boolean isChildrenOnly() {
		return childrenOnly;
	}

	@Override
	protected Iterable<TextEntry> getExtraFolders(Context2 context) {
		return AbstractItemNode.collectRecipients(context, getNode());
	}

	@Override
	protected final Action getExportType() {
		return Action.EXPORT_FILE;
	}

	@Override
	protected boolean supportsThermalPrinter() {
		return true;
	}
}
