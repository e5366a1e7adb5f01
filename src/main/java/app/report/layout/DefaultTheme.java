/*
 * Maps PaletteColor roles to concrete Color2 values through one switch in colorOf. Every derived
 * colour getter starts from that result and lightens or darkens it by a fixed factor. Integer
 * metrics are constants, and each bounds object is built from the protected padding and inset
 * hooks, so a subclass that overrides getBaseSpacing or getInset moves all four bounds at once.
 * The dark flag is read only by getShadowColor here.
 */
package app.report.layout;

public class DefaultTheme implements Theme {

    /**
     * lightBlue also serves as the CYAN colour in colorOf.
     */
    public static final Color2 lightBlue = new Color2(173, 222, 247);
    public static final Color2 blue = new Color2(68, 134, 247);
    public static final Color2 brightRed = new Color2(219, 68, 55);
    public static final Color2 yellow = new Color2(255, 206, 65);
    public static final Color2 green = new Color2(1, 135, 95);

    public static final Color2 orange = new Color2(255, 178, 53);

    /**
     * These private colours back colorOf. Note that grey backs BLACK and WEBLINK_FOREGROUND, so
     * only BLACKEST resolves to pure black.
     */
    private final static Color2 red = new Color2(196, 2, 51);
    private final static Color2 pink = new Color2(255, 0, 127);
    private final static Color2 magenta = new Color2(255, 0, 255);
    private final static Color2 purple = new Color2(202, 130, 238);
    private final static Color2 cerulean = new Color2(0, 135, 189);
    private final static Color2 azure = new Color2(0, 127, 255);
    private final static Color2 aquamarine = new Color2(0, 255, 127);
    private final static Color2 emerald = new Color2(0, 159, 107);
    private final static Color2 chartreuse = new Color2(127, 255, 0);
    private final static Color2 gold = new Color2(255, 211, 0);
    private final static Color2 amber = new Color2(229, 115, 0);
    private final static Color2 brown = new Color2(163, 112, 99);
    private final static Color2 grey = new Color2(61, 61, 61);

    /**
     * This inset is the base for the second and fourth arguments of every bounds object below.
     */
    protected int getInset() {
        return 2;
    }

    /**
     * With the default base spacing of 5, this gives 10. The vertical padding uses the same
     * formula.
     */
    protected int getHorizontalPadding() {
        return getBaseSpacing() + 5;
    }

    protected int getVerticalPadding() {
        return getBaseSpacing() + 5;
    }

    /**
     * Fixed at construction; in this class only getShadowColor reads it.
     */
    private final boolean dark;

    public DefaultTheme(boolean dark) {
        this.dark = dark;
    }

    /**
     * Defaults to a light theme.
     */
    public DefaultTheme() {
        this(false);
    }

    public boolean isDark() {
        return dark;
    }

    /**
     * This is the fallback role when getSubduedColor receives white or getDefaultBackground
     * receives null.
     */
    public PaletteColor getDefaultColorRole() {
        return DocumentBuilder.blueColor;
    }

    @Override
    public int getIconSize() {
        return 14;
    }

    @Override
    public int getSmallGap() {
        return 10;
    }

    @Override
    public int getTinyGap() {
        return 5;
    }

    @Override
    public int getToolbarHeight() {
        return 20;
    }

    @Override
    public int getMenuHeight() {
        return 36;
    }

    @Override
    public Color2 getDarkestForeground() {
        // BLACK resolves to grey (61,61,61), which is then lightened by 0.2.
        return colorOf(PaletteColor.BLACK).lighten(0.2);
    }

    @Override
    public Color2 getDimmedLightBackground() {
        return getLightBackground().lighten(0.5);
    }

    @Override
    public Color2 getLightBackground() {
        return Color2.gray(244);
    }

    /**
     * Null and BLACK both give the lightened darkest foreground. BLACKEST gives the unlightened
     * grey, so BLACKEST text is darker than BLACK text.
     */
    @Override
    public Color2 getTextColor(PaletteColor color) {
        if (color == null || color == PaletteColor.BLACK) {
            return getDarkestForeground();
        } else if (color == PaletteColor.BLACKEST) {
            return colorOf(PaletteColor.BLACK);
        }
        return colorOf(color);
    }

    @Override
    public Color2 getSubduedColor(PaletteColor color) {
        return PaletteColor.isWhite(color) ? colorOf(getDefaultColorRole()).lighten(0.8) : colorOf(color).lighten(0.14);
    }

    @Override
    public Color2 getSelectedColor(PaletteColor color) {
        // Null passes through as null. BLACK gives grey lightened by 0.2. BLACKEST is first turned
        // into BLACK and then lightened by 0.5, so it ends up lighter than BLACK itself.
        if (color == null) {
            return null;
        }
        if (color == PaletteColor.BLACK) {
            return getDarkestForeground();
        }
        color = color == PaletteColor.BLACKEST ? PaletteColor.BLACK : color;
        return colorOf(color).lighten(0.5);
    }

    @Override
    public Color2 getBackgroundColor(PaletteColor color) {
        if (color == null) {
            return null;
        }
        // White roles are returned unchanged, GREY is lightened by 0.3, and every other role is
        // darkened by 0.3.
        if (PaletteColor.isWhite(color)) {
            return colorOf(color);
        } else if (color == PaletteColor.GREY) {
            return colorOf(color).lighten(0.3);
        }
        return colorOf(color).darken(0.3);
    }

    @Override
    public Color2 getShadowColor() {
        return isDark() ? Color2.BLACK : Color2.gray(217);
    }

    @Override
    public Color2 colorOf(PaletteColor color) {
        // Null, and any role missing from the switch, resolve to null. The getters that call
        // lighten or darken on this result therefore need a listed role.
        if (color == null) {
            return null;
        }
        return switch (color) {
            case WHITE, INACTIVE_BACKGROUND, FORM_BACKGROUND -> Color2.WHITE;
            case GREY, BUTTON_BORDER, BORDER -> Color2.fromHsv(0, 0, 0.5);
            case BLACK, WEBLINK_FOREGROUND -> grey;
            case BLACKEST -> Color2.BLACK;
            case RED -> red;
            case BLUE -> cerulean;
            case GREEN -> emerald;
            case YELLOW -> gold;
            case ORANGE -> amber;
            case PURPLE -> purple;
            case BROWN -> brown;
            case MAGENTA -> magenta;
            case PINK -> pink;
            case CYAN -> lightBlue;
            case AZURE -> azure;
            case CHARTREUSE -> chartreuse;
            case AQUAMARINE -> aquamarine;
            case ICON_FOREGROUND -> Color2.fromHsv(0.61111111111111111111111111111111, 0.1, 1);
            default -> null;
        };
    }

    @Override
    public Color2 hueColor(float hue) {
        // The hue runs backwards and is shifted. Hue 0 gives (2 - 0.6) % 1 = 0.4, and hue 0.5
        // gives 0.9. For hue above 1.4 the left operand is negative, and Java's % keeps that sign.
        return Color2.fromHsv((2 - (hue + 0.6f)) % 1, 0.85, 0.85);
    }

    @Override
    public Color2 hueTintColor(float hue) {
        return hueColor(hue).lighten(0.8);
    }

    @Override
    public Color2 getDefaultBackground(PaletteColor color) {
        // A null role is replaced by the default role, and the result then follows the
        // getBackgroundColor rules.
        if (color == null) {
            color = getDefaultColorRole();
        }
        return getBackgroundColor(color);
    }

    @Override
    public Color2 getActiveColor(PaletteColor color) {
        // The active colour is a strong tint: 80 percent toward white, against 60 percent for the
        // disabled colour.
        return color == null ? null : colorOf(color).lighten(0.8);
    }

    @Override
    public Color2 getDisabledColor(PaletteColor color) {
        return color == null ? null : colorOf(color).lighten(0.6);
    }

    @Override
    public Bounds getIconBounds() {
        // With the defaults, the four arguments are 10, 5, 10 and 6. The border bounds give 10, 2,
        // 10, 6, the separator bounds 10, 4, 10, 4, and the content bounds 10, 2, 10, 2.
        return new Bounds(getHorizontalPadding(), getInset() + 3, getVerticalPadding(), getInset() + 4);
    }

    @Override
    public Bounds getBorderBounds() {
        return new Bounds(getHorizontalPadding(), getInset(), getVerticalPadding(), getInset() + 4);
    }

    @Override
    public Bounds getSeparatorBounds() {
        return new Bounds(getHorizontalPadding(), getInset() + 2, getVerticalPadding(), getInset() + 2);
    }

    @Override
    public Bounds getContentBounds() {
        return new Bounds(getHorizontalPadding(), getInset(), getVerticalPadding(), getInset());
    }

    @Override
    public Bounds getZeroBounds() {
        return new Bounds(0, 0, 0, 0);
    }

    /**
     * Feeds both paddings, so changing it shifts the horizontal values of every bounds object.
     */
    @Override
    public int getBaseSpacing() {
        return 5;
    }

    @Override
    public int getBorderThickness() {
        return 5;
    }

    @Override
    public int getLineHeight() {
        return 18;
    }

    @Override
    public int getLargeHeight() {
        return 22;
    }

    @Override
    public int getRowHeight() {
        return 26;
    }

    @Override
    public int getFontSize() {
        return 14;
    }

    @Override
    public int getHeaderHeight() {
        return 20;
    }
}
