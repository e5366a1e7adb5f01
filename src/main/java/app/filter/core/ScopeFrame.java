/*
 * Runtime frame holding the elements being iterated, the source element and a link to the parent
 * frame. Frames come from a shared static pool: acquire takes one and counts the call, and release
 * wipes every field before putting the frame back. The parent chain drives recursion detection and
 * passes the finished state down to child frames. checkOverflow reports the acquire count until
 * resetAcquireCount sets it back to zero.
 */
package app.filter.core;

import app.core.ErrorReporter;
import app.favorite.FormElement;
import app.layout.filter.Element;
import app.ui.labels.CalculationsLabel;
import app.text.phrase.TextSequence;
import app.text.phrase.PlainText;
import app.text.phrase.Text;

import java.util.Stack;

public class ScopeFrame {
	private static final Stack<ScopeFrame> framePool = new Stack<>();
    private FormElement source;
    /**
     * Counts every acquire since the last reset, whether the frame was new or reused;
     * checkOverflow reads it.
     */
    private static long acquireCount = 0;
    /**
     * Built once in the static initializer, outside the pool.
     */
    public static final ScopeFrame EMPTY_FRAME;
    private ScopeFrame parent;
    private Stack<Element> entities;
    private boolean inverted;
    private boolean finished;
    
    static {
        EMPTY_FRAME = new ScopeFrame();
    }

    private ScopeFrame() {
        this.entities = new Stack<>();
    }

    /**
     * An empty pool is refilled with one new frame before the pop, so acquire always returns a
     * frame.
     */
    public static ScopeFrame acquire() {
        ScopeFrame.acquireCount++;
        if (framePool.isEmpty()) {
            framePool.push(new ScopeFrame());
        }
        return framePool.pop();
    }

    public static Text checkOverflow() {
        // From 100 acquires on, returns a text with the count: 99 gives null and 100 gives a
        // message.
        if (ScopeFrame.acquireCount >= 100L) {
            return new TextSequence(new PlainText(ScopeFrame.acquireCount), CalculationsLabel.INSTANCE);
        }
        return null;
    }

    public static void resetAcquireCount() {
        ScopeFrame.acquireCount = 0;
    }

    /**
     * Resets every field so a reused frame starts without parent, entities, source or flags; the
     * caller must not use the frame after releasing it.
     */
    public static void release(ScopeFrame frame) {
        frame.parent = null;
        frame.entities.clear();
        frame.source = null;
        frame.inverted= false;
        frame.finished = false;
        framePool.push(frame);
    }

    public Element getEntityAt(int offset) {
        int index = entities.size() - 1 - offset;
        // Offsets count from the top of the stack; with two entities, offset 2 gives index -1,
        // which reports an error and returns null.
        if (index >= 0 && index < entities.size()) {
            return entities.get(index);
        }
        ErrorReporter.report();
		return null;
    }

    public FormElement getSource() {
        return source;
    }

    public Element peekEntity() {
        return entities.peek();
    }

    protected ScopeFrame getParent() {
        return parent;
    }

    public boolean isRecursive() {
        ScopeFrame node = getParent();
        int counter = 0;

        // An ancestor with the same non-null source whose first element has the same id counts as
        // recursion; after 200 ancestors the chain is treated as recursive too, which caps the
        // walk.
        while (node != null) {
            if (node.source != null &&
                node.source == source &&
                node.entities.get(0).getId() == entities.get(0).getId()) {
                return true;
            }

            if (++counter == 200) {
                return true;
            }

            node = node.getParent();
        }

        return false;
    }

    public boolean isInverted() {
        return inverted;
    }

    public boolean isFinished() {
        // Finished if this frame or any ancestor was marked, so marking a parent stops all of its
        // children.
        return finished || (parent != null && parent.isFinished());
    }

    public void popEntity() {
        entities.pop();
    }

    public ScopeFrame pushEntity(Element entity) {
        entities.push(entity);
        return this;
    }

    public void setParentAndSource(ScopeFrame parent, FormElement source) {
        this.parent = parent;
        this.source = source;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void markFinished() {
        this.finished = true;
    }
}
