/*
 * Wraps two ItemDrawables in a StateListDrawable: one forced into the pressed tint for pressed,
 * selected and, outside demo mode, focused states, and the other for every remaining state.
 */
package net.privoria.forandroid.ui.drawable;

import android.graphics.drawable.StateListDrawable;

import app.report.layout.RowStyle;
import net.privoria.forandroid.ui.ThemeScheme;

public class ItemStateDrawable extends StateListDrawable {

    private final ItemDrawable normalDrawable, pressedDrawable;

    public ItemStateDrawable(ThemeScheme scheme, boolean demoMode) {
        normalDrawable = new ItemDrawable(scheme);
        pressedDrawable = new ItemDrawable(scheme);
        addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        addState(new int[] { android.R.attr.state_selected }, pressedDrawable);
        if (!demoMode) {
            addState(new int[] { android.R.attr.state_focused }, pressedDrawable);
        }
        // An empty state set matches any state, and StateListDrawable uses the first match, so
        // this entry has to come last.
        addState(new int[] {}, normalDrawable);
    }

    public void updateStyles(int backgroundColor, RowStyle decoration, int decorationColor, boolean pressed) {
        normalDrawable.updateStyle(backgroundColor, decoration, decorationColor, pressed);
        // Both get the same style, but the pressed variant always has pressed true while the
        // normal one takes the caller's flag.
        pressedDrawable.updateStyle(backgroundColor, decoration, decorationColor, true);
    }
}
