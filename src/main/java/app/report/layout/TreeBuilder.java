/*
 * Builds a menu layout tree from a stream of renderer calls and keeps a cursor on the tail of each
 * chain, so each call links its new piece after the previous one. A TreeContext points to the
 * first LayoutBox. Boxes, menu nodes, tree nodes and elements are chained through setParent, and
 * layer states through setParentState; each of these links leads to the next sibling. Missing
 * levels are created on demand in a fixed order: ensureContext, ensureLayoutBox, currentChildList
 * and then ensureSelectable. A stack of owners, which the caller pushes and pops, decides which
 * toolbar items start pressed and which spacing is hovered.
 */
package app.report.layout;

import app.core.InvalidColorException;
import document.print.page.PageScale;
import app.barcode.PixelGrid;
import app.layout.element.BoxElement;
import app.layout.element.Element;
import app.layout.element.FieldElement;
import app.report.layout.element.FrameElement;
import app.layout.element.SpacerElement;
import app.layout.element.WrapElement;
import app.layout.node.CalcNode;
import app.layout.node.ScaleNode;
import app.layout.node.TextRunNode;
import ui.layout.step.CommandBuilder;
import ui.layout.step.Step;
import app.menu.item.ChoiceItem;
import app.menu.item.CompoundItem;
import app.menu.item.DetailItem;
import app.menu.item.EmptyNode;
import app.menu.item.IconSpacing;
import app.menu.item.ItemGroup;
import app.menu.item.MenuNode;
import app.menu.item.RadioGroup;
import app.menu.item.SelectableNode;
import app.menu.item.Spacing;
import app.menu.item.ToolbarItem;
import app.layout.handler.IntegerHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import app.layout.handler.ValueHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public final class TreeBuilder implements ComponentRenderer {

    /**
     * The settings page given at construction; toolbar items ask it whether a step is enabled and
     * whether an element can be placed.
     */
    private final BaseSettingsPage context;
    /**
     * Owner objects pushed by pushOwner; only the top one is compared, and reset leaves the stack
     * as it is.
     */
    private final Stack<Object> stack;
    /**
     * The node currently receiving updates within the tree being built.
     */
    private MenuNode lastNode;
    /**
     * The most recent selectable appended to a layer; setIcon applies to it, and attachNode falls
     * back to it as the parent.
     */
    private SelectableNode lastSelectable;
    /**
     * Tail of the tree-node chain under a selectable; while it is null, the next attachNode makes
     * its node a first child.
     */
    private TreeNode lastItem;
    /**
     * When set, attachNode puts nodes under this item instead of under lastSelectable; appendNode
     * clears it.
     */
    private SelectableNode activeSelectable;
    /**
     * Position for the next attachNode: -1 appends after lastItem, 0 or less makes the node the
     * first child, and n places it after the n-th child. After every attachNode it is back to -1.
     */
    private int insertIndex = -1;
    private Step currentStep;
    /**
     * The current group node when building a menu hierarchy.
     */
    private ItemGroup itemGroup;
    /**
     * Most recently added element of the current item group.
     */
    private Element lastElement;
    /**
     * The context of the tree currently being built.
     */
    private TreeContext treeContext;
    /**
     * The layout box currently being filled.
     */
    private LayoutBox layoutBox;
    /**
     * The layer currently receiving nodes.
     */
    private LayerState layerState;
    /**
     * The radio group opened by startGroup; endGroup adds its member to this group.
     */
    private RadioGroup lastRadio;
    private CompoundItem lastCompound;
    /**
     * Handler of the last compound or detail item, which attachRoot hands to the context.
     */
    private ValueHandler valueHandler;
    /**
     * Set by the first attachRoot and never cleared.
     */
    private boolean rootAttached;
    private final Map<Float, PixelGrid> gridCache;
    private final Map<Float, PixelGrid> altGridCache;

    /**
     * reset runs here, so getContext never returns null once construction is done.
     */
    public TreeBuilder(BaseSettingsPage context) {
        this.context = context;
        this.stack = new Stack<>();
        gridCache = new HashMap<>();
        altGridCache = new HashMap<>();
        reset();
    }

    /**
     * Starts a new tree context and clears the current layout box, layer and pending links.
     */
    @Override
    public final void reset() {
        treeContext = new TreeContext();
        layoutBox = null;
        layerState = null;
        // Dropping the tails, together with the null layer, makes the next appended node the head
        // of a fresh default layer.
        clearPending();
    }

    public final TreeContext getContext() {
        return treeContext;
    }

    public Step getCurrentStep() {
        return currentStep;
    }

    protected BaseSettingsPage getHost() {
        return context;
    }

    protected boolean hasOpenParent() {
        return !stack.isEmpty();
    }

    /**
     * Fills a slot with an EmptyNode appended like any selectable, so the EmptyNode also becomes
     * lastSelectable.
     */
    protected void pushBlankItem() {
        SelectableNode blank = new EmptyNode();
        appendSelectable(blank);
    }

    /**
     * True only when the top of the stack is non-null and equals owner by its own equals; a null
     * owner or an empty stack gives false.
     */
    protected boolean isOwnerOnTop(Object owner) {
        if (null == owner) {
            return false;
        }
        // the stack may be empty
        if (stack.isEmpty()) {
            return false;
        }
        Object ownerOnStack = stack.peek();
        if (ownerOnStack == null) {
            return false;
        }
        return ownerOnStack.equals(owner);
    }

    /**
     * Makes a bare choice the active selectable without linking it into any layer, so the next
     * attachNode calls fill its children; the caller decides where the choice itself goes.
     */
    protected ChoiceItem createChoice(PaletteColor color) {
        ChoiceItem current = new ChoiceItem(color, null, false, false, null, null, null, null, null);
        setActiveSelectable(current);
        return current;
    }

    /**
     * Attaches the node after the last item, or under the active selectable at the insert index.
     */
    protected final void attachNode(TreeNode node) {
        if (null != lastItem && -1 == insertIndex) {
            lastItem.setParent(node);
        } else {
            SelectableNode parentItem = activeSelectable;
            if (null == parentItem) {
                // May create and append a default choice, which also opens a box and a layer if
                // none exist.
                parentItem = ensureSelectable();
            }
            if (insertIndex <= 0) {
                parentItem.setFirstChild(node);
            } else {
                // Example: with children A, B and C and insertIndex 2, the walk reaches B at index
                // 2 and links the node after B. An index past the last child links nothing, though
                // the node still becomes lastItem.
                TreeNode cursor = parentItem.getFirstChild();
                int index = 1;
                while (null != cursor) {
                    if (index == insertIndex) {
                        cursor.setParent(node);
                    }
                    cursor = cursor.getParent();
                    index++;
                }
            }
            // Cleared so that the next call appends after this node.
            insertIndex = -1;
        }
        lastItem = node;
    }

    @Override
    public void setIcon(PixelGrid iconSource) {
        // Does nothing when no selectable has been appended since the last clearPending.
        if (null != lastSelectable) {
            lastSelectable.setIcon(iconSource);
        }
    }

    @Override
    public void clearPending() {
        // activeSelectable and insertIndex are kept, so attachNode can still target an active item
        // afterwards.
        lastNode = null;
        lastSelectable = null;
        lastItem = null;
    }

    protected void setActiveSelectable(SelectableNode activeItem) {
        // Clearing lastItem and insertIndex makes the next attachNode this item's first child.
        this.activeSelectable = activeItem;
        this.lastItem = null;
        this.insertIndex = -1;
    }

    @Override
    public final void startGroup(IntegerHandler handler, PaletteColor color, PaletteColor secondaryColor) {
        // The group is appended as a plain node, not as a selectable, so lastSelectable does not
        // change.
        this.lastRadio = new RadioGroup(color, secondaryColor, handler);
        appendNode(this.lastRadio);
    }

    @Override
    public final void endGroup() {
        // Needs a prior startGroup. The member is a new active choice, so the nodes attached next
        // become its children.
        ChoiceItem choice = createChoice(null);
        this.lastRadio.addMember(choice);
    }

    @Override
    public void setInsertIndex(int index) {
        // Applies only to the next attachNode; appendSelectable, setActiveSelectable and
        // resetStyle discard it.
        this.insertIndex = index;
    }

    @Override
    public void addScale(Color2 color, double size, int width, int indent, int height) {
        ScaleNode scaleNode = new ScaleNode(color, size, width, indent, height);
        attachNode(scaleNode);
    }

    @Override
    public final void addCompoundItem(StringHandler handler, PaletteColor background, boolean highlighted, FontVariant fontStyle, TextDecoration decoration, HeadingLevel level, PaletteColor color, String label, PaletteColor currentColor, boolean firstFlag, boolean noBreak, int width, boolean spaced, boolean secondFlag, boolean withSource, Step source) {
        // A null handler adds nothing and leaves valueHandler as it was.
        if (null == handler) {
            return;
        }
        this.valueHandler = handler;
        CompoundItem compound = new CompoundItem(handler, color, background, highlighted, fontStyle, decoration, level, label, currentColor, firstFlag, noBreak, width, spaced, secondFlag, withSource, source);
        lastCompound = compound;
        appendNode(compound);
    }

    @Override
    public final void addDetail(NullableNumberHandler handler, PaletteColor background, boolean highlighted, FontVariant fontStyle, TextDecoration decoration, HeadingLevel level, boolean flag, PaletteColor color, boolean noBreak, String label, PaletteColor currentColor, Integer width) {
        // Follows the same null rule as addCompoundItem; a non-null handler replaces valueHandler.
        if (null == handler) {
            return;
        }
        this.valueHandler = handler;
        DetailItem detail = new DetailItem(handler, color, background, highlighted, fontStyle, decoration, level, flag, noBreak, label, currentColor, width);
        appendNode(detail);
    }

    @Override
    public final void startChoice(PaletteColor baseColor, boolean baseFlag, PaletteColor color, boolean marked, TextAlignment alignment, boolean openable, RowStyle rowStyle, Placement placement, Integer width) {
        SelectableNode next = new ChoiceItem(baseColor, color, marked, baseFlag, null, alignment, rowStyle, placement, width);
        // The openable flag is stored as the enabled state.
        next.setEnabled(openable);
        appendSelectable(next);
    }

    /**
     * Creates a choice item and sets it as the header of the layout box.
     */
    @Override
    public final void setHeaderChoice() {
        ChoiceItem current = createChoice(null);
        // layoutBox must already exist, because this path does not create one; the same holds for
        // setFooterChoice.
        this.layoutBox.setHeader(current);
    }

    /**
     * Creates a choice item and sets it as the footer of the layout box.
     */
    @Override
    public final void setFooterChoice() {
        ChoiceItem current = createChoice(null);
        this.layoutBox.setFooter(current);
    }

    /**
     * Starts a new layer and clears the pending node links.
     */
    @Override
    public final void startLayerState(boolean visible, PaletteColor colour, boolean pressed, boolean locked, boolean focused) {
        LayerState rowList = new LayerState();
        rowList.setVisible(visible);
        rowList.setColour(colour);
        rowList.setPressed(pressed);
        rowList.setLocked(locked);
        rowList.setFocused(focused);
        // The new layer follows the current one, or becomes the box's first row when no layer is
        // open yet; ensureLayoutBox creates the box if needed.
        if (null != this.layerState) {
            this.layerState.setParentState(rowList);
        } else {
            ensureLayoutBox().setRow(rowList);
        }
        this.layerState = rowList;
        // With the tails emptied, the next appended node becomes this layer's head.
        clearPending();
    }

    @Override
    public final void startItemGroup(int width, int height) {
        ItemGroup current = new ItemGroup(width, height);
        itemGroup = current;
        // The next element appended becomes the group's first element through appendElement.
        lastElement = null;
        appendNode(current);
    }

    /**
     * Appends the supplied node and tracks it as the most recent child.
     */
    protected final void appendNode(MenuNode node) {
        // Clearing the active item sends later attachNode calls back to lastSelectable.
        if (activeSelectable != null) {
            activeSelectable = null;
        }
        if (null != lastNode) {
            lastNode.setParent(node);
        } else {
            // The first node after a new box, a new layer or clearPending becomes the head of the
            // current layer, which is created on demand.
            LayerState parentState = currentChildList();
            parentState.setHead(node);
        }
        lastNode = node;
        // A new row restarts the tree-node chain.
        lastItem = null;
    }

    /**
     * Links a selectable node into the item list and records it as the last selectable item.
     */
    protected final void appendSelectable(SelectableNode node) {
        // appendNode runs first because it resets lastItem and activeSelectable; setting
        // lastSelectable afterwards keeps it.
        appendNode(node);
        this.lastSelectable = node;
        this.insertIndex = -1;
    }

    protected SelectableNode ensureSelectable() {
        // Called for its side effect: it creates the box and the layer before any choice is
        // appended.
        currentChildList();
        if (null == lastSelectable) {
            final PaletteColor defaultColor = null;
            final boolean defaultSelected = false;
            final PaletteColor defaultRow = null;
            final boolean defaultHighlight = false;
            final TextAlignment defaultVisible = null;
            final boolean defaultFocused = false;
            final RowStyle defaultSeparator = null;
            final Placement defaultRole = null;
            final Integer defaultSelectedIndex = null;
            // Default choice: no colors, unmarked, not enabled, and no alignment, style, placement
            // or width.
            startChoice(defaultColor, defaultSelected, defaultRow, defaultHighlight, defaultVisible, defaultFocused, defaultSeparator, defaultRole, defaultSelectedIndex);
        }
        return lastSelectable;
    }

    protected LayoutBox ensureLayoutBox() {
        // startLayoutBox(null) makes a box with no fill color.
        ensureContext();
        if (null == layoutBox) {
            startLayoutBox(null);
        }
        return layoutBox;
    }

    protected TreeContext ensureContext() {
        if (null == treeContext) {
            reset();
        }
        return treeContext;
    }

    protected LayerState currentChildList() {
        ensureLayoutBox();
        if (null == layerState) {
            final boolean defaultVisible = false;
            final PaletteColor defaultColour = null;
            final boolean defaultHighlighted = false;
            final boolean defaultLocked = true;
            final boolean defaultFocused = false;
            // Default layer: hidden, locked, not pressed, not focused and with no colour.
            startLayerState(defaultVisible, defaultColour, defaultHighlighted, defaultLocked, defaultFocused);
        }
        return layerState;
    }

    @Override
    public final void addFrame(int x1, int y1, int x2, int y2, int columns, int rows, PaletteColor color, boolean filled, float thickness) {
        FrameElement frame = new FrameElement(x1, y1, x2, y2, columns, rows, color, filled, thickness);
        appendElement(frame);
    }

    @Override
    public final void addWrapElement(int x1, int y1, int x2, int y2, PaletteColor color, boolean filled, float thickness, boolean wrapped, boolean styleFirst) {
        WrapElement wrapElement = new WrapElement(x1, y1, x2, y2, color, filled, thickness, wrapped, styleFirst);
        appendElement(wrapElement);
    }

    @Override
    public final void addSpacerElement(int x1, int y1, int x2, int y2, int strokeWidth, PaletteColor color, boolean filled, float thickness) {
        SpacerElement spacerElement = new SpacerElement(x1, y1, x2, y2, strokeWidth, color, filled, thickness);
        appendElement(spacerElement);
    }

    /**
     * startItemGroup must have run; the first element goes into the group through
     * setFirstElement, later ones follow the previous element.
     */
    protected void appendElement(Element element) {
        if (null == lastElement) {
            itemGroup.setFirstElement(element);
        } else {
            lastElement.setParent(element);
        }
        lastElement = element;
    }

    @Override
    public final void addBoxElement(int x1, int y1, int x2, int y2, double start, double end, int steps, PaletteColor color, boolean filled, float thickness) {
        BoxElement boxElement = new BoxElement(x1, y1, x2, y2, start, end, steps, color, filled, thickness);
        appendElement(boxElement);
    }

    @Override
    public void addTextRun(PaletteColor textColor, PaletteColor background, boolean highlighted, HeadingLevel level, FontVariant fontVariant, TextDecoration decoration, SpaceBreakMode breakMode, String text, Placement placement, TextAlignment textAlignment, Float scale, Integer width, Float offset) {
        // Text runs go into the tree-node chain of a selectable, not into the layer's node list.
        TextRunNode runNode = new TextRunNode(textColor, background, level, fontVariant, decoration, breakMode, text, placement, highlighted, textAlignment, scale, width, offset);
        attachNode(runNode);
    }

    @Override
    public final void addField(String text, int x, int y, FontVariant fontStyle, HeadingLevel level, double size, TextAlignment alignment, PaletteColor color, float thickness) {
        FieldElement fieldElement = new FieldElement(text, x, y, fontStyle, level, size, alignment, color, thickness);
        appendElement(fieldElement);
    }

    @Override
    public final void addToolbarItem(Step step, ToolbarPlacement placement, PaletteColor background, boolean compact, PixelGrid grid, RowStyle rowStyle, PaletteColor color, IconCode icon, PixelGrid overlay, PageScale scale, boolean expanded) {
        // A null step adds nothing.
        if (null == step) {
            return;
        }
        // A disabled step is replaced by a blank item, except the step opened by openStep.
        if (step != this.getContext().getStep() && !step.isEnabled(this.getHost())) {
            pushBlankItem();
            return;
        }
        // A step whose state icon is MORE becomes the context's fallback step, and a later one
        // replaces an earlier one.
        if (Icon2.MORE == step.getStateIcon()) {
            this.getContext().setFallbackStep(step);
        }
        RowStyle resolvedRowStyle = rowStyle;
        // BACK always forces the CLOSABLE style, whatever rowStyle was passed.
        if (placement == ToolbarPlacement.BACK) {
            resolvedRowStyle = RowStyle.CLOSABLE;
        }
        // Only the first ROUNDED item since the context was created becomes the next step.
        if (null == this.getContext().getNextStep() && resolvedRowStyle == RowStyle.ROUNDED) {
            this.getContext().setNextStep(step);
        }
        // Pressed when the owner on top of the stack has this step's key; evaluated before the
        // item is built.
        boolean isAutoPressed = (this.hasOpenParent() && this.isOwnerOnTop(step.getKey()));
        ToolbarItem next = new ToolbarItem(step, background, color, icon, compact, grid, step.isHidden(), resolvedRowStyle, placement, overlay, scale, expanded);
        // When the host cannot place the element, the item joins the layer chain as a selectable;
        // otherwise it is only made active, and the switch below puts it into the box.
        if (!this.getHost().canPlaceElement(placement)) {
            appendSelectable(next);
        } else {
            this.setActiveSelectable(next);
        }
        // Applied after construction, so the pressed state overrides whatever enabled state the
        // item started with.
        if (isAutoPressed) {
            next.setEnabled(true);
        }

        switch (placement) {
            case BAR_UNHIDE:
            case BAR:
            case BAR_BOTTOM:
                // Bar placements require an icon, and a missing one throws InvalidColorException.
                if (icon == null) {
                    throw new InvalidColorException();
                }
                this.layoutBox.addItem(next);
                break;
            case BACK:
                // The back item becomes the box's first item, and no icon check applies here.
                this.layoutBox.setFirstItem(next);
                break;
            default:
                break;
        }
    }

    @Override
    public final void selectFirst() {
        // Needs a current layer; it only sets that layer's dirty flag.
        this.layerState.setDirty(true);
    }

    @Override
    public final void finishPending() {
        // Needs a current layout box.
        layoutBox.markFlagged();
    }

    @Override
    public final void setCurrentStep(Step step) {
        currentStep = step;
    }

    @Override
    public final void openStep(Step nextStep) {
        // Recording the step first makes addToolbarItem skip its enabled check for this step, so
        // the back item is always added, with the CLOSE icon and the CLOSABLE style.
        ensureContext().setStep(nextStep);
        final Step navigationStep = nextStep;
        final PaletteColor colorText = null;
        final boolean isCollapsed = false;
        final PixelGrid iconGrid = null;
        final RowStyle rowStyle = null;
        final PaletteColor secondColor = null;
        final IconCode defaultIcon = Icon2.CLOSE;
        final PixelGrid secondIcon = null;
        final PageScale iconScale = null;
        final boolean nullColor = false;
        addToolbarItem(navigationStep, ToolbarPlacement.BACK, colorText, isCollapsed, iconGrid, rowStyle, secondColor, defaultIcon, secondIcon, iconScale, nullColor);
    }

    @Override
    public final void startLayoutBox(PaletteColor fill) {
        LayoutBox nextSpace = new LayoutBox();
        // The new box follows the current one; the first box of a context becomes its current
        // node, which is where TreeContext.finishAll starts.
        if (null != layoutBox) {
            layoutBox.setParent(nextSpace);
        } else {
            this.ensureContext().setCurrentNode(nextSpace);
        }
        layoutBox = nextSpace;
        layoutBox.setColor(fill);
        // A new box starts with no layer and no tails, so its first node opens a fresh default
        // layer.
        layerState = null;
        clearPending();
    }

    @Override
    public final void addIconSpacing(PixelGrid icon, PageScale scale) {
        // A null icon adds nothing.
        if (null == icon) {
            return;
        }
        appendNode(new IconSpacing(icon, scale));
    }

    @Override
    public void resetStyle() {
        // Only a pending insert index is dropped; the node cursors stay as they are.
        insertIndex = -1;
    }

    @Override
    public final void addSpacing(int x1, int y1, int x2, int y2, boolean fixed, Step step) {
        Spacing spaceItem = new Spacing(x1, y1, x2, y2, fixed, step);
        itemGroup.addChild(spaceItem);
        // getKey runs only when the stack is not empty, so a null step is accepted only
        // then. Also needs a current item group.
        if (this.hasOpenParent() && this.isOwnerOnTop(step.getKey())) {
            itemGroup.setHovered(spaceItem);
        }
    }

    @Override
    public void pushOwner(Object owner) {
        stack.push(owner);
    }

    @Override
    public Object peekOwner() {
        // On an empty stack this returns null instead of throwing.
        if (stack.isEmpty()) {
            return null;
        }
        return stack.peek();

    }

    @Override
    public void popOwner() {
        // An unmatched pop on an empty stack does nothing.
        if (stack.isEmpty()) {
            return;
        }
        stack.pop();
    }

    @Override
    public void addCalc(PixelGrid grid, PageScale scale) {
        // A null grid adds nothing; otherwise the node goes into the tree-node chain, the same as
        // a text run.
        if (null == grid) {
            return;
        }
        attachNode(new CalcNode(grid, scale));
    }

    @Override
    public boolean isEmptyContent() {
        // Looks only at the layers of the current box; content counts as present when any of those
        // layers reports hasHighlighted.
        if (layoutBox == null) {
            return true;
        }
        LayerState head = layoutBox.getRow();
        while (head != null) {
            if (head.hasHighlighted()) {
                return false;
            }
            head = head.getParentState();
        }
        return true;
    }

    @Override
    public void attachRoot() {
        // Only the first call in this builder's life records the box and the handler, and reset
        // does not enable it again.
        if (rootAttached) {
            return;
        }
        ensureContext().setPending(layoutBox, this.valueHandler);
        rootAttached = true;
    }

    @Override
    public void setRootCommand(CommandBuilder builder) {
        // Stores the builder on the current context, so a later reset drops it together with that
        // context.
        this.getContext().setRoot(builder);
    }
}
