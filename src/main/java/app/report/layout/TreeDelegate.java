package app.report.layout;

/**
 * Theme that switches among four cached themes according to isNightTheme() and isContrastTheme().
 */
public abstract class TreeDelegate extends DelegatingNode {

    private final CachingTheme openDelegate;
    private final CachingTheme closedDelegate;
    private final CachingTheme toggledOpenDelegate;
    private final CachingTheme toggledClosedDelegate;

    /**
     * Every provider defers its default color role to getThemeMainColor(), so the subclass supplies
     * it for all four states.
     */
    protected TreeDelegate() {
        CachingTheme open = new CachingTheme();
        open.setProvider(new DefaultTheme() {
            @Override
            public PaletteColor getDefaultColorRole() {
                return getThemeMainColor();
            }
        });
        this.openDelegate = open;

        CachingTheme closed = new CachingTheme();
        closed.setProvider(new DarkTheme(false) {
            @Override
            public PaletteColor getDefaultColorRole() {
                return getThemeMainColor();
            }
        });
        this.closedDelegate = closed;

        CachingTheme toggledOpen = new CachingTheme();
        toggledOpen.setProvider(new DefaultTheme(true) {
            @Override
            public PaletteColor getDefaultColorRole() {
                return getThemeMainColor();
            }
        });
        this.toggledOpenDelegate = toggledOpen;

        CachingTheme toggledClosed = new CachingTheme();
        toggledClosed.setProvider(new DarkTheme(true) {
            @Override
            public PaletteColor getDefaultColorRole() {
                return getThemeMainColor();
            }
        });
        this.toggledClosedDelegate = toggledClosed;
    }

    /**
     * Chosen on every call, so a state change takes effect on the next theme lookup without
     * rebuilding anything.
     */
    @Override
    protected final Theme currentNode() {
        if (!isNightTheme()) {
            if (isContrastTheme()) {
                return this.closedDelegate;
            }
            return this.openDelegate;
        }

        if (isContrastTheme()) {
            return this.toggledClosedDelegate;
        }
        return this.toggledOpenDelegate;
    }

    /**
     * Clears all four caches, not only the current one, so a later state switch cannot serve
     * entries cached before the clear.
     */
    public void collapseAll() {
        this.openDelegate.clearCaches();
        this.closedDelegate.clearCaches();
        this.toggledOpenDelegate.clearCaches();
        this.toggledClosedDelegate.clearCaches();
    }

    protected abstract boolean isNightTheme();

    public abstract PaletteColor getThemeMainColor();

    protected abstract boolean isContrastTheme();
}
