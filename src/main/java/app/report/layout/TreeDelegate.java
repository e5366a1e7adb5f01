/*
 * Chooses among four cached themes, light, contrast, night and night-contrast, and each one wraps
 * a provider whose default color role comes from the subclass's getThemeMainColor(). currentNode()
 * reads the two subclass flags on every query, so DelegatingNode sends each call to the theme that
 * fits the current mode. collapseAll clears the caches of all four themes at once.
 */
package app.report.layout;

/**
 * Theme that switches among four cached themes according to isNightTheme() and isContrastTheme().
 */
public abstract class TreeDelegate extends DelegatingNode {

    private final CachingTheme lightTheme;
    private final CachingTheme contrastTheme;
    private final CachingTheme nightTheme;
    private final CachingTheme nightContrastTheme;

    /**
     * Every provider defers its default color role to getThemeMainColor(), so the subclass supplies
     * it for all four states.
     */
    protected TreeDelegate() {
        CachingTheme light = new CachingTheme();
        light.setProvider(new DefaultTheme() {
            @Override
            public PaletteColor getDefaultColorRole() {
                return getThemeMainColor();
            }
        });
        this.lightTheme = light;

        CachingTheme contrast = new CachingTheme();
        // Only the two contrast themes pass true to their provider's constructor.
        contrast.setProvider(new DefaultTheme(true) {
            @Override
            public PaletteColor getDefaultColorRole() {
                return getThemeMainColor();
            }
        });
        this.contrastTheme = contrast;

        CachingTheme night = new CachingTheme();
        night.setProvider(new DarkTheme(false) {
            @Override
            public PaletteColor getDefaultColorRole() {
                return getThemeMainColor();
            }
        });
        this.nightTheme = night;

        CachingTheme nightContrast = new CachingTheme();
        nightContrast.setProvider(new DarkTheme(true) {
            @Override
            public PaletteColor getDefaultColorRole() {
                return getThemeMainColor();
            }
        });
        this.nightContrastTheme = nightContrast;
    }

    @Override
    protected final Theme currentNode() {
        // With night off the choice is light or contrast, and with night on it is night or
        // night-contrast; isContrastTheme picks the second theme of each pair.
        if (!isNightTheme()) {
            if (isContrastTheme()) {
                return this.contrastTheme;
            }
            return this.lightTheme;
        }

        if (isContrastTheme()) {
            return this.nightContrastTheme;
        }
        return this.nightTheme;
    }

    public void collapseAll() {
        // All four themes are cleared, not only the active one.
        this.lightTheme.clearCaches();
        this.contrastTheme.clearCaches();
        this.nightTheme.clearCaches();
        this.nightContrastTheme.clearCaches();
    }

    protected abstract boolean isNightTheme();

    /**
     * The providers call this each time they are asked for their default color role, not at
     * construction.
     */
    public abstract PaletteColor getThemeMainColor();

    protected abstract boolean isContrastTheme();
}
