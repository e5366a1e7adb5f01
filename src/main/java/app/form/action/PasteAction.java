/*
 * Pastes the session clipboard into a field entry for one item: image entries store the clipboard
 * image through the picture element, while other entries take the selection text through
 * setValueByText. isEnabled guards this with clipboard, view and edit permission, write policy and
 * lock checks, then requires clipboard content of the kind the entry accepts.
 */
package app.form.action;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.editor.selection.SelectionHelper;
import app.entities.EntityManager;
import app.favorite.FavoriteChoice;
import app.form.option.AccessMode;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.picture.ReportImageElement;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.ClipboardPasteLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

/**
 * Pastes the clipboard content into a field entry.
 */
public class PasteAction extends ChainStep {

    private final Element item;
    private final AbstractPrimitiveView entry;

    public PasteAction(Step parent, Element item, AbstractPrimitiveView entry) {
        super(parent);
        this.item = item;
        this.entry = entry;
    }

    @Override
    protected IconCode getIcon() {
        return Icon2.CLIPBOARD;
    }

    @Override
    protected void perform(Context2 session) {
        if (getPicture() != null) {
            // perform itself does not check that a clipboard exists; that check is made in
            // isEnabled.
            final PixelGrid data = session.getClipboard().getImage();
            if (data == null)
                return;
            getPicture().storeValue(session, getItem(), data);
        } else {
            String text = SelectionHelper.getSelection(session);
            // Null or empty text leaves the value unchanged.
            if (StringUtils.isNullOrEmpty(text))
                return;
            getEntry().setValueByText(session,getItem(),text);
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
        // Both view and edit permission are needed; missing either one disables pasting.
        if (!getEntry().hasPermission(session, FavoriteChoice.VIEW_CONTENT, getItem()))
            return false;
        if (!getEntry().hasPermission(session, FavoriteChoice.EDIT_CONTENT, getItem()))
            return false;
        // Only entries whose edition policy is WRITE accept a paste; any other mode disables it.
        if (getEntry().getEditionPolicy() != AccessMode.WRITE)
            return false;
        if (getEntry().isLocked(session, getItem()))
            return false;
        // The clipboard must hold an image for picture entries and text for all others; content of
        // the other kind is not enough.
        if (getPicture() != null) {
            if (!session.getClipboard().hasImage())
                return false;
        } else {
            if (!session.getClipboard().hasText())
                return false;
        }
        return true;
    }

    @Override
    protected final Text computeCommand() {
        return ClipboardPasteLabel.INSTANCE;
    }

}
