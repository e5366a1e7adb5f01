/*
 * Supplies every colour and size a renderer needs. Colours are resolved from PaletteColor roles or
 * from a float hue, and sizes come as fixed integer metrics and Bounds2 edge sets. DefaultTheme
 * and DarkTheme implement it.
 */
package app.report.layout;

public interface Theme {

    int getSmallGap();

    /**
     * DefaultTheme overrides these getters to return Bounds, so Bounds must be a subtype of
     * Bounds2 for the covariant override to compile.
     */
    Bounds2 getSeparatorBounds();

    int getIconSize();

    Bounds2 getZeroBounds();

    Color2 getDarkestForeground();

    Color2 getTextColor(PaletteColor color);

    int getLineHeight();

    Color2 getSubduedColor(PaletteColor color);

    Color2 getSelectedColor(PaletteColor color);

    Color2 getBackgroundColor(PaletteColor color);

    Color2 getShadowColor();

    int getTinyGap();

    Color2 colorOf(PaletteColor color);

    Color2 hueColor(float hue);

    int getFontSize();

    int getHeaderHeight();

    int getRowHeight();

    Color2 hueTintColor(float hue);

    Color2 getDefaultBackground(PaletteColor color);

    Bounds2 getContentBounds();

    int getLargeHeight();

    Bounds2 getBorderBounds();

    int getBorderThickness();

    Color2 getActiveColor(PaletteColor color);

    Bounds2 getIconBounds();

    Color2 getDisabledColor(PaletteColor color);

    int getBaseSpacing();

    Color2 getLightBackground();

    Color2 getDimmedLightBackground();

    int getMenuHeight();

    int getToolbarHeight();


}
