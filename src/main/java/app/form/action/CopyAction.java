/*
 * Copies a field entry's value for one item: image entries put a copy of their pixel grid on the
 * session clipboard, while other entries hand their text and label to SelectionHelper. isEnabled
 * allows the action only when a clipboard exists and the entry has something to copy, using the
 * same image-or-text split as perform.
 */
package app.form.action;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.editor.selection.SelectionHelper;
import app.entities.EntityManager;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.picture.ReportImageElement;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.CopyToClipboardLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

/**
 * Copies the value of a field entry to the clipboard.
 */
public class CopyAction extends ChainStep {

    private final Element item;
    private final AbstractPrimitiveView entry;

    public CopyAction(Step parent, Element item, AbstractPrimitiveView entry) {
        super(parent);
        this.item = item;
        this.entry = entry;
    }

    @Override
    protected IconCode getIcon() {
        return Icon2.COPY;
    }

    @Override
    protected void perform(Context2 session) {
        // An entry counts as an image when the manager's store has a picture for it; this decides
        // both what is copied and how isEnabled checks for content.
        if (getPicture() != null) {
            final PixelGrid data = getPicture().getValue2(session, getItem());
            // Nothing is copied when the picture holds no data for this item.
            if (data == null)
                return;
            session.getClipboard().copy(session, data.copy());
        } else {
            final String text = getEntry().getText(session, getItem());
            final String label = getEntry().getLabel(session, getItem());
            final TextItem field = getManager().getItems().findOwnNode(getEntry());
            // The selection is flagged when the entry's own text item is a password field; a
            // missing text item counts as not a password.
            SelectionHelper.setSelection(session, text, label, field != null && field.getFieldType() == FieldType.PASSWORD);
        }
    }

    protected Element getItem() {
        return item;
    }

    protected EntityManager getManager() {
        return getEntry().getManager();
    }

    protected ReportImageElement getPicture() {
        return getManager().getStore().pictureOf(getEntry());
    }

    protected AbstractPrimitiveView getEntry() {
        return entry;
    }

    @Override
    public boolean isEnabled(Context2 session) {
        if (session.getClipboard() == null)
            return false;
        if (getPicture() != null) {
            if (!getPicture().hasValueFor(session, getItem()))
                return false;
        } else {
            // A text entry with null or empty text for this item disables the action.
            if (getEntry() != null && StringUtils.isNullOrEmpty(getEntry().getText(session, getItem())))
                return false;
        }
        return true;
    }

    @Override
    protected final Text computeCommand() {
        return CopyToClipboardLabel.INSTANCE;
    }

}
