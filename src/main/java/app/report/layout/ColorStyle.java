package app.report.layout;

/**
 * A colour of the palette as a view shows it: plainly, or in its night-mode rendering.
 */
public final class ColorStyle {
    private final PaletteColor color;
    private final boolean night;

    public ColorStyle(PaletteColor color, boolean night) {
        this.color = color;
        this.night = night;
    }

    public PaletteColor getColor() {
        return color;
    }

    public boolean isNight() {
        return night;
    }
}
