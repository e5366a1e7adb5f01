/*
 * Declares the drawing calls a layout pass issues: opening and closing groups, boxes, choices and
 * layer states, adding text runs, fields, toolbar items and coordinate-based shapes, and managing
 * an owner object and an insert index. Most colours arrive as PaletteColor roles, so an
 * implementation resolves them itself. Optional sizes are boxed (Float, Integer) and can be null,
 * while coordinates and counts are primitives. Several methods take long runs of adjacent
 * booleans, so callers must match positions exactly, since the compiler cannot catch two swapped
 * flags.
 */
package app.report.layout;

import app.barcode.PixelGrid;
import app.layout.handler.IntegerHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import document.print.page.PageScale;
import ui.layout.step.CommandBuilder;
import ui.layout.step.Step;

/**
 * Sink for layout drawing calls.
 */
public interface ComponentRenderer {
    boolean isEmptyContent();

    void setFooterChoice();

    void startGroup(IntegerHandler handler, PaletteColor color, PaletteColor secondaryColor);

    void addIconSpacing(PixelGrid icon, PageScale scale);

    void endGroup();

    void startLayoutBox(PaletteColor color);

    void resetStyle();

    void selectFirst();

    void addCalc(PixelGrid grid, PageScale scale);

    /**
     * The parameters mirror LayerState's visible, colour, pressed, locked and focused fields, but
     * in this order, which differs from LayerState's field order.
     */
    void startLayerState(boolean visible, PaletteColor colour, boolean pressed, boolean locked, boolean focused);

    /**
     * Thirteen arguments in this exact order.
     */
    void addTextRun(PaletteColor textColor,
                     PaletteColor background,
                     boolean highlighted,
                     HeadingLevel level,
                     FontVariant fontVariant,
                     TextDecoration decoration,
                     SpaceBreakMode breakMode,
                     String text,
                     Placement placement,
                     TextAlignment textAlignment,
                     Float scale,
                     Integer width,
                     Float offset);

    void setIcon(PixelGrid grid);

    void openStep(Step step);

    /**
     * Width is an Integer here, so null passes the type check; a primitive int would not accept
     * it.
     */
    void startChoice(PaletteColor baseColor, boolean baseFlag, PaletteColor color, boolean marked, TextAlignment alignment, boolean openable, RowStyle rowStyle, Placement placement, Integer width);

    void addToolbarItem(Step step, ToolbarPlacement placement, PaletteColor background, boolean compact, PixelGrid grid, RowStyle rowStyle, PaletteColor color, IconCode icon, PixelGrid overlay, PageScale scale, boolean expanded);

    void addSpacing(int x1, int y1, int x2, int y2, boolean fixed, Step step);

    /**
     * The booleans flag and noBreak sit next to each other and have the same type, so swapping
     * them still compiles.
     */
    void addDetail(NullableNumberHandler handler, PaletteColor background, boolean highlighted, FontVariant fontStyle, TextDecoration decoration, HeadingLevel level, boolean flag, PaletteColor color, boolean noBreak, String label, PaletteColor currentColor, Integer width);

    void attachRoot();

    void startItemGroup(int width, int height);

    void finishPending();

    /**
     * Returns Object, so callers must cast the owner to whatever type they pushed with pushOwner.
     */
    Object peekOwner();

    /**
     * The owner may be any object.
     */
    void pushOwner(Object owner);

    void popOwner();

    void setInsertIndex(int index);

    /**
     * Unlike the other calls, this takes an already resolved Color2 rather than a PaletteColor
     * role, so the caller does the Theme lookup beforehand.
     */
    void addScale(Color2 color, double size, int width, int indent, int height);

    /**
     * Besides the two corner points, this takes a start and end as doubles and a step count.
     */
    void addBoxElement(int x1, int y1, int x2, int y2, double start, double end, int steps, PaletteColor color, boolean filled, float thickness);

    void addField(String text, int x, int y, FontVariant fontStyle, HeadingLevel level, double size, TextAlignment alignment, PaletteColor color, float thickness);

    /**
     * Sixteen parameters. Width is a primitive int here, while addDetail and startChoice take a
     * nullable Integer. The Step source comes after the withSource flag.
     */
    void addCompoundItem(StringHandler handler, PaletteColor background, boolean highlighted, FontVariant fontStyle, TextDecoration decoration, HeadingLevel level, PaletteColor color, String label, PaletteColor currentColor, boolean firstFlag, boolean noBreak, int width, boolean spaced, boolean secondFlag, boolean withSource, Step source);

    void addWrapElement(int x1, int y1, int x2, int y2, PaletteColor color, boolean filled, float thickness, boolean wrapped, boolean styleFirst);

    void addSpacerElement(int x1, int y1, int x2, int y2, int strokeWidth, PaletteColor color, boolean filled, float thickness);

    /**
     * Columns and rows come between the corner coordinates and the colour, in that order.
     */
    void addFrame(int x1, int y1, int x2, int y2, int columns, int rows, PaletteColor color, boolean filled, float thickness);

    void setCurrentStep(Step step);

    void setRootCommand(CommandBuilder steps);

    void setHeaderChoice();

    void reset();

    /**
     * Forgets the node, selectable and item the next output would attach to.
     */
    void clearPending();
}
