/*
 * Recolours DefaultTheme for dark display. Derived colours darken instead of lighten, white roles
 * map to a fixed near-black or a dimmed white, and both light backgrounds resolve to that
 * near-black. The dark flag passes straight to the parent constructor. Most overrides are final,
 * so only getDimmedLightBackground remains open to a further subclass.
 */
package app.report.layout;

public class DarkTheme extends DefaultTheme {

    /**
     * The near-black stands in for white in the selected and active colours and also serves as the
     * light background.
     */
    public static final Color2 black = new Color2(32, 33, 36);

    public DarkTheme(boolean dark) {
        super(dark);
    }

    @Override
    public final Color2 getSubduedColor(PaletteColor color) {
        // A white role first becomes the default role, so white input yields the default colour
        // darkened by half, not a darkened white.
        color = PaletteColor.isWhite(color) ? getDefaultColorRole() : color;
        return super.colorOf(color).darken(0.5);
    }

    @Override
    public final Color2 getSelectedColor(PaletteColor color) {
        if (PaletteColor.isWhite(color)) {
            return black;
        }
        return super.colorOf(color).darken(0.5);
    }

    @Override
    public final Color2 getBackgroundColor(PaletteColor color) {
        if (PaletteColor.isWhite(color))
            return Color2.WHITE.darken(0.2);
        else
            return super.colorOf(color);
    }

    @Override
    public final Color2 getShadowColor() {
        // This is the inverse of DefaultTheme, where a dark theme gets a black shadow.
        return isDark() ? Color2.WHITE : Color2.BLACK;
    }

    @Override
    public final Color2 hueTintColor(float hue) {
        return super.hueColor(hue).darken(0.35);
    }

    @Override
    public final Color2 getDefaultBackground(PaletteColor color) {
        // Unlike DefaultTheme, the raw role colour is returned without the 0.3 darkening of
        // getBackgroundColor.
        if (color == null) {
            color = getDefaultColorRole();
        }
        return super.colorOf(color);
    }

    @Override
    public final Color2 getActiveColor(PaletteColor color) {
        if (color == null) {
            return null;
        } else if (PaletteColor.isWhite(color)) {
            return black;
        }
        return super.colorOf(color).darken(0.7);
    }

    @Override
    public final Color2 getDisabledColor(PaletteColor color) {
        return color == null ? null : super.colorOf(color).darken(0.5);
    }

    @Override
    public final Color2 getLightBackground() {
        return black;
    }

    /**
     * Not final, and returns the same near-black as getLightBackground, so the dimmed and plain
     * light backgrounds match.
     */
    @Override
    public Color2 getDimmedLightBackground() {
        return getLightBackground();
    }

}
