/*
 * Holds the per-build state that a TreeBuilder fills in: the first layout box of a chain linked
 * through getParent, the opened step, the next step, a fallback step, a root command builder, and
 * a pending box with its value handler. finishAll prunes the box chain and hides the nodes from
 * the last kept box on. getPendingPayload hands out the handler only while the pending box has
 * nothing chained after it.
 */
package app.report.layout;

import ui.layout.step.CommandBuilder;
import ui.layout.step.Step;
import app.menu.item.MenuNode;
import app.layout.handler.ValueHandler;

/**
 * State of the tree being built.
 */
public class TreeContext {

    private LayoutBox currentNode;
    private CommandBuilder root;
    private Step step;
    private Step nextStep;
    private ValueHandler pendingPayload;
    private Step fallbackStep;
    private LayoutBox pendingNode;


    /**
     * Example: with boxes A, B and C where only B.layout() is true, A stays the current node, B is
     * skipped so A links to C, C links to nothing, and the nodes in C are hidden. If every box
     * reports true, the current node becomes null, nothing is hidden and the result is true.
     */
    public boolean finishAll() {
        boolean attachedChild = false;
        LayoutBox node = getCurrentNode();
        LayoutBox previousNode = null;
        while (node != null) {
            // Skip boxes for which layout() reports true
            while (node != null && node.layout()) {
                node = node.getParent();
            }
            if (null == previousNode) {
                // This is the first cycle - just connect to the root
                setCurrentNode(node);
            } else {
                // This is an incremental cycle - connect from the above list to the current node
                previousNode.setParent(node);
            }
            if (null == node) {
                break;
            }
            LayoutBox nextNode = node.getParent();
            previousNode = node;
            node = nextNode;
            attachedChild = true;
        }
        if (previousNode != null) {
            // Hide every node from the last kept box onwards
            while (previousNode != null) {
                // Walks every layer of the box, and every menu node in each layer, through their
                // next links.
                LayerState rowList = previousNode.getRow();
                while (rowList != null) {
                    MenuNode childItem = rowList.getHead();
                    while (childItem != null) {
                        childItem.hide();
                        childItem = childItem.getParent();
                    }
                    rowList = rowList.getParentState();
                }
                previousNode = previousNode.getParent();
            }
        }
        return !attachedChild; // true when no box remains
    }

    public Step getStep() {
        return step;
    }

    public CommandBuilder getRoot() {
        return root;
    }

    public Step getNextStep() {
        return nextStep;
    }

    public LayoutBox getCurrentNode() {
        return currentNode;
    }

    public ValueHandler getPendingPayload() {
        LayoutBox pending = this.pendingNode;
        // Returns null once another box has been chained after the pending box; with no pending
        // box, the stored handler is returned.
        if (pending != null && pending.getParent() != null) {
            return null;
        }
        return pendingPayload;
    }

    public Step getFallbackStep() {
        return fallbackStep;
    }

    public void setStep(Step step) {
        this.step = step;
    }

    public void setRoot(CommandBuilder root) {
        this.root = root;
    }

    public void setNextStep(Step nextStep) {
        this.nextStep = nextStep;
    }

    public void setCurrentNode(LayoutBox currentNode) {
        this.currentNode = currentNode;
    }

    public void setPending(LayoutBox pendingNode, ValueHandler pendingPayload) {
        this.pendingNode = pendingNode;
        this.pendingPayload = pendingPayload;
    }

    public void setFallbackStep(Step fallbackStep) {
        this.fallbackStep = fallbackStep;
    }
}
