package app.report.layout;

import app.barcode.PixelGrid;
import app.layout.handler.IntegerHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import document.print.page.PageScale;
import ui.layout.step.CommandBuilder;
import ui.layout.step.Step;

/**
 * Sink for layout drawing calls. In several methods the parameter names do not match their types,
 * so arguments must be matched by position and type, not by name.
 */
public interface ComponentRenderer {
    boolean isEmptyContent();

    void setFooterChoice();

    void startGroup(IntegerHandler maxColumns, PaletteColor background, PaletteColor border);

    void addIconSpacing(PixelGrid cell, PageScale style);

    void endGroup();

    void startLayoutBox(PaletteColor color);

    void resetStyle();

    void selectFirst();

    void addCalc(PixelGrid grid, PageScale pageScale);

    void startLayerState(boolean headingColors, PaletteColor weight, boolean fontVariant, boolean wrap, boolean box);

    /**
     * The names are misleading here: a PaletteColor named bold, a FontVariant named color and a
     * Float named tabs. Thirteen arguments in this exact order.
     */
    void addTextRun(PaletteColor bold,
                     PaletteColor pad,
                     boolean justify,
                     HeadingLevel fontSize,
                     FontVariant color,
                     TextDecoration background,
                     SpaceBreakMode hiddenness,
                     String spaceBottom,
                     Placement align,
                     TextAlignment name,
                     Float showPadding,
                     Integer heading,
                     Float tabs);

    void setIcon(PixelGrid grid);

    void openStep(Step step);

    void startChoice(PaletteColor displayInfo, boolean wrap, PaletteColor fullBorder, boolean printBorder, TextAlignment div, boolean hasThemeColor, RowStyle textAlign, Placement ratio, Integer size);

    /**
     * Two Step/PixelGrid-typed slots and a PageScale; keep the argument order exactly as declared.
     */
    void addToolbarItem(Step step, ToolbarPlacement labelStyle, PaletteColor urlText, boolean selected, PixelGrid itemBackground, RowStyle verticalAlign, PaletteColor color, IconCode itemColor, PixelGrid textColor, PageScale contentStyle, boolean hideFrame);

    void addSpacing(int x, int y, int width, int height, boolean fill, Step step);

    void addDetail(NullableNumberHandler handler, PaletteColor text, boolean decimals, FontVariant bold, TextDecoration background, HeadingLevel textColor, boolean center, PaletteColor border, boolean italic, String heading, PaletteColor icon, Integer showPadding);

    void attachRoot();

    void startItemGroup(int x, int y);

    void finishPending();

    Object peekOwner();

    /**
     * The parameter is an arbitrary owner object even though it is named depth.
     */
    void pushOwner(Object depth);

    void popOwner();

    void setInsertIndex(int options);

    void addScale(Color2 color, double profile, int fonts, int margin, int text);

    void addBoxElement(int tableIndex, int firstRtf, int rows, int height, double row, double accroft, int infos, PaletteColor curTrackToken, boolean hideTextDate, float orderUid);

    void addField(String text, int font, int identity, FontVariant subColor, HeadingLevel titleType, double active, TextAlignment date, PaletteColor startIndex, float indexUid);

    /**
     * Sixteen arguments; the boolean slots are distinguished only by position.
     */
    void addCompoundItem(StringHandler handler, PaletteColor last, boolean bold, FontVariant background, TextDecoration textColor, HeadingLevel icon, PaletteColor iconColor, String maxLocaleId, PaletteColor max, boolean min, boolean getSlot, int infoToken, boolean idb, boolean 是否图谱, boolean message, Step errors);

    void addWrapElement(int x, int y, int width, int height, PaletteColor strokeRuntimeInfo, boolean strokeBounds, float thickness, boolean top, boolean bottom);

    void addSpacerElement(int x, int y, int width, int height, int textArea, PaletteColor activity, boolean hideFieldForm, float selectedArea);

    void addFrame(int x, int y, int width, int height, int form, int auxiliaryForm, PaletteColor color, boolean visible, float weight);

    void setCurrentStep(Step step);

    void setRootCommand(CommandBuilder steps);

    void setHeaderChoice();

    void reset();

    /**
     * Forgets the node, selectable and item the next output would attach to.
     */
    void clearPending();
}
