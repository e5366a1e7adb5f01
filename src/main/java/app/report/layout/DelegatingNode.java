/*
 * Answers every Theme query by forwarding it, with its argument unchanged, to whatever Theme
 * currentNode() returns at the moment of the call. No results and no theme are kept here, so a
 * subclass can switch themes between any two calls and the next query goes to the new theme. Every
 * method needs currentNode() to return a non-null Theme.
 */
package app.report.layout;

public abstract class DelegatingNode implements Theme {
    @Override
    public int getSmallGap() {
        // Each forwarding method calls currentNode() anew, so two queries in one layout pass can
        // be answered by different themes if the subclass's choice changes between them.
        return currentNode().getSmallGap();
    }

    @Override
    public Bounds2 getSeparatorBounds() {
        return currentNode().getSeparatorBounds();
    }

    @Override
    public int getIconSize() {
        return currentNode().getIconSize();
    }

    @Override
    public Bounds2 getZeroBounds() {
        return currentNode().getZeroBounds();
    }

    @Override
    public Color2 getDarkestForeground() {
        return currentNode().getDarkestForeground();
    }

    /**
     * Methods that take a PaletteColor pass it through as given, and the selected theme decides
     * how a null role is handled.
     */
    @Override
    public Color2 getTextColor(PaletteColor pc) {
        return currentNode().getTextColor(pc);
    }

    @Override
    public int getLineHeight() {
        return currentNode().getLineHeight();
    }

    @Override
    public Color2 getSubduedColor(PaletteColor pc) {
        return currentNode().getSubduedColor(pc);
    }

    @Override
    public Color2 getSelectedColor(PaletteColor pc) {
        return currentNode().getSelectedColor(pc);
    }

    @Override
    public Color2 getBackgroundColor(PaletteColor highlightColor) {
        return currentNode().getBackgroundColor(highlightColor);
    }

    @Override
    public Color2 getShadowColor() {
        return currentNode().getShadowColor();
    }

    @Override
    public int getTinyGap() {
        return currentNode().getTinyGap();
    }

    @Override
    public Color2 colorOf(PaletteColor color) {
        return currentNode().colorOf(color);
    }

    /**
     * Hue-based colors also come from the selected theme, and the float is passed on without any
     * range check.
     */
    @Override
    public Color2 hueColor(float hue) {
        return currentNode().hueColor(hue);
    }

    @Override
    public int getFontSize() {
        return currentNode().getFontSize();
    }

    @Override
    public int getHeaderHeight() {
        return currentNode().getHeaderHeight();
    }

    @Override
    public int getRowHeight() {
        return currentNode().getRowHeight();
    }

    @Override
    public Color2 hueTintColor(float hue) {
        return currentNode().hueTintColor(hue);
    }

    @Override
    public Color2 getDefaultBackground(PaletteColor color) {
        return currentNode().getDefaultBackground(color);
    }

    @Override
    public Bounds2 getContentBounds() {
        return currentNode().getContentBounds();
    }

    @Override
    public int getLargeHeight() {
        return currentNode().getLargeHeight();
    }

    @Override
    public Bounds2 getBorderBounds() {
        return currentNode().getBorderBounds();
    }

    @Override
    public int getBorderThickness() {
        return currentNode().getBorderThickness();
    }

    @Override
    public Color2 getActiveColor(PaletteColor raw) {
        return currentNode().getActiveColor(raw);
    }

    @Override
    public Bounds2 getIconBounds() {
        return currentNode().getIconBounds();
    }

    @Override
    public Color2 getDisabledColor(PaletteColor color) {
        return currentNode().getDisabledColor(color);
    }

    @Override
    public int getBaseSpacing() {
        return currentNode().getBaseSpacing();
    }

    @Override
    public Color2 getLightBackground() {
        return currentNode().getLightBackground();
    }

    @Override
    public Color2 getDimmedLightBackground() {
        return currentNode().getDimmedLightBackground();
    }

    @Override
    public int getMenuHeight() {
        return currentNode().getMenuHeight();
    }

    @Override
    public int getToolbarHeight() {
        return currentNode().getToolbarHeight();
    }

    /**
     * Called once for each forwarded query; here the subclass decides which theme is active, and
     * the choice may depend on state that changes at run time.
     */
    protected abstract Theme currentNode();
}
