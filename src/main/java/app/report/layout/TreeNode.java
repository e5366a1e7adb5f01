package app.report.layout;

/**
 * Node with a parent link and a state that starts as NONE. isLineBreak and isSpace default to false
 * until overridden.
 */
public abstract class TreeNode {
    private TreeNode parent;
    private SpaceBreakMode state = SpaceBreakMode.NONE;

    public TreeNode getParent() {
        return parent;
    }

    public SpaceBreakMode getState() {
        return state;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public void setState(SpaceBreakMode state) {
        this.state = state;
    }

    public abstract void apply(BaseSettingsPage action);

    public boolean isLineBreak() {
        return false;
    }

    public boolean isSpace() {
        return false;
    }
}
