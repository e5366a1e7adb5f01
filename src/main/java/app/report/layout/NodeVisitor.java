/*
 * Declares one visit method per app.menu.item type plus resolveColor, and adds defaults that only
 * rename inherited lookups. Each default passes its argument unchanged to a single method, either
 * resolveColor or one of the colour and bounds getters, and adds no logic. An implementation
 * therefore supplies the visit methods, resolveColor and what Theme requires.
 */
package app.report.layout;

import app.menu.item.ChoiceItem;
import app.menu.item.CompoundItem;
import app.menu.item.DetailItem;
import app.menu.item.IconSpacing;
import app.menu.item.ItemGroup;
import app.menu.item.RadioGroup;
import app.menu.item.SizeSelector;
import app.menu.item.ToolbarItem;

/**
 * Receives the app/menu/item nodes of a laid-out tree (BaseSettingsPage is the visitor) and gives
 * them the theme's colours and bounds.
 */
public interface NodeVisitor extends Theme {

    void visitToolbarItem(ToolbarItem item);

    void visitChoiceItem(ChoiceItem item);

    void visitCompoundItem(CompoundItem item);

    void visitDetailItem(DetailItem item);

    void visitRadioGroup(RadioGroup item);

    void visitItemGroup(ItemGroup item);

    void visitIconSpacing(IconSpacing item);

    void visitSizeSelector(SizeSelector item);

    /**
     * The colour a text of the given colour takes on the given background.
     */
    PaletteColor resolveColor(PaletteColor color, PaletteColor background);

    default PaletteColor mixed(PaletteColor color, PaletteColor background) {
        return resolveColor(color, background);
    }

    /**
     * The colour aliases map wrapped, full, tinted, compact, rounded and plain to the text,
     * colorOf, subdued, selected, active and background lookups, in that order.
     */
    default Color2 wrapped(PaletteColor color) {
        return getTextColor(color);
    }

    default Color2 fullColor(PaletteColor color) {
        return colorOf(color);
    }

    default Color2 tintedColor(PaletteColor color) {
        return getSubduedColor(color);
    }

    default Color2 compactColor(PaletteColor color) {
        return getSelectedColor(color);
    }

    default Color2 roundedColor(PaletteColor color) {
        return getActiveColor(color);
    }

    default Color2 plainColor(PaletteColor color) {
        return getBackgroundColor(color);
    }

    /**
     * The bounds aliases map default, large and small to the icon, border and zero bounds.
     */
    default Bounds2 defaultBounds() {
        return getIconBounds();
    }

    default Bounds2 largeBounds() {
        return getBorderBounds();
    }

    default Bounds2 smallBounds() {
        return getZeroBounds();
    }
}
