/*
 * Prints a collection of entities to a receipt renderer in one of four layouts, chosen by an enum
 * selector that is stored in settings: one node per entity, a table, an indented tree or a grid of
 * labels. drawContent picks the writer from the selector. The table and tree writers print a
 * header first through writeViewHeader. All the static writers follow the same renderer protocol:
 * a writeColumns call opens a row, addSeparator or addThinBorder opens a cell, feedPaper closes
 * the cell and cutPaper closes the row. A Stack of the entities being rendered is pushed and
 * popped around nested output so that links cannot loop. loadSettings must run before drawing,
 * because it restores the selector and the margin that the writers read.
 */
package app.report.labels;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.core.Identifier;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import h.b.d.selection.EnumSelector;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.favorite.ValueDisplayMode;
import app.fields.AgreementSource;
import app.form.option.DetailLevel;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.ValueLabelRenderer;
import app.layout.handler.NullableNumberHandler;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import app.settings.LicenceSettings;
import app.settings.LongSetting;
import app.settings.TextSetting;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text2.DebugUtil;
import app.text2.StringUtils;
import app.ui.labels.MarginText;
import app.ui.menu.MenuNode;
import document.print.page.ReceiptRenderer;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

/**
 * View that renders a collection of entities, optionally reached through a relation field.
 *
 * <p>Layout modes:
 * <ul>
 *   <li>LIST - one rendered node per entity</li>
 *   <li>TABLE - columnar summary (the selector's default)</li>
 *   <li>TREE - hierarchical display following relation fields</li>
 *   <li>LABEL_SHEET - label print grid</li>
 * </ul>
 */
public class EntityView extends BaseCalendarView {

    /**
     * Supplies the form elements, the labels per row, the alignment, the detail level and the
     * header text for every layout.
     */
    private final Project project;
    /**
     * An empty list disables the view through isEnabled, and getCalendar exposes this list's
     * source.
     */
    private final ExportList entities;
    /**
     * May be null; when it is set, it serves as the title and the source of plural forms, and its
     * owner element is left out of label sheets.
     */
    private final ValueField relation;
    /**
     * Defaults to TABLE when nothing is restored; loadSettings may switch it to LIST.
     */
    private final EnumSelector<EntityViewType> viewType;
    /**
     * Shares its key with the selector; loadSettings treats an empty stored value as "no choice
     * made yet".
     */
    private final TextSetting viewTypeSetting;
    /**
     * Holds a whole number from 0 to 9, set through the editor in initSettings, that scales the
     * label-sheet indent.
     */
    private final LongSetting cellMargin;

    /**
     * Creates a view for a collection of entities.
     *
     * @param step      UI navigation context
     * @param source    source passed to the base view
     * @param format    format passed to the base view
     * @param project   project holding the form elements
     * @param entities  the entities to render
     * @param relation  the relation field linking the entities, or null
     */
    public EntityView(final Step step, final Storage source,
                      final FileFormat format, final Project project,
                      final ExportList entities, final ValueField relation) {
        // Only stores references; settings are not read here, so the selector keeps its default
        // until loadSettings runs.
        super(step, source, format);
        this.project = project;
        this.entities = entities;
        this.relation = relation;
        this.viewType = new EnumSelector<EntityViewType>(EntityViewType.class, new Identifier("entitiesViewType"),
                                                         EntityViewType.TABLE);
        this.viewTypeSetting = new TextSetting("entitiesViewType");
        this.cellMargin = new LongSetting("cellMargin");
    }

    /** Alternating row shading state for tree output. */
    private static boolean striped;

    /**
     * Writes the entities as a grid of labels.
     *
     * @param context   runtime context for localization
     * @param printer   target renderer
     * @param columns   column count used to compute the labels per row
     * @param alignment alignment resolved by the project for each label
     * @param project   project holding the form elements
     * @param entities  entities to write a label for
     * @param relation  optional relation whose owner element is left out
     */
    public static void writeLabelSheet(final Context2 context, final ReceiptRenderer printer,
                                       final int columns, final TextAlignment alignment,
                                       final Project project, final Iterable<Element> entities,
                                       final ValueField relation) {
        // Each pass of the outer loop prints one row of this many label cells.
        final int current = project.labelsPerRow(columns);
        final TextAlignment next = project.resolveAlignment(alignment);
        // A single iterator is shared by all rows, so each row resumes where the previous one
        // stopped; the do-while prints one row even when there are no entities.
        final Iterator<Element> batch = entities.iterator();
        final Stack<Element> activePath = new Stack<Element>();
        do {
            printer.writeColumnsLeft(new int[current]);
            for (int count = 0; count < current && batch.hasNext(); ++count) {
                final Element item = batch.next();
                // Pushed so that the nested link rendering sees this entity on the active path; it
                // is popped once the cell is finished.
                activePath.push(item);
                printer.addThinBorder(next);
                // Records that a separated-only element was met, so one line break is written
                // before the next element that is actually printed, after which it resets.
                boolean matchParent = false;
                for (final FormElement element : item.getDataSource().getFormElements(context)) {
                    // The element that owns the relation is skipped, as is every element marked
                    // report-hidden.
                    if ((relation != null && relation.getOwner2() == element) || element.isReportHiddenOnly()) {
                        continue;
                    }
                    // When isVisibleFilled returns true, the element is skipped before it can set
                    // matchParent.
                    if (element.isVisibleFilled(context, item)) {
                        continue;
                    }
                    // This is set before the accessibility check, so an inaccessible separated
                    // element still causes a break before the next printed element.
                    if (element.isReportSeparatedOnly()) {
                        matchParent = true;
                    }
                    if (!element.isAccessible(context, item)) {
                        continue;
                    }
                    if (matchParent) {
                        printer.breakLine();
                        matchParent = false;
                    }
                    // The element name is written as a capitalised detail heading in the context
                    // language unless its name is hidden.
                    if (!element.isNameHiddenFilled()) {
                        printer.writeRaw(StringUtils.capitalizeFirst(element.render(context.language())),
                                         HeadingLevel.DETAIL, printer.getColor(), null, false, null, false,
                                         FontVariant.NORMAL, TextDecoration.NORMAL, null, null, null, null);
                    }
                    // An element without a value field writes its own segments; an element with
                    // one is expanded into the items it links to.
                    final ValueField subRelation = element.getValueField();
                    if (subRelation == null) {
                        element.appendSegments(context, printer, item, true, false, true, true, null, activePath, false,
                                             false);
                        continue;
                    }
                    // Collects the linked items of this entity into a fresh list and applies the
                    // field's options to that list before printing.
                    final ExportList subItems = new ExportList();
                    CollectionUtils2.addAll(subItems, subRelation.getValueSubset(context, item));
                    subItems.applyOptions(context, subRelation);
                    // Because this starts false, breaks go only between sub-items: three sub-items
                    // of a separated element give two breaks.
                    boolean firstSub = false;
                    for (final Element subItem : subItems) {
                        if (firstSub && element.isReportSeparatedOnly()) {
                            printer.breakLine();
                        }
                        // Every sub-item renders with the same active path, so its cycle check
                        // includes the labelled entity.
                        subItem.collectLinks(context, printer, activePath, false, subRelation,
                                             AbstractItemNode.getVisibleItems(subItem, context));
                        DebugUtil.collect();
                        firstSub = true;
                    }
                }
                printer.feedPaper();
                activePath.pop();
            }
            // Ends the row; for example, 7 entities at 3 per row print rows of 3, 3 and 1.
            printer.cutPaper();
            DebugUtil.collect();
        } while (batch.hasNext());
    }

    /**
     * Writes the entities as a table.
     *
     * <p>Elements that fit a column form the grid; the others, and the second-row
     * block elements, are written in an extra row under each entity. An optional
     * grouping element starts a new group whenever its value changes.
     *
     * @param context        runtime context for settings and localization
     * @param printer        target renderer
     * @param project        project holding the form elements
     * @param relation       optional relation field
     * @param entities       rows to display in table form
     * @param skipNotEmpty   whether to print each entity's id after its row
     */
    public static void writeTable(final Context2 context, final ReceiptRenderer printer, final Project project,
                                  final ValueField relation, final Iterable<Element> entities,
                                  final boolean skipNotEmpty) {
        // Prepared over all entities before anything is printed; it decides which elements are
        // wide, renders the cells and draws the final label groups.
        final ValueLabelRenderer mode = new ValueLabelRenderer(project);
        mode.prepare(context, entities);
        // The LinkedHashSet keeps project order and holds an element only once, even when it is
        // both oversized and a second-row block.
        Set<FormElement> blockElements = new LinkedHashSet<FormElement>();
        final List<FormElement> columnElements = new ArrayList<FormElement>();
        final ViewElementList mainGroup = new ViewElementList();
        FormElement centered = null;
        // The label lets the entity scan below move straight on to the next element.
        elementsLoop:
        for (final FormElement element : project.getElements(context, relation, true)) {
            // Elements that are visible-empty-only without summary content are kept without a
            // scan; all others stay only if some entity shows them. Entities skipped before the
            // first showing one have their item state cleared for this element.
            if (!element.isVisibleEmptyOnly() || element.hasSummaryContent()) {
                // skip elements that no entity shows
                boolean shown = false;
                for (final Element item : entities) {
                    if (element.isVisibleFilled(context, item)) {
                        continue;
                    }
                    if (element.isVisibleEmptyOnly() || !element.isAccessible(context, item)) {
                        AbstractItemNode.clearItemState(item, element);
                        continue;
                    }
                    shown = true;
                    break;
                }
                if (!shown) {
                    continue elementsLoop;
                }
            }
            // The first report-only element becomes the grouping element when the detail level is
            // not NONE, and it is taken out of the columns.
            if (centered == null && project.getDetailLevel() != DetailLevel.NONE && element.isReportOnly()) {
                centered = element;
                continue;
            }
            // Each element is added to the growing group list in its own RowGroup; when
            // measureAndFit returns true, the element goes under the row instead of into a column.
            final RowGroup group = new RowGroup(false);
            mainGroup.add(group);
            group.addItem(element);
            if (mainGroup.measureAndFit(context, printer)) {
                blockElements.add(element);
            } else {
                columnElements.add(element);
            }
        }
        // A second pass with the flag false adds every second-row block element, whether or not
        // the first pass filtered it out.
        for (final FormElement group2 : project.getElements(context, relation, false)) {
            if (group2.isSecondRowBlock()) {
                blockElements.add(group2);
            }
        }
        // Widths and match-parent flags are indexed in column order by currentGap, and the header
        // and every data row reuse them.
        final int[] debugBreaks = new int[columnElements.size()];
        final boolean[] filtered = new boolean[columnElements.size()];
        int currentGap = 0;
        for (final FormElement element2 : columnElements) {
            // Falls back to the ValueWithHeadline width only when the Summary width is exactly 0;
            // negative widths are kept as they are.
            int horizontal = columnWidth(context, element2, mode, ValueDisplayMode.Summary);
            if (horizontal == 0) {
                horizontal = columnWidth(context, element2, mode, ValueDisplayMode.ValueWithHeadline);
            }
            debugBreaks[currentGap] = horizontal;
            if (element2.isMatchParent()) {
                filtered[currentGap] = true;
            }
            ++currentGap;
        }
        final Set<FormElement> serviceSet = new HashSet<FormElement>();
        printer.writeColumnsMasked(debugBreaks, filtered);
        // These filtered widths are passed on to drawLabelGroups so that group totals line up with
        // the columns.
        final int[] sumTokens = printer.filterWidths(debugBreaks, filtered);
        // The header pass fills serviceSet, which the data rows then read, so the header has to be
        // written before any row.
        for (final FormElement element2 : columnElements) {
            if (element2.getAlignment() == TextAlignment.RIGHT && !element2.isWideFor(mode)) {
                serviceSet.add(element2);
            }
            // Columns that are not match-all get their value key and summary text as a heading;
            // match-all columns get an empty section with the same alignment.
            if (!element2.isMatchAll()) {
                printer.writeSection(serviceSet.contains(element2) ? TextAlignment.RIGHT : null, element2.getValueKey(null, true), element2.getVariant());
                printer.writeText(element2.getSummaryText(null, true), DocumentBuilder.DETAIL_LEVEL,
                                  DocumentBuilder.DEFAULT_COLOR, FontVariant.NORMAL);
            } else {
                printer.writeSection(serviceSet.contains(element2) ? TextAlignment.RIGHT : null, null, null);
            }
            printer.feedPaper();
        }
        printer.cutPaper();
        final Stack<Element> activePath = new Stack<Element>();
        // Holds the grouping value of the previous row; it stays null when there is no grouping
        // element.
        Object previousUnicity = null;
        // Toggles after each entity to give alternating shading in wide print; it is set true at
        // each group heading, so the first row after a heading is shaded.
        boolean shadowed = false;
        // Collects the rows of the current group only in STATISTICS detail; otherwise it stays
        // null and no per-group totals are drawn.
        LinkedList<Element> defaultsFlag = null;
        for (final Element index : entities) {
            Object newUnicity;
            if (centered != null) {
                newUnicity = centered.getValueFor(context, index);
                // A null-aware comparison: with values null, A, A, B, headings come before the
                // first A and before B, but not before the leading null.
                if (newUnicity == null || previousUnicity == null ? newUnicity != previousUnicity : !newUnicity.equals(previousUnicity)) {
                    // Before starting a new group, the totals of the previous group are drawn with
                    // their own renderer over that group's rows.
                    if (project.getDetailLevel() == DetailLevel.STATISTICS) {
                        if (defaultsFlag != null) {
                            final ValueLabelRenderer innerSources = new ValueLabelRenderer(project);
                            innerSources.prepare(context, defaultsFlag);
                            innerSources.drawLabelGroups(context, printer, sumTokens);
                        }
                        defaultsFlag = new ExportList();
                    }
                    // The group heading is printed as a single-cell row of its own.
                    printer.writeColumnsLeft();
                    printer.addSeparator(null, null, false);
                    if (index.getDataSource().containsElement(centered)) {
                        centered.appendSegments(context, printer, index, true, true, true, false, mode, activePath, false, false);
                        AbstractItemNode.clearItemState(index, centered);
                    }
                    printer.feedPaper();
                    printer.cutPaper();
                    shadowed = true;
                }
                // The row is added after any heading, so it counts toward the group it opens; rows
                // before the first heading are not collected.
                if (defaultsFlag != null) {
                    defaultsFlag.add(index);
                }
            } else {
                // Without a grouping element, the previous value is carried forward unchanged.
                newUnicity = previousUnicity;
            }
            final PaletteColor paperColor;
            if (printer.getPrintStyle().isWide() && shadowed) {
                paperColor = printer.getColor();
            } else {
                paperColor = null;
            }
            // Each data row reuses the header widths and mask so the cells line up with the
            // headings.
            printer.writeColumnsLeftMasked(debugBreaks, filtered);
            for (final FormElement element2 : columnElements) {
                printer.addSeparator(serviceSet.contains(element2) ? TextAlignment.RIGHT : null, paperColor, false);
                // A row whose data source lacks the element still gets an empty cell, so the later
                // columns stay aligned.
                if (!index.getDataSource().containsElement(element2)) {
                    printer.feedPaper();
                    continue;
                }
                element2.appendSegments(context, printer, index, true, true, true, false, mode, activePath, false, false);
                AbstractItemNode.clearItemState(index, element2);
                printer.feedPaper();
            }
            // Prints the entity id after its cells; drawContent passes false.
            if (skipNotEmpty) {
                printer.printTimestamp(index.getId());
            }
            printer.cutPaper();
            // The block elements that this entity contains and may access go into one extra
            // left-aligned row with the same shading as the data row.
            if (!blockElements.isEmpty()) {
                final List<FormElement> inserted = new ArrayList<FormElement>();
                for (final FormElement element3 : blockElements) {
                    if (!index.getDataSource().containsElement(element3)) {
                        continue;
                    }
                    if (!element3.isAccessible(context, index)) {
                        continue;
                    }
                    inserted.add(element3);
                }
                if (!inserted.isEmpty()) {
                    printer.writeColumnsLeft();
                    printer.addSeparator(TextAlignment.LEFT, paperColor, false);
                    for (final FormElement element4 : inserted) {
                        // Non-match-all elements get their value key label and summary text;
                        // match-all elements get optional leading spaces and their column key, if
                        // one is set.
                        if (!element4.isMatchAll()) {
                            printer.writeLabel(element4.getValueKey(null, true), HeadingLevel.DETAIL, printer.getColor(),
                                                      FontVariant.NORMAL);
                            printer.writeText(element4.getSummaryText(null, true), DocumentBuilder.DETAIL_LEVEL,
                                              DocumentBuilder.DEFAULT_COLOR, FontVariant.NORMAL);
                        } else {
                            if (element4.getSummarySpacesBefore() > 0) {
                                printer.writeRaw(StringUtils.spaces(element4.getSummarySpacesBefore()),
                                                 HeadingLevel.NORMAL, printer.getColor(), null, false, null, true,
                                                 FontVariant.NORMAL, TextDecoration.NORMAL, null, null, null, null);
                            }
                            final LocalizedText columnKey = element4.getColumnKey();
                            if (!columnKey.isUnset(context.language())) {
                                printer.writeLabel(columnKey, HeadingLevel.DETAIL, printer.getColor(), element4.getVariant());
                            }
                        }
                        final ValueLabelRenderer innerSources2 = mode;
                        element4.appendSegments(context, printer, index, true, false, true, false, innerSources2, activePath, false, false);
                    }
                    printer.feedPaper();
                    printer.cutPaper();
                }
            }
            // Toggles once per entity, whether or not a block row was printed.
            shadowed = !shadowed;
            DebugUtil.collect();
            previousUnicity = newUnicity;
        }
        // Draws the totals of the last group, which no later heading would flush.
        if (defaultsFlag != null) {
            final ValueLabelRenderer innerSources = new ValueLabelRenderer(project);
            innerSources.prepare(context, defaultsFlag);
            innerSources.drawLabelGroups(context, printer, sumTokens);
        }
        // The overall totals come last, after all rows and any group totals.
        mode.drawLabelGroups(context, printer, sumTokens);
    }

    /**
     * Writes the entities as a tree, descending through the relation fields
     * whose owners are root elements.
     *
     * @param context     runtime context for settings and localization
     * @param printer     target renderer
     * @param project     project holding the element definitions
     * @param entities    items to render in tree form
     * @param relation    field linking the items to their parent
     * @param degree      current depth in the tree
     * @param activePath  entities on the path from the top row to this one, preventing cycles
     */
    public static void writeTree(final Context2 context, final ReceiptRenderer printer, final Project project,
                                 final Iterable<Element> entities, final ValueField relation,
                                 final int degree, final Stack<Element> activePath) {
        // A renderer is prepared on every call, but only the top-level call draws its label
        // groups.
        final ValueLabelRenderer mode = new ValueLabelRenderer(project);
        mode.prepare(context, entities);
        // Descent relations are recomputed on every call from the project passed in, which for a
        // nested call is the child relation's context.
        final List<ValueField> availableRelations = new ArrayList<ValueField>();
        for (final FormElement element : project.getAllElements(context)) {
            final ValueField valueField = element.getValueField();
            if (valueField != null && !valueField.isHiddenInReport() && valueField.hasOwnerFlag() && !valueField.getOwner2().hasOwnerFlag()
                    && valueField.getOwner2().isRoot()) {
                availableRelations.add(valueField);
            }
        }
        // Reset only at the top level, so shading alternates across all printed rows in tree
        // order, through every depth.
        if (degree == 0) {
            striped = false;
        }
        // This flag is threaded through appendSegments, set true after a column key, and carried
        // across elements and entities within one call.
        boolean skippedFirst = true;
        for (final Element index : entities) {
            final PaletteColor paperColor;
            if (printer.getPrintStyle().isWide() && striped) {
                paperColor = printer.getColor();
            } else {
                paperColor = null;
            }
            printer.writeColumnsLeft();
            printer.addSeparator(null, paperColor, false);
            // One spacer per depth level; at degree 2, two spacers come before the cells.
            for (int counter = 0; counter < degree; ++counter) {
                printer.writeSpacer();
            }
            for (final FormElement jumpIndex : AbstractItemNode.getAllItems(index, context)) {
                if (jumpIndex.isHiddenInReport()) {
                    continue;
                }
                // An element matching one of the descent relations is not written inline.
                if (availableRelations.contains(jumpIndex)) {
                    continue;
                }
                // Leading spaces and the column key are written only for accessible elements,
                // while appendSegments runs for every element that gets this far.
                if (jumpIndex.isAccessible(context, index)) {
                    if (jumpIndex.getSummarySpacesBefore() > 0) {
                        printer.writeRaw(StringUtils.spaces(jumpIndex.getSummarySpacesBefore()),
                                         HeadingLevel.NORMAL, printer.getColor(), null, false, null, true,
                                         FontVariant.NORMAL, TextDecoration.NORMAL, null, null, null, null);
                    }
                    final String columnKey = jumpIndex.getColumnKey().render(context.language());
                    if (columnKey != null) {
                        printer.writeRaw(columnKey, HeadingLevel.DETAIL, printer.getColor(), null, false, null, false, jumpIndex.getVariant(),
                                         TextDecoration.NORMAL, null, null, null, null);
                        skippedFirst = true;
                    }
                }
                skippedFirst = jumpIndex.appendSegments(context, printer, index, true, false, true, false, null, activePath, skippedFirst, false);
            }
            printer.feedPaper();
            printer.cutPaper();
            striped = !striped;
            DebugUtil.collect();
            // An entity already on the path is printed but not expanded: in A to B to A, the
            // second A is printed without children.
            if (activePath.contains(index)) {
                continue;
            }
            // Pushed before the recursion so that descendants see it, and popped once all its
            // child relations are done.
            activePath.push(index);
            for (final ValueField childRelation : availableRelations) {
                final Iterable<Element> childEntities = childRelation.getValueSubset(context, index);
                // The child call goes one level deeper and takes the relation's context as its
                // project.
                writeTree(context, printer, childRelation.getContext(), childEntities, childRelation, degree + 1, activePath);
            }
            activePath.pop();
        }
        if (degree == 0) {
            mode.drawLabelGroups(context, printer, null);
        }
    }

    /**
     * Computes the width of an element's table column for the given display mode.
     *
     * @param context      runtime context
     * @param element      element shown in the column
     * @param mode         renderer prepared for the entities
     * @param displayMode  how the value is displayed
     * @return the column width, or the element's own non-positive width
     */
    protected static int columnWidth(final Context2 context, final FormElement element, final ValueLabelRenderer mode,
                                     final ValueDisplayMode displayMode) {
        // Only positive widths are adjusted; zero or negative widths are returned unchanged, which
        // lets writeTable detect 0 and fall back.
        int width = element.getWidthOf(context, displayMode);
        if (width != 0 && width > 0) {
            // Wide elements either get a fixed 5 or grow by 5: a width of 12 on a wide element
            // that is not fixed becomes 17.
            if (element.isWideFor(mode)) {
                if (element.isFixedWidth()) {
                    width = 5;
                } else {
                    width += 5;
                }
            }
            // Non-match-all columns are widened to fit their heading: if the heading measures 20,
            // a width of 17 becomes 20.
            if (!element.isMatchAll()) {
                width = Math.max(width, element.measureText(context, element.getValueKey(null, true)));
            }
        }
        return width;
    }

    @Override
    protected boolean supportsHeaderTitle() {
        // Label sheets are the only layout that reports no header title support.
        return switch (viewType.getCurrentValue()) {
            case TABLE, TREE, LIST -> true;
            default -> false;
        };
    }

    @Override
    protected String formatTitle(final Context2 context) {
        return getFormat().getPluralForms().render(context.language());
    }

    @Override
    protected ReportModel getCalendar() {
        return this.entities.getSource();
    }

    @Override
    protected Text getTitle() {
        // LIST takes its title from getForms, and every other layout uses the plural forms.
        return switch (viewType.getCurrentValue()) {
            case LIST -> getFormat().getForms();
            default -> getFormat().getPluralForms();
        };
    }

    @Override
    protected void drawContent(final Context2 context, final ReceiptRenderer printer) {
        // The barcode is printed first in every layout whenever the model has a non-empty code.
        final String code = this.getModel().getCode();
        if (!StringUtils.isNullOrEmpty(code)) {
            printer.printBarcode(code);
        }
        switch (viewType.getCurrentValue()) {
            case LIST: {
                // No page break is written before the first entity; before each later entity the
                // page is finished and reopened.
                boolean needComma = false;
                // The guard and the active path are shared by all entities in the list.
                final NestingGuard expressionCache = new NestingGuard(this.getModel());
                final Stack<Element> activePath = new Stack<Element>();
                for (final Element index : this.entities) {
                    if (needComma) {
                        printer.finishPage();
                        printer.open();
                    }
                    NodeRenderer.renderNode(context, printer, index, AbstractItemNode.getWritableItems(index, context), false, expressionCache, this.isHeaderTitleHidden(), readColumnsCount(context.settings()), readAlignment(context.settings()), activePath);
                    needComma = true;
                }
                break;
            }
            case TABLE: {
                // Only TABLE and TREE call writeViewHeader; LIST and LABEL_SHEET print no view
                // header.
                this.writeViewHeader(printer);
                writeTable(context, printer, this.getModel(), this.getRelation(), this.getEntities(), false);
                break;
            }
            case TREE: {
                this.writeViewHeader(printer);
                final Stack<Element> activePath = new Stack<Element>();
                writeTree(context, printer, this.getModel(), this.getEntities(), this.getRelation(), 0, activePath);
                break;
            }
            case LABEL_SHEET: {
                // Integer-halves the printer width, then scales by margin/10: a width of 801 gives
                // 400, and a margin of 3 gives 120.
                final int total = (int) ((double) (printer.getWidth() / 2) * this.cellMargin.getLongOrZero() / 10.0);
                final int labelsPerRow = this.getModel().labelsPerRow(readColumnsCount(context.settings()));
                // Divided per label and halved; 120 with 4 labels gives an indent of 15. Math.max
                // keeps the divisor at least 1.
                printer.setIndent(total / Math.max(1, labelsPerRow) / 2);
                writeLabelSheet(context, printer, labelsPerRow, readAlignment(context.settings()), this.getModel(), this.getEntities(),
                                this.getRelation());
                break;
            }
        }
    }

    /**
     * Writes the view's header unless headers are hidden.
     *
     * @param printer target renderer
     */
    protected void writeViewHeader(final ReceiptRenderer printer) {
        if (this.isHeaderTitleHidden()) {
            return;
        }
        final Text title;
        // The relation itself is the title when it is set; otherwise the header text is used, or
        // the plural forms when that text is null or empty.
        if (this.getRelation() != null) {
            title = this.getRelation();
        } else {
            final String headerText = this.getModel().getHeaderText();
            title = StringUtils.isNullOrEmpty(headerText)
                    ? this.getModel().getAgreementSource().getPluralForms()
                    : new PlainText(headerText);
        }
        printer.writeHeader(title);
        printer.end();
    }

    /**
     * Retrieves the project whose elements are rendered.
     *
     * @return the project
     */
    protected Project getModel() {
        return this.project;
    }

    /**
     * Retrieves the collection of entities being rendered.
     *
     * @return entity collection
     */
    protected ExportList getEntities() {
        return this.entities;
    }

    /**
     * Retrieves the source of the view's labels: the relation if set, else the project's.
     *
     * @return agreement source
     */
    protected AgreementSource getFormat() {
        // The relation also acts as the agreement source, so titles follow it when it is present.
        return (this.getRelation() == null) ? this.getModel().getAgreementSource() : this.getRelation();
    }

    @Override
    protected void initSettings(final Context2 context, final Step step) {
        super.initSettings(context, step);
        // View options are offered only when the project has elements for the relation, which
        // matches the LIST fallback in loadSettings.
        if (!CollectionUtils.isEmpty(this.getModel().getElements(context, this.getRelation(), false))) {
            context.builder().startAndAddText(AbstractItemNode.defaultStyle.getText());
            LicenceSettings.checkLicence(context.settings(), context, step, this.viewTypeSetting, this.viewType);
            // The margin editor is added only if LABEL_SHEET is the current choice when the
            // settings are built.
            if (this.viewType.getCurrentValue() == EntityViewType.LABEL_SHEET) {
                context.builder().startBlock();
                addColumnOptions(context, step);
                context.builder().addLabel(MarginText.INSTANCE);
                context.builder().addTextBlock(new NullableNumberHandler(0) {
                    @Override
                    public Double getValue() {
                        return (double) EntityView.this.cellMargin.getLongOrZero();
                    }

                    @Override
                    public void setValue(Double value) {
                        // Null counts as 0, then the value is clamped to 0–9 and truncated: 4.7
                        // stores 4 and 12 stores 9, saved at once.
                        if (value == null) {
                            value = 0.0;
                        }
                        value = Math.min(Math.max(value, 0.0), 9.0);
                        EntityView.this.cellMargin.setLongValue(value.longValue());
                        context.settings().storeSetting(EntityView.this.cellMargin);
                    }
                });
            }
        }
    }

    /**
     * Retrieves the relation field linking the entities.
     *
     * @return the relation field, or null
     */
    protected ValueField getRelation() {
        return this.relation;
    }

    @Override
    public boolean isEnabled(final Context2 context) {
        // Needs the base condition, at least one entity and at least one project element.
        return super.isEnabled(context) && !this.entities.isEmpty() && !CollectionUtils.isEmpty(this.getModel().getAllElements(context));
    }

    @Override
    public final MenuNode getPipeline() {
        return labelMenu;
    }

    @Override
    protected boolean loadSettings(final Context2 context) {
        super.loadSettings(context);
        // Restores the stored view type into the selector before the fallback check below.
        LicenceSettings.restoreAndApply(context.settings(), this.viewTypeSetting, this.viewType);
        context.settings().restoreSetting(this.cellMargin);
        // Falls back to LIST only when no view type was stored and the project has no elements for
        // the relation; otherwise the restored value or TABLE stays.
        if (StringUtils.isNullOrEmpty(this.viewTypeSetting.getValue()) && CollectionUtils.isEmpty(this.getModel().getElements(context, this.getRelation(), false))) {
            this.viewType.setCurrentValue(EntityViewType.LIST);
        }
        return true;
    }
}
