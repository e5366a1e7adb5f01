package app.report.layout;

import app.core.Context2;
import app.text.phrase.Text;

/**
 * The page a DocumentBuilder writes into: the running context plus the defaults the writer falls
 * back on. BaseSettingsPage is the one implementation.
 */
public interface ContentDocument extends Context2 {

    /**
     * True once a page has been built.
     */
    boolean isReady();

    Color2 hueColor(float hue);

    Color2 colorOf(PaletteColor color);

    Text getMainText();

    HeadingLevel getDefaultHeadingLevel();

    boolean supportsScreenOff();
}
