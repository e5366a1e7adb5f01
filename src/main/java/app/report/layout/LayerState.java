/*
 * Holds one layer's flags (visible, dirty, locked, focused, pressed), a colour, a link to a parent
 * LayerState, and the head of a MenuNode chain that is walked through getParent. process rewrites
 * that chain in place through setHead and MenuNode.setParent, and hasHighlighted reads the chain
 * together with the dirty flag.
 */
package app.report.layout;

import app.menu.item.MenuNode;

public final class LayerState {
    private boolean visible, dirty;
    private boolean locked, focused;
    private boolean pressed;
    private LayerState parent;
    private PaletteColor colour;
    private MenuNode head;

    /**
     * The first pass normalizes every node, so the isEmpty checks in the second pass see
     * normalized nodes. For example, the chain A(empty), B, C(empty), D ends with head B and B's
     * parent set to D.
     */
    public void process() {
        MenuNode walker = getHead();
        while (walker != null) {
            walker.normalize();
            walker = walker.getParent();
        }
        // Relink the chain, skipping empty nodes
        MenuNode builder = null;
        walker = getHead();
        while (walker != null) {
            while (walker.isEmpty()) {
                walker = walker.getParent();
                if (walker == null) {
                    break;
                }
            }
            if (builder == null) {
                setHead(walker);
            } else {
                builder.setParent(walker);
            }
            // A null walker means everything after the last kept node was empty. The link just set
            // to null cuts that tail off, and if every node was empty the head becomes null.
            if (walker == null) {
                return;
            }
            builder = walker;
            walker = walker.getParent();
        }
    }

    public MenuNode getHead() {
        return head;
    }

    public LayerState getParentState() {
        return parent;
    }

    public PaletteColor getColour() {
        return colour;
    }

    /**
     * Counts the nodes with content: a clean state needs one and a dirty state needs two. With one
     * content node the result is true when clean and false when dirty; with none it is false.
     */
    public boolean hasHighlighted() {
        MenuNode n = getHead();
        int index = 0;
        for (; n != null; n = n.getParent()) {
            if (n.hasContent()) {
                index++;
            }
        }
        return !(isDirty() && index < 2) && index != 0;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isFocused() {
        return focused;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setHead(MenuNode head) {
        this.head = head;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setParentState(LayerState parent) {
        this.parent = parent;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setColour(PaletteColor color) {
        this.colour = color;
    }
}
