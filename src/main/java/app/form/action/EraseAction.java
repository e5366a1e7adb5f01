/*
 * Confirmation step that clears one field entry's value for one item, showing the entry itself as
 * footer and a delete-value entry in the command list.
 */
package app.form.action;

import app.core.Context2;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel;
import app.ui.labels.ValueLabel;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

/**
 * Confirm step that removes the value of a field entry for an item.
 */
public class EraseAction extends ConfirmStep {

    private final Element item;
    private final AbstractPrimitiveView entry;

    public EraseAction(Step parent, Element item, AbstractPrimitiveView entry) {
        super(parent);
        this.item = item;
        this.entry = entry;
    }

    protected AbstractPrimitiveView getEntry() {
        return entry;
    }

    protected Element getItem() {
        return item;
    }

    @Override
    public Object getKey() {
        // Keyed by the entry's key, so erase steps for the same entry share a key whatever the
        // item.
        return entry.key;
    }

    @Override
    protected void collectItems(Context2 session, CommandList items) {
        items.addComposite(DeleteLabel.INSTANCE, ValueLabel.instance);
    }

    @Override
    protected Text getFooter(Context2 context) {
        return getEntry();
    }

    @Override
    protected void handleSelect(Context2 session) {
        // Removal happens here, when the confirm step is selected, not when the step is built.
        getEntry().removeValue(session, getItem());
    }

    @Override
    public IconCode getIcon() {
        return Icon2.ERASER;
    }

    @Override
    protected Text computeCommand() {
        return DeleteLabel.INSTANCE;
    }
}
